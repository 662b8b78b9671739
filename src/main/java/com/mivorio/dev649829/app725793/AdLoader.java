/*
 * Holds the one interstitial helper the whole app shares, and places banner views.
 * createInterstitialHelper must run first, as MivorioApplication.onCreate does, because
 * getInterstitialHelper and onInterstitialDone use the static field it sets. Before the first ad
 * load it also gives InterstitialHelperBase its static application context and registers that
 * class's audio receiver on it.
 */
package com.mivorio.dev649829.app725793;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.widget.LinearLayout;

/**
 * Hands the app's ad places to the ad network: banners, and the interstitial helper that
 * IntentLauncher runs actions through.
 */
public class AdLoader {
    /**
     * Null until createInterstitialHelper runs; IntentLauncher and onInterstitialDone use it
     * without a null check.
     */
    private static InterstitialHelperBase interstitialHelper = null;

    static void createInterstitialHelper(Context context) {
        // The application context is stored rather than the caller's, so the static field keeps no
        // activity alive.
        InterstitialHelperBase.appContext = context.getApplicationContext();
        InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        InterstitialHelperBase.appContext.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
        interstitialHelper = new NetworkInterstitialHelper();
        interstitialHelper.loadAd();
    }

    static InterstitialHelperBase getInterstitialHelper() {
        return interstitialHelper;
    }

    public static void loadBanner(Activity activity, LinearLayout adLayout, AdUnits.BannerAdUnit adUnit) {
        if (adLayout != null) {
            // A null layout means the screen has no ad slot, and nothing is added. The enum
            // constant's name, such as CONTENT, is the unit given to the banner view.
            adLayout.addView(new NetworkBannerView(activity, adUnit.name()));
        }
    }

    // After each interstitial run the next ad is loaded.
    public static void onInterstitialDone() {
        interstitialHelper.loadAd();
    }
}
