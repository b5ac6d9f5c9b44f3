package comp;

import android.view.View;

/**
 * Closes the edit dialog without saving anything.
 */
final class CancelClickListener implements View.OnClickListener {
    final AdEditDialog dialog;
    CancelClickListener(final AdEditDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(final View view) {
        dialog.cancel();
    }
}
