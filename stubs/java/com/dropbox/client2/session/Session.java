// Stand-in for the Dropbox Android SDK 1.x com.dropbox.client2.session.Session: only its
// AccessType, with only the app-folder access the code asks for.
package com.dropbox.client2.session;

public interface Session {
    enum AccessType {
        /**
         * The SDK also has DROPBOX.
         */
        APP_FOLDER
    }
}
