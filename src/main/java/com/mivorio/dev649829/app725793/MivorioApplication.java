/*
 * Process entry point: it publishes itself as a static singleton and then creates the shared
 * interstitial helper.
 */
package com.mivorio.dev649829.app725793;

import android.app.Application;

public class MivorioApplication extends Application {
    private static MivorioApplication instance = null;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance is non-null for anything the helper setup calls.
        instance = this;
        AdLoader.createInterstitialHelper(this);
    }
}
