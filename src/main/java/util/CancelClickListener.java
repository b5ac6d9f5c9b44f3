/*
 * Closes the dialog by calling cancel() when the "Ok" button set up by AppUtils.showAlert is
 * clicked.
 */
package util;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
