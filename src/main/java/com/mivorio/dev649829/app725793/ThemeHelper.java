/*
 * Finds the theme resource id that a screen uses.
 */
package com.mivorio.dev649829.app725793;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class ThemeHelper {
    // The theme of the screen: its own from the manifest, else the application's.
    public static int getThemeId(Context context) {
        try {
            // The context must be an Activity, or the cast fails. getThemeResource returns the
            // activity's own theme, or the application's when the activity sets none.
            return context.getPackageManager().getActivityInfo(((Activity) context).getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            // Reached when the package manager does not know the component.
            return context.getApplicationInfo().theme;
        }
    }
}
