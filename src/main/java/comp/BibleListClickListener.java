/*
 * Click listener that keeps a reference to a BibleListView; its click handler returns without
 * acting on the click.
 */
package comp;

import android.view.View;

final class BibleListClickListener implements View.OnClickListener{
    BibleListClickListener(BibleListView view){
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
    }
    
    final BibleListView view;

}
