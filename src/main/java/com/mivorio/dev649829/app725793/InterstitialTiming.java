/*
 * Four int codes. InterstitialTest checks whether each one makes the action run at showOrRun, at
 * onAdFinished or at onAdDismissed.
 */
package com.mivorio.dev649829.app725793;

/**
 * When InterstitialHelperBase runs its action: before the ad, with it, after it, or when it is
 * dismissed.
 */
public class InterstitialTiming {
    public static final int BEFORE_AD = 0;
    public static final int WITH_AD = 1;
    public static final int AFTER_AD = 2;
    public static final int ON_DISMISS = 3;
}
