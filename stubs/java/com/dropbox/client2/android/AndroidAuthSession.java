// Stand-in for the Dropbox Android SDK 1.x com.dropbox.client2.android.AndroidAuthSession:
// holds the app key pair, access type and access token; signing in goes through AuthActivity.
package com.dropbox.client2.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session.AccessType;

/**
 * Holds the token only in memory and, unlike the SDK's class, extends no AbstractSession;
 * finishAuthentication copies the static AuthActivity.result in and returns nothing, where the SDK
 * returns the user id.
 */
public final class AndroidAuthSession {
    private final AppKeyPair appKeys;
    private final AccessType accessType;
    private AccessTokenPair accessToken;

    public AndroidAuthSession(AppKeyPair appKeys, AccessType accessType) {
        this(appKeys, accessType, null);
    }

    public AndroidAuthSession(AppKeyPair appKeys, AccessType accessType, AccessTokenPair accessToken) {
        this.appKeys = appKeys;
        this.accessType = accessType;
        this.accessToken = accessToken;
    }

    public boolean isLinked() {
        return accessToken != null;
    }

    public void unlink() {
        accessToken = null;
    }

    public void startAuthentication(Context context) {
        AuthActivity.result = null;
        Intent intent = new Intent(context, AuthActivity.class);
        intent.putExtra(AuthActivity.EXTRA_CONSUMER_KEY, appKeys.key);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public boolean authenticationSuccessful() {
        return AuthActivity.result != null;
    }

    public void finishAuthentication() throws IllegalStateException {
        AccessTokenPair token = AuthActivity.result;
        if (token == null) {
            throw new IllegalStateException("no sign-in result");
        }
        AuthActivity.result = null;
        accessToken = token;
    }

    public AccessTokenPair getAccessTokenPair() {
        return accessToken;
    }
}
