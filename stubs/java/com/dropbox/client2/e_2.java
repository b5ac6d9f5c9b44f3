// Stand-in for the Dropbox Core SDK 1.x DropboxAPI.Entry (com.dropbox.client2.e_2): metadata of a
// file or folder in the local-folder store; n = folder contents, e = modified date.
package com.dropbox.client2;

import java.util.ArrayList;
import java.util.List;

public final class e_2 {
    public final String path;
    public final String e;
    public final List n = new ArrayList();

    e_2(String path, String modified) {
        this.path = path;
        this.e = modified;
    }

    public String a() {
        int slash = path.lastIndexOf('/');
        return path.substring(slash + 1);
    }
}
