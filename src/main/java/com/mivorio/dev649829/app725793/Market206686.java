/*
 * Opens a store page for the sublink read from resources, choosing the store and URL form through
 * FeatureFlags; when it has no usable target it shows a toast or does nothing.
 */
package com.mivorio.dev649829.app725793;

import android.content.Context;
import android.widget.Toast;

public class Market206686 {
    public void runIntent(Context context) {
        String sublink = context.getApplicationContext().getResources().getString(R.string.Market206686_sublink);
        if (FeatureFlags.isAmazonStore()) {
            String appPackage = FeatureFlags.getAmazonPackage(sublink);
            // An empty package name from FeatureFlags means no page can be opened, so the user
            // sees a toast instead.
            if (appPackage.length() > 0) {
                FeatureFlags.openMarketUrl(context, "amzn://apps/" + appPackage, "http://www.amazon.com/gp/mas/dl/" + appPackage);
                return;
            } else {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        String marketUrl;
        String backupUrl;
        if (FeatureFlags.isOtherStore()) {
            backupUrl = FeatureFlags.getStoreUrl(context, sublink);
            // For the other-store case the same URL is passed as both primary and backup, and a
            // null or empty URL opens nothing.
            if (backupUrl != null && !backupUrl.equals("")) {
                FeatureFlags.openMarketUrl(context, backupUrl, backupUrl);
                return;
            }
            return;
        }
        marketUrl = "market://" + sublink;
        // The backup web URL depends on the sublink's prefix: "details?" and "developer?" get the
        // apps path over http, "dev?" gets the apps path over https, and anything else goes under
        // the plain store path over http.
        if (sublink.startsWith("details?") || sublink.startsWith("developer?")) {
            backupUrl = "http://play.google.com/store/apps/" + sublink;
        } else if (sublink.startsWith("dev?")) {
            backupUrl = "https://play.google.com/store/apps/" + sublink;
        } else {
            backupUrl = "http://play.google.com/store/" + sublink;
        }
        FeatureFlags.openMarketUrl(context, marketUrl, backupUrl);
    }
}
