/*
 * When the backup work it is given to finishes, it calls DropBox.refreshDbInfo on the owner's
 * DropBox screen.
 */
package com.talrivik.biblelib;

import util.CompletionCallback;

final class DropBoxCallback implements CompletionCallback
{
    final DropBoxBackupListener owner;

    DropBoxCallback(DropBoxBackupListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onComplete()
    {
        DropBox.refreshDbInfo(owner.dropBox);
    }
}
