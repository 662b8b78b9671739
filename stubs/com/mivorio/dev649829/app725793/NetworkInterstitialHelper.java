// Stand-in for the ad network's interstitial (stubs/): there is no ad network here, so no ad
// ever loads and showOrRun runs the action at once. The timing is the interstitial_timing setting.
package com.mivorio.dev649829.app725793;

import android.app.Activity;

public class NetworkInterstitialHelper extends InterstitialHelperBase {
    @Override
    protected boolean isAdLoaded() {
        return false;
    }

    @Override
    protected boolean isAdReady() {
        return false;
    }

    @Override
    protected void loadAd() {
    }

    @Override
    protected boolean showAd(Activity activity) {
        return false;
    }

    @Override
    protected int getAdState() {
        return appContext.getResources().getInteger(R.integer.interstitial_timing);
    }
}
