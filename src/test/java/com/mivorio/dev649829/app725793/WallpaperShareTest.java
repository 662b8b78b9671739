/*
 * Robolectric tests of the gallery's long-press and menu actions: copying a photo to use as
 * wallpaper, sharing it, and the fallbacks and permission prompt around both. Each test builds the
 * index or viewer activity and drives a context-menu or options-menu item. It then checks the
 * started intents, the written files, what the providers recorded and the toasts shown. A media
 * provider registered before every test collects the file paths the app inserts, and one test
 * swaps in a WallpaperManager shadow that captures the wallpaper bytes. Expected photo bytes are
 * read from the app's own assets.
 */
package com.mivorio.dev649829.app725793;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperShareTest {
    /**
     * Folder prefix of the photo assets; it also forms the path part of the FileAssetProvider URIs
     * the tests expect.
     */
    private static final String ASSETS = "Gallery120648/gallery_725793_649829_120648/";
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test object for each test, so this provider and its path list start empty
     * every time.
     */
    private final LegacyMediaStore mediaStore = new LegacyMediaStore();

    /**
     * The device's media store as this app (target SDK 28) sees it: it takes the file path
     * (_data) of an inserted image, which Robolectric's own media provider refuses.
     */
    private static class LegacyMediaStore extends ContentProvider {
        /**
         * Inserted _data paths in insert order; the position plus one is the row id handed back.
         */
        final List<String> paths = new ArrayList<>();

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            // The id is the list size after adding, so the first insert into EXTERNAL_CONTENT_URI
            // returns that URI with "/1" appended, which the first test checks.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Records the wallpaper set. Robolectric's own WallpaperManager shadow needs
     * android.app.wallpaper.WallpaperDescription, which its SDK 35 jar lacks.
     */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager {
        /**
         * Static so a test can read the bytes without holding a shadow instance; it keeps whatever
         * the last setStream call stored.
         */
        static byte[] wallpaper = null;

        @Implementation
        protected void setStream(InputStream stream) throws IOException {
            // Reads the stream to its end, so the field holds the full image the app passed in.
            wallpaper = stream.readAllBytes();
        }
    }

    @Before
    public void registerMediaStore() {
        // Sends every MediaStore.AUTHORITY call to the provider above; it has to run before an
        // activity is built, or the app's insert would not reach it.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
    }

    // Long-presses the view and picks the context menu item of the given group (1 wallpaper, 3 share).
    private static void longPressAndChoose(Activity activity, View view, int group) {
        // createContextMenu fills this builder through the view's context-menu hook, and the
        // matching item is then passed straight to onContextItemSelected, so no popup is shown.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getGroupId() == group) {
                activity.onContextItemSelected(item);
                return;
            }
        }
        // Reached only when no item of that group was added, which fails the test.
        fail("no context menu item of group " + group);
    }

    private static Gallery120648_Content viewerAt(int position) {
        // setup() takes the viewer through create, start, resume and visible, so its pager
        // fragments exist when the test looks them up.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery120648_Content.class).putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery120648_Content.class, intent).setup().get();
    }

    private static View photoOf(Gallery120648_Content viewer, int position) {
        // The second get() yields the fragment held for that page, and its view must already be
        // inflated; otherwise this throws a NullPointerException.
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView().findViewById(R.id.photo);
    }

    private static Intent chosen(Activity activity, String action) {
        // Each call takes one started intent, then checks it is a chooser and unwraps the intent
        // it offers, checking that intent's action.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, target.getAction());
        return target;
    }

    private byte[] asset(String name) throws Exception {
        try (InputStream in = app.getAssets().open(ASSETS + name)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void indexMenuCopiesPhotoForWallpaperAndShares() throws Exception {
        // With the permission granted the app skips its prompt and goes straight to copying.
        shadowOf(app).grantPermissions(WRITE);
        Gallery120648 index = Robolectric.buildActivity(Gallery120648.class).setup().get();
        // The second cell is expected to show photo_green.jpg, as the byte comparison below
        // requires.
        View cell = ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(1);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Bumblebee Wallpaper");

        longPressAndChoose(index, cell, 1);
        File copy = new File(folder, "wallpaper.jpg");
        assertArrayEquals(asset("photo_green.jpg"), Files.readAllBytes(copy.toPath()));
        assertEquals(copy.getAbsolutePath(), mediaStore.paths.get(0));
        Intent attach = chosen(index, Intent.ACTION_ATTACH_DATA);
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), attach.getData());
        assertEquals("image/*", attach.getType());
        // wallpaper.jpg now exists, so a second copy must pick the next free name, wallpaper1.jpg.
        longPressAndChoose(index, cell, 1);
        assertTrue(new File(folder, "wallpaper1.jpg").exists());

        longPressAndChoose(index, cell, 3);
        Intent send = chosen(index, Intent.ACTION_SEND);
        // Sharing hands out a FileAssetProvider URI naming the asset itself, not the copy made in
        // Pictures.
        assertEquals("content://com.mivorio.dev649829.app725793.provider.FileAssetProvider/" + ASSETS + "photo_green.jpg",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void indexOpensTheWallpaperScreenWhenNoAppTakesTheChooser() {
        shadowOf(app).grantPermissions(WRITE);
        // With activity checking on, starting an intent that nothing resolves throws, and only
        // ACTION_SET_WALLPAPER is made resolvable below. The chooser therefore fails, and the app
        // is expected to open the wallpaper screen.
        shadowOf(app).checkActivities(true);
        ResolveInfo wallpaperScreen = new ResolveInfo();
        wallpaperScreen.activityInfo = new ActivityInfo();
        wallpaperScreen.activityInfo.packageName = "launcher";
        wallpaperScreen.activityInfo.name = "WallpaperPicker";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), wallpaperScreen);
        Gallery120648 index = Robolectric.buildActivity(Gallery120648.class).setup().get();
        longPressAndChoose(index, ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(0), 1);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(index).getNextStartedActivity().getAction());
    }

    @Test
    @Config(shadows = RecordingWallpaperManager.class)
    public void viewerSetsWallpaperDirectlyWhenNoAppTakesTheChooser() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        // No activity resolves here, so the chooser fails and the app must call WallpaperManager
        // itself, which the recording shadow captures.
        shadowOf(app).checkActivities(true);
        Gallery120648_Content viewer = viewerAt(0);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // Position 0 in the viewer is expected to be photo_red.jpg.
        assertArrayEquals(asset("photo_red.jpg"), RecordingWallpaperManager.wallpaper);
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // The toast is expected only after the change broadcast arrives, and idling the main
        // looper delivers it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewerAsksForStoragePermissionAndGoesOnOnceGranted() {
        // Permission is not granted here and a rationale is due, so the long-press must show an
        // explanation dialog instead of starting anything.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        Gallery120648_Content viewer = viewerAt(2);
        longPressAndChoose(viewer, photoOf(viewer, 2), 1);
        assertNull(shadowOf(viewer).getNextStartedActivity());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work queued by the button click, which makes the permission request
        // recorded below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{WRITE}, shadowOf(viewer).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(WRITE);
        // Robolectric does not answer permission requests by itself, so the test grants the
        // permission and calls the result method with the same request code, 2.
        viewer.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        chosen(viewer, Intent.ACTION_ATTACH_DATA);
    }

    @Test
    public void viewerSharesProviderUriThatAnotherAppCanRead() throws Exception {
        // No permission is granted: sharing is expected to work without storage access.
        Gallery120648_Content viewer = viewerAt(2);
        longPressAndChoose(viewer, photoOf(viewer, 2), 3);
        Uri shared = chosen(viewer, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM);

        ContentResolver resolver = app.getContentResolver();
        try (Cursor cursor = resolver.query(shared, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The provider's query must report the asset's file name and byte length in the
            // OpenableColumns.
            assertEquals("photo_blue.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset("photo_blue.jpg").length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertEquals("image/jpeg", resolver.getType(shared));
        try (InputStream in = resolver.openInputStream(shared)) {
            assertArrayEquals(asset("photo_blue.jpg"), in.readAllBytes());
        }

        Uri missing = Uri.parse("content://com.mivorio.dev649829.app725793.provider.FileAssetProvider/" + ASSETS + "none.jpg");
        try {
            resolver.openInputStream(missing);
            fail("a missing asset opened");
        } catch (FileNotFoundException e) {
            // Opening a name with no asset behind it must throw FileNotFoundException with exactly
            // this message.
            assertEquals("Unable to open file: " + missing, e.getMessage());
        }
    }
}
