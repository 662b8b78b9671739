/*
 * Reads the app's switches from resources on every call, through the application singleton, so
 * nothing is cached and MivorioApplication.onCreate must have run. The store setting is a single
 * string compared against known values. openMarketUrl tries a link, then a backup link, and then
 * gives up with a toast.
 */
package com.mivorio.dev649829.app725793;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.widget.Toast;

/**
 * The app's switches, read from the settings in res/values/settings.xml.
 */
public class FeatureFlags {
    private static Resources settings() {
        return MivorioApplication.getInstance().getResources();
    }

    public static boolean isAmazonStore() {
        // An exact, case-sensitive match. Any other value is neither the Amazon store nor the
        // other store.
        return "amazon".equals(settings().getString(R.string.store));
    }

    public static boolean isOtherStore() {
        return "other".equals(settings().getString(R.string.store));
    }

    public static boolean isWallpaperDisabled() {
        return settings().getBoolean(R.bool.wallpaper_disabled);
    }

    // The other store's address for the sublink, or "" when none is set.
    public static String getStoreUrl(Context context, String sublink) {
        String storeUrl = context.getString(R.string.other_store_url);
        // No separator is added: a base of "s/" and a sublink of "details?id=x" give
        // "s/details?id=x".
        return storeUrl.equals("") ? "" : storeUrl + sublink;
    }

    // The id= value of a sublink such as "details?id=com.example", or "" when it has none.
    public static String getAmazonPackage(String sublink) {
        String appPackage = Uri.parse(sublink).getQueryParameter("id");
        return appPackage == null ? "" : appPackage;
    }

    public static void openMarketUrl(Context context, String url, String backupUrl) {
        // Each ActivityNotFoundException moves on to the next choice: first url, then backupUrl,
        // then a short toast. MarketTest traces all three.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(backupUrl)));
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
