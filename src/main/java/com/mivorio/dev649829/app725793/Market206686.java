package com.mivorio.dev649829.app725793;

import android.content.Context;
import android.widget.Toast;

public class Market206686 {
    public void runIntent(Context context) {
        // The sublink is the store path that follows the scheme, such as "details?id=...".
        String server = context.getApplicationContext().getResources().getString(R.string.Market206686_sublink);
        if (FeatureFlags.isAmazonStore()) {
            String appPackage = FeatureFlags.getAmazonPackage(server);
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
            backupUrl = FeatureFlags.getStoreUrl(context, server);
            if (backupUrl != null && !backupUrl.equals("")) {
                FeatureFlags.openMarketUrl(context, backupUrl, backupUrl);
                return;
            }
            return;
        }
        marketUrl = "market://" + server;
        if (server.startsWith("details?") || server.startsWith("developer?")) {
            backupUrl = "http://play.google.com/store/apps/" + server;
        } else if (server.startsWith("dev?")) {
            backupUrl = "https://play.google.com/store/apps/" + server;
        } else {
            backupUrl = "http://play.google.com/store/" + server;
        }
        FeatureFlags.openMarketUrl(context, marketUrl, backupUrl);
    }
}
