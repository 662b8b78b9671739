/*
 * Decides how the wallpaper is set, and opens the system's set-wallpaper screen as the fallback.
 */
package com.mivorio.dev649829.app725793;

import android.app.Activity;
import android.content.Intent;

public class DeviceCompat {
    // Whether the device must take the "set as" chooser below SDK 9; none that the app runs on does.
    public static boolean useChooser() {
        return false;
    }

    // Whether an app answers ACTION_SET_WALLPAPER.
    public static boolean hasWallpaperFallback() {
        // Queries the package manager through the application singleton, so
        // MivorioApplication.onCreate must have run first.
        return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    public static void showWallpaperFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
