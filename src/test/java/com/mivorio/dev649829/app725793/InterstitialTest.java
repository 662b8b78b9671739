/*
 * Checks the timing logic of InterstitialHelperBase with a helper whose ad is always loaded and
 * ready, counting how often the action runs. Also checks that the static audio receiver,
 * registered by AdLoader.createInterstitialHelper, clears the awaitingAudio flag when a Paused
 * broadcast arrives.
 */
package com.mivorio.dev649829.app725793;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    /** A helper whose ad is ready, as a test makes it. */
    private static class ReadyAdHelper extends InterstitialHelperBase {
        private final int timing;

        /**
         * timing is one of InterstitialTiming's codes and is returned as the ad state.
         */
        ReadyAdHelper(int timing) {
            this.timing = timing;
        }

        protected boolean isAdLoaded() {
            return true;
        }

        protected boolean isAdReady() {
            return true;
        }

        /**
         * Does nothing, so no ad network is touched.
         */
        protected void loadAd() {
        }

        protected boolean showAd(Activity activity) {
            return true;
        }

        protected int getAdState() {
            return timing;
        }
    }

    // How many times the action has run after showOrRun, then after each callback in turn.
    private static int[] runsAfter(int timing, boolean dismissFirst) {
        // A one-element array so the anonymous Runnable can change the count.
        final int[] runs = {0};
        ReadyAdHelper helper = new ReadyAdHelper(timing);
        // Example: for AFTER_AD with dismissFirst false, showOrRun leaves 0, onAdFinished brings 1
        // and onAdDismissed leaves 1, giving {0, 1, 1}.
        int[] counts = new int[3];
        helper.showOrRun(new Runnable() {
            public void run() {
                runs[0]++;
            }
        });
        counts[0] = runs[0];
        if (dismissFirst) {
            helper.onAdDismissed();
        } else {
            helper.onAdFinished();
        }
        counts[1] = runs[0];
        if (dismissFirst) {
            helper.onAdFinished();
        } else {
            helper.onAdDismissed();
        }
        counts[2] = runs[0];
        return counts;
    }

    @Test
    public void actionRunsOnceAtItsTiming() {
        // Each timing runs the action exactly once over the whole sequence; only the step at which
        // it runs differs.
        assertArrayEquals(new int[]{1, 1, 1}, runsAfter(InterstitialTiming.BEFORE_AD, false));
        assertArrayEquals(new int[]{1, 1, 1}, runsAfter(InterstitialTiming.WITH_AD, false));
        assertArrayEquals(new int[]{0, 1, 1}, runsAfter(InterstitialTiming.AFTER_AD, false));
        // With dismissal first, AFTER_AD still waits for onAdFinished, while ON_DISMISS runs on
        // the dismissal.
        assertArrayEquals(new int[]{0, 0, 1}, runsAfter(InterstitialTiming.AFTER_AD, true));
        assertArrayEquals(new int[]{0, 1, 1}, runsAfter(InterstitialTiming.ON_DISMISS, true));
    }

    @Test
    public void pausedBroadcastWhileAwaitingAudioIsTaken() {
        // A static flag, set by hand as if a run were waiting for audio. It stays set for later
        // tests unless the receiver clears it.
        InterstitialHelperBase.awaitingAudio = true;
        // The receiver's action and extra names are hidden as empty strings; the state extra is
        // read under the same name as the item, so the item read here is null.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("").putExtra("", "Paused"));
        // The broadcast is delivered through the main looper, and idle runs that delivery before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(InterstitialHelperBase.awaitingAudio);
    }
}
