/*
 * Passes a book selection through to the listener held by a BibleListButtonView; when that view's
 * listener is null, the selection is dropped.
 */
package comp;

import bible.OnBookSelectListener;

final class BibleListButtonListener implements OnBookSelectListener{
    final BibleListButtonView view;
    BibleListButtonListener(BibleListButtonView view){
        this.view = view;
    }
    @Override
    public final void onBookSelected(int version) {
        if(view.listener!=null) view.listener.onBookSelected(version);
    }
}
