/*
 * Drives the app by hand instead of asserting. It builds the launch activity from the package's
 * launch intent, prints the visible texts and images of its view tree, and optionally taps a view
 * whose text matches the choose property. It then shows whatever activity that tap recorded. show,
 * print and tap walk the decor view recursively; screens are never really switched, only built one
 * after another from the recorded intents.
 */
package com.mivorio.dev649829.app725793;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as a launcher would and prints what its screen shows; with
 * -Dchoose=TEXT it then taps the item of that text and prints the screen that opens. Not a test:
 * README's start command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage finds the activity that the manifest marks as the launcher, so
        // no class is named here.
        Activity screen = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        String choice = System.getProperty("choose");
        if (choice != null) {
            tap(screen.getWindow().getDecorView(), choice);
            Intent next = shadowOf(screen).getNextStartedActivity();
            System.out.println(next == null ? "(nothing opened)" : "opens " + next);
            // An intent with no component, such as a store link, is printed but not built, because
            // show needs a class name.
            if (next != null && next.getComponent() != null) {
                show(next);
            }
        }
    }

    private static Activity show(Intent intent) throws Exception {
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> screenClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
        // The host's part: let the images that load in the background arrive.
        for (int wait = 0; wait < 50; wait++) {
            Thread.sleep(20);
            // 50 rounds of 20 ms give background loads about a second, and each idle runs the
            // main-thread work they posted.
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + screenClass.getSimpleName() + ": " + screen.getTitle());
        print(screen.getWindow().getDecorView(), "  ");
        return screen;
    }

    private static void print(View view, String indent) {
        // A hidden view's whole subtree is skipped, so GONE captions print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews, so their labels print. Each view prints at most one line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println(indent + "[image]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    private static boolean tap(View view, String text) {
        // contentEquals compares characters, so styled text still matches the plain choice.
        // performClick returns false for a view with no click listener, and the search then goes
        // on.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
