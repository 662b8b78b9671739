/*
 * Names of the banner ad slots; each constant's name is what NetworkBannerView receives.
 */
package com.mivorio.dev649829.app725793;

public class AdUnits {
    public enum BannerAdUnit {
        CONTENT
    }
}
