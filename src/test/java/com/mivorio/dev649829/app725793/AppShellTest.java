/*
 * Robolectric tests of the launcher and of Up navigation. The first test checks the launcher's
 * button labels and that the gallery button starts Gallery120648. The second checks the gallery's
 * title and Up arrow, and that pressing Up starts Activity000 and finishes the gallery.
 */
package com.mivorio.dev649829.app725793;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {
    @Test
    public void launcherShowsGalleryAndStoreItemsAndOpensGallery() {
        Activity000 launcher = Robolectric.buildActivity(Activity000.class).setup().get();
        Button gallery = (Button) launcher.findViewById(R.id.gallery);
        assertEquals("Photo gallery", gallery.getText().toString());
        assertEquals("More apps in the store", ((Button) launcher.findViewById(R.id.store)).getText().toString());
        gallery.performClick();
        // getNextStartedActivity returns the intent Robolectric recorded in place of really
        // starting it.
        assertEquals(Gallery120648.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upFromGalleryReturnsToLauncher() {
        Gallery120648 index = Robolectric.buildActivity(Gallery120648.class).setup().get();
        assertEquals("Photos", index.getSupportActionBar().getTitle().toString());
        // DISPLAY_HOME_AS_UP is the flag that setDisplayHomeAsUpEnabled(true) sets in
        // MivorioActivity.onCreate.
        assertTrue((index.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // True here comes from the Up branch of onOptionsItemSelected.
        assertTrue(shadowOf(index).clickMenuItem(android.R.id.home));
        Intent up = shadowOf(index).getNextStartedActivity();
        assertEquals(Activity000.class.getName(), up.getComponent().getClassName());
        // finish comes from MivorioActivity after it starts the parent.
        assertTrue(index.isFinishing());
    }
}
