// Stand-in for the Dropbox Android SDK 1.x com.dropbox.client2.android.AuthActivity: signing in is
// plain here; it issues a fresh access token pair for the app key it was started with and returns.
package com.dropbox.client2.android;

import android.app.Activity;
import android.os.Bundle;

import com.dropbox.client2.session.AccessTokenPair;

import java.util.UUID;

public class AuthActivity extends Activity {
    static final String EXTRA_CONSUMER_KEY = "CONSUMER_KEY";
    static AccessTokenPair result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getStringExtra(EXTRA_CONSUMER_KEY) != null) {
            // Issues random tokens at once; the SDK's activity has the user sign in.
            result = new AccessTokenPair(UUID.randomUUID().toString().replace("-", ""),
                    UUID.randomUUID().toString().replace("-", ""));
        }
        finish();
    }
}
