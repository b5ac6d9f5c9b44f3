package com.talrivik.biblelib;

import evverix.DropBoxListener;

final class DropBoxCallback implements DropBoxListener
{
    final DropBoxHolder owner;

    DropBoxCallback(DropBoxHolder owner)
    {
        this.owner = owner;
    }

    /**
     * On completion, refreshes the DropBox info through the holder's dropBox.
     */
    @Override
    public final void onComplete()
    {
        DropBox.refreshDbInfo(owner.dropBox);
    }
}
