/*
 * Handles one number button: the button's tag is parsed as a decimal int and reported to the
 * dialog's selectListener.
 */
package comp;

import android.view.View;

final class NumberButtonListener3 implements View.OnClickListener
{
    final NumberPickDialog dialog;

    NumberButtonListener3(NumberPickDialog numberpickdialog)
    {
        dialog = numberpickdialog;
    }

    @Override
    public final void onClick(View view)
    {
        String s = (String)view.getTag();
        // A tag of "5" yields 5; a non-numeric or null tag throws NumberFormatException.
        int i = Integer.parseInt(s);
        dialog.cancel();
        if(dialog.selectListener != null)
            dialog.selectListener.onNumberSelected(i);
    }
}
