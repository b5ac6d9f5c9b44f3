/*
 * Opens the bookmark tab activity from the dialog's context and then cancels the dialog. Because
 * of the no-history flag, that activity is not kept on the back stack once the user leaves it.
 */
package comp;

import android.content.Intent;
import android.view.View;
import com.talrivik.biblelib.act_bookmark_tab;

final class OpenClickListener
    implements android.view.View.OnClickListener
{

    final BookmarkDialog dialog;

    OpenClickListener(BookmarkDialog paramBookmarkDialog)
    {
        super();
        this.dialog = paramBookmarkDialog;
    }

    @Override
    public final void onClick(View paramView)
    {
        Intent localIntent = new Intent(dialog.getContext(), act_bookmark_tab.class);
        // setFlags replaces every other flag rather than adding to them.
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        dialog.getContext().startActivity(localIntent);
        dialog.cancel();
    }
}
