/*
 * Starts activities through the shared interstitial helper, which decides when the start runs
 * relative to an ad.
 */
package com.mivorio.dev649829.app725793;

import android.app.Activity;
import android.content.Intent;

public class IntentLauncher {
    // Starts the intent through the interstitial helper, which shows a ready ad around it.
    public static void launch(final Activity activity, final Intent intent) {
        InterstitialHelperBase helper = AdLoader.getInterstitialHelper();
        // The start is handed over as an action, and showOrRun returns whether an ad is ready. The
        // helper must already exist, so AdLoader.createInterstitialHelper must have run.
        boolean adReady = helper.showOrRun(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
        if (adReady && helper.autoShow) {
            helper.showAd(activity);
        }
    }
}
