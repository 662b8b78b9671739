/*
 * Presses the launcher's store button three times against a changing package manager to trace the
 * link fallbacks, and checks how getAmazonPackage parses sublinks.
 */
package com.mivorio.dev649829.app725793;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {
    private static final String PLAY_WEB = "http://play.google.com/store/apps/details?id=com.mivorio.dev649829.app725793";

    @Test
    public void storeItemOpensPlayThenWebFallbackThenToast() {
        Application app = RuntimeEnvironment.getApplication();
        Activity000 launcher = Robolectric.buildActivity(Activity000.class).setup().get();
        launcher.findViewById(R.id.store).performClick();
        Intent market = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.mivorio.dev649829.app725793", market.getDataString());

        // No app takes market://, a browser takes the web address.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // The resolve info is matched by action and data, so only PLAY_WEB resolves.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_WEB)), browser);
        launcher.findViewById(R.id.store).performClick();
        assertEquals(PLAY_WEB, shadowOf(launcher).getNextStartedActivity().getDataString());

        // With the browser removed, neither link resolves, so nothing is recorded and the toast is
        // the last step.
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_WEB)), "browser");
        launcher.findViewById(R.id.store).performClick();
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
        assertEquals("Unable to open the store link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void amazonPackageIsTheSublinksIdOrEmpty() {
        // getQueryParameter works on the relative sublink, and a sublink with no id query gives
        // the empty string.
        assertEquals("com.example.app", FeatureFlags.getAmazonPackage("details?id=com.example.app"));
        assertEquals("", FeatureFlags.getAmazonPackage("developer?name=Example"));
    }
}
