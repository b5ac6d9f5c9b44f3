// Stand-in for the Dropbox Core SDK 1.x Session.AccessType (com.dropbox.client2.c.n): only the
// app-folder access the code asks for.
package com.dropbox.client2.c;

public enum n {
    APP_FOLDER
}
