/*
 * Receives the fetch thread's results on the handler's thread and fills one status label per local
 * database file with the matching remote file's modified date, or a none marker. Arg1 0 carries
 * the folder listing, arg1 1 signals failure, and both end by dismissing the progress dialog.
 */
package com.talrivik.biblelib;

import android.os.Handler;
import android.os.Message;

import com.dropbox.client2.DropboxAPI.Entry;
import com.dropbox.client2.RESTUtility;

import java.io.File;
import java.util.Date;
import java.util.Iterator;

final class DropBoxHandler extends Handler
{
    final DropBox dropBox;

    DropBoxHandler(DropBox dropBox)
    {
        this.dropBox = dropBox;
    }

    public final void handleMessage(Message msg)
    {
        // Once the screen is finishing, every message is dropped, including the dialog dismissal.
        if (!dropBox.isFinishing())
            switch (msg.arg1)
            {
            case 0:
                Entry folder = (Entry)msg.obj;
                // statusViews is indexed in step with dbFiles, so it needs at least as many
                // entries; with a.db and b.db where only b.db exists remotely, label 0 reads none
                // and label 1 shows b.db's date.
                for (int i = 0; i < dropBox.dbFiles.length; i++)
                {
                    File file = dropBox.dbFiles[i];
                    boolean found = false;

                    Entry match = null;
                    Iterator iterator = folder.contents.iterator();
                    while (iterator.hasNext()) {
                        Entry entry = (Entry) iterator.next();
                        // The first entry whose fileName() equals the local file name wins; later
                        // duplicates are skipped.
                        if (entry.fileName().equals(file.getName())) {
                            found = true;
                            match = entry;
                            break;
                        }
                    }

                    if (found)
                    {
                        Date date = RESTUtility.parseDate(match.modified);
                        dropBox.statusViews[i].setText(dropBox.dateFormat.format(date));
                    }
                    else
                    {
                        dropBox.statusViews[i].setText("없음");
                    }
                }

                dropBox.progressDialog.dismiss();
                return;

            case 1:
                dropBox.progressDialog.dismiss();
                return;
            }
    }
}
