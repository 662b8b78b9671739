/*
 * Base for interstitial ad helpers: subclasses supply loading, readiness, display and a timing
 * mode through getAdState, and this class decides when a caller's action runs relative to the ad.
 * showOrRun stores the action; it runs at once, or later from onAdFinished or onAdDismissed,
 * depending on the timing mode and on whether an ad is ready. Each path that ends the interstitial
 * reports to AdLoader.onInterstitialDone. Static fields hold audio state shared across all
 * helpers, which AudioServiceReceiver updates from audio service broadcasts.
 */
package com.mivorio.dev649829.app725793;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static AudioItem currentAudioItem = null;
    boolean autoShow = true;
    static boolean awaitingAudio = false;
    static Context appContext = null;
    static AudioServiceReceiver audioReceiver = null;
    private Runnable pendingAction = null;

    /**
     * Only a broadcast whose state extra names Paused matters, and only while awaitingAudio is
     * set; it then stores the broadcast's parcelable item as currentAudioItem and clears
     * awaitingAudio, so only the first such broadcast is kept.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                switch (AudioService.AudioServiceState.valueOf(intent.getStringExtra(""))) {
                    case Paused:
                        if (InterstitialHelperBase.awaitingAudio) {
                            InterstitialHelperBase.currentAudioItem = intent.getParcelableExtra("");
                            InterstitialHelperBase.awaitingAudio = false;
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }

    protected abstract boolean isAdLoaded();

    protected abstract boolean isAdReady();

    protected abstract void loadAd();

    protected abstract boolean showAd(Activity activity);

    /**
     * Clearing after running means a stored action runs at most once, however many ad callbacks
     * follow.
     */
    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    /**
     * With BEFORE_AD the action runs immediately. With WITH_AD, or when no ad is ready, it runs
     * now as well. Otherwise it stays pending until onAdFinished (AFTER_AD or ON_DISMISS) or
     * onAdDismissed (ON_DISMISS) runs it. The return value is what isAdReady reported.
     */
    public final boolean showOrRun(Runnable action) {
        this.pendingAction = action;
        if (getAdState() == InterstitialTiming.BEFORE_AD) {
            runPendingAction();
            AdLoader.onInterstitialDone();
        }
        boolean adShown = isAdReady();
        if (!adShown || getAdState() == InterstitialTiming.WITH_AD) {
            runPendingAction();
            AdLoader.onInterstitialDone();
        }
        return adShown;
    }

    protected final void onAdFinished() {
        if (getAdState() == InterstitialTiming.AFTER_AD || getAdState() == InterstitialTiming.ON_DISMISS) {
            runPendingAction();
        }
        AdLoader.onInterstitialDone();
    }

    protected final void onAdDismissed() {
        if (getAdState() == InterstitialTiming.ON_DISMISS) {
            runPendingAction();
        }
        AdLoader.onInterstitialDone();
    }

    protected void onAdClosed() {
    }

    protected abstract int getAdState();
}
