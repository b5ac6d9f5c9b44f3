// Stand-in for the Dropbox Core SDK 1.x AndroidAuthSession (com.dropbox.client2.android.a_2):
// holds the app key pair, access type and access token; signing in goes through AuthActivity.
package com.dropbox.client2.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session.AccessType;

public final class a_2 {
    private final AppKeyPair appKeys;
    private final AccessType accessType;
    private AccessTokenPair accessToken;

    public a_2(AppKeyPair appKeys, AccessType accessType) {
        this(appKeys, accessType, null);
    }

    public a_2(AppKeyPair appKeys, AccessType accessType, AccessTokenPair accessToken) {
        this.appKeys = appKeys;
        this.accessType = accessType;
        this.accessToken = accessToken;
    }

    /** isLinked */
    public boolean g() {
        return accessToken != null;
    }

    /** unlink */
    public void h() {
        accessToken = null;
    }

    /** startAuthentication */
    public void a(Context context) {
        AuthActivity.result = null;
        Intent intent = new Intent(context, AuthActivity.class);
        intent.putExtra(AuthActivity.EXTRA_CONSUMER_KEY, appKeys.key);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** authenticationSuccessful */
    public static boolean a() {
        return AuthActivity.result != null;
    }

    /** finishAuthentication */
    public void b() throws IllegalStateException {
        AccessTokenPair token = AuthActivity.result;
        if (token == null) {
            throw new IllegalStateException("no sign-in result");
        }
        AuthActivity.result = null;
        accessToken = token;
    }

    /** getAccessTokenPair */
    public AccessTokenPair d() {
        return accessToken;
    }
}
