/*
 * Tests the photo viewer through its package fields: viewPager, and the adapter's fragmentRefs,
 * whose references lead to each page's fragment and view. openAt builds the viewer with an
 * index_position extra. The tests check titles and captions per page, the captions menu toggle on
 * the current and neighbouring pages, and that the hidden state survives recreate.
 */
package com.mivorio.dev649829.app725793;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    private static ActivityController<Gallery120648_Content> openAt(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery120648_Content.class).putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery120648_Content.class, intent).setup();
    }

    private static View page(Gallery120648_Content viewer, int position) {
        // Reads the page's view through the adapter's stored reference to its fragment.
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void opensAtPositionAndSwipingShowsEachPhotosTitleAndCaption() {
        Gallery120648_Content viewer = openAt(2).get();
        assertEquals(2, viewer.viewPager.getCurrentItem());
        assertEquals("Blue", text(page(viewer, 2), R.id.title));
        assertEquals("A plain blue photo", text(page(viewer, 2), R.id.caption));
        // false skips the scroll animation, and idle then lets the pager create the pages it
        // needs.
        viewer.viewPager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Red", text(page(viewer, 0), R.id.title));
        assertEquals("A plain red photo", text(page(viewer, 0), R.id.caption));
    }

    @Test
    public void captionsToggleHidesAndShowsLivePagesAndSurvivesRecreation() {
        ActivityController<Gallery120648_Content> controller = openAt(1);
        Gallery120648_Content viewer = controller.get();
        shadowOf(viewer).clickMenuItem(R.id.captions);
        View current = page(viewer, 1);
        // Page 2 is live too, because ViewPager keeps one page on each side of the current one by
        // default.
        View other = page(viewer, 2);
        assertEquals(View.GONE, current.findViewById(R.id.title).getVisibility());
        assertEquals(View.GONE, current.findViewById(R.id.caption).getVisibility());
        // An animation on the current page shows that the toggle faded it.
        assertNotNull(current.findViewById(R.id.title).getAnimation());
        assertEquals(View.GONE, other.findViewById(R.id.caption).getVisibility());
        // The neighbour changed state without an animation.
        assertNull(other.findViewById(R.id.caption).getAnimation());

        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, current.findViewById(R.id.caption).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.title).getVisibility());

        // A third toggle hides the captions again, so the state carried across recreation is
        // hidden.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        // recreate destroys and rebuilds the activity, and the pages come back with the flag kept
        // in their arguments.
        viewer = controller.recreate().get();
        assertEquals(View.GONE, page(viewer, 1).findViewById(R.id.caption).getVisibility());
        viewer.viewPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 2 also shows the carried-over hidden state.
        assertEquals(View.GONE, page(viewer, 2).findViewById(R.id.title).getVisibility());
    }
}
