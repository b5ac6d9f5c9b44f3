/*
 * Fetches the listing of the remote folder off the main thread and reports back through the
 * DropBox handler: arg1 0 carries the folder Entry, and arg1 1 means the request threw a
 * DropboxException.
 */
package com.talrivik.biblelib;

import android.os.Message;

import com.dropbox.client2.DropboxAPI.Entry;
import com.dropbox.client2.exception.DropboxException;

final class DropBoxFetchThread extends Thread
{
    final DropBox dropBox;

    DropBoxFetchThread(DropBox dropBox)
    {
        this.dropBox = dropBox;
    }

    public final void run()
    {
        try
        {
            // Setting list to true asks for the folder's children, which the handler reads from
            // contents.
            Entry folder = dropBox.dropboxApi.metadata("/DB NEW/", 0, null, true, null);

            Message msg = dropBox.handler.obtainMessage();
            msg.arg1 = 0;
            msg.obj = folder;
            dropBox.handler.sendMessage(msg);
        }
        catch (DropboxException e)
        {
            System.out.println("=========== exception on getting info from db:" + e);

            Message msg = dropBox.handler.obtainMessage();
            msg.arg1 = 1;
            dropBox.handler.sendMessage(msg);
        }
    }
}
