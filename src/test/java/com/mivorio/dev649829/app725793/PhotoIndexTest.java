/*
 * Checks the photo index: the grid's column count and cell width, that each of three thumbnails
 * loads as an ARGB_8888 bitmap 96 px wide, that the CONTENT banner sits in the ad slot, and that
 * tapping a cell starts the viewer at that position.
 */
package com.mivorio.dev649829.app725793;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
    @Test
    public void indexShowsEachThumbnailDecodedAsArgb8888InComputedColumns() throws Exception {
        Gallery120648 index = Robolectric.buildActivity(Gallery120648.class).setup().get();
        RecyclerView recycler = (RecyclerView) index.findViewById(R.id.recycler);
        // 320 px wide: a third is 106 px, 320 / 106 = 3.02 rounds up to 4 columns of 80 px.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        // Three children means all three photos are laid out.
        assertEquals(3, recycler.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = (ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail);
            // 80 px is one of the 4 columns in 320 px.
            assertEquals(80, thumbnail.getLayoutParams().width);
            // Polls at most 200 times at 20 ms each, about four seconds, running main-thread work
            // each round, and stops as soon as the drawable is set.
            for (int wait = 0; wait < 200 && thumbnail.getDrawable() == null; wait++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
            // The bitmap keeps its 96 px width even though the cell is 80 px wide.
            assertEquals(96, bitmap.getWidth());
        }
        LinearLayout adLayout = (LinearLayout) index.findViewById(R.id.contentAdLayout);
        // adUnit holds the enum name that AdLoader.loadBanner passes.
        assertEquals("CONTENT", ((NetworkBannerView) adLayout.getChildAt(0)).adUnit);
    }

    @Test
    public void tapOpensViewerAtThatPositionAtOnceWithNoAdReady() {
        Gallery120648 index = Robolectric.buildActivity(Gallery120648.class).setup().get();
        RecyclerView recycler = (RecyclerView) index.findViewById(R.id.recycler);
        // performClick returns true only when the cell has a click listener.
        assertTrue(recycler.getChildAt(1).performClick());
        Intent opened = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery120648_Content.class.getName(), opened.getComponent().getClassName());
        // -1 is the fallback value, so a missing extra fails the check. The start was recorded at
        // once, with no ad shown first.
        assertEquals(1, opened.getIntExtra("index_position", -1));
    }
}
