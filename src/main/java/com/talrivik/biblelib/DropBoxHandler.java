package com.talrivik.biblelib;

import android.os.Handler;
import android.os.Message;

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
        // Messages arriving after the activity starts finishing are dropped, so no views are
        // touched then.
        if (!dropBox.isFinishing())
            switch (Integer.valueOf(msg.arg1))
            {
            case 0:
                com.dropbox.client2.e_2 s = (com.dropbox.client2.e_2)msg.obj;
                // statusViews needs at least as many entries as dbFiles, because rows are matched
                // by index.
                for (int i = 0; i < dropBox.dbFiles.length; i++)
                {
                    File file = dropBox.dbFiles[i];
                    boolean found = false;

                    Object found1 = null;
                    Iterator iterator = s.n.iterator();
                    while (iterator.hasNext()) {
                        com.dropbox.client2.e_2 s2 = (com.dropbox.client2.e_2) iterator.next();
                        // The first entry whose a() equals the local file name wins; later
                        // duplicates are skipped.
                        if (s2.a().equals(file.getName())) {
                            found = true;
                            found1 = s2;
                            break;
                        }
                    }

                    if (found)
                    {
                        Date date = com.dropbox.client2.RESTUtility.parseDate(((com.dropbox.client2.e_2) found1).e);
                        dropBox.statusViews[i].setText(dropBox.dateFormat.format(date));
                    }
                    else
                    {
                        dropBox.statusViews[i].setText("없음");
                    }
                }

                dropBox.progressDialog.dismiss();
                return;

            // A failed fetch only closes the progress dialog and leaves every status text
            // unchanged.
            case 1:
                dropBox.progressDialog.dismiss();
                return;
            }
    }
}
