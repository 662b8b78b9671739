/*
 * Shows a swipeable pager of photos stored in the app's assets, with a title and caption for each
 * page taken from parallel string arrays, and lets the user toggle captions, share the current
 * photo or set it as wallpaper. PhotoPagerAdapter builds a PhotoViewerFragment per position and
 * keeps weak references to them, so a caption toggle can reach pages that are alive without
 * keeping them in memory. Scrolling and selection reapply the shared captionsShown flag, which
 * survives recreation under the "CaptionState" bundle key. Wallpaper requests go menu, then
 * ensureWallpaperPermission, then (directly or through onRequestPermissionsResult) setAsWallpaper.
 * setAsWallpaper either streams the asset to WallpaperManager or exports it, registers it with
 * MediaStore and offers a chooser. The wallpaperPending flag links setAsWallpaper to the broadcast
 * receiver registered in onCreate and unregistered in onDestroy.
 */
package com.mivorio.dev649829.app725793;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery120648_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Supplies one PhotoViewerFragment per entry of the photo file array; fragmentRefs lets
     * onOptionsItemSelected push caption changes to pages that are still alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps a position to the fragment last instantiated there; a destroyed page keeps its key,
         * but get() on its cleared reference then yields null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs;

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            this.fragmentRefs = new HashMap<>();
        }

        /**
         * Clears the weak reference but leaves the map entry, so later lookups for this position
         * find a reference that returns null.
         */
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> fragmentRef = this.fragmentRefs.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        /**
         * The page count comes from the file array alone, so the title and caption arrays must
         * have at least as many entries or getItem would index past their ends.
         */
        public final int getCount() {
            return Gallery120648_Content.this.getResources().getStringArray(R.array.Gallery120648_photo_files).length;
        }

        /**
         * Called by FragmentStatePagerAdapter when a position has no fragment yet; the new page
         * starts in the current caption state and shares the activity's AdSessionManager.
         */
        public final Fragment getItem(int position) {
            Resources r = Gallery120648_Content.this.getResources();
            if (r == null) {
                return null;
            }
            String[] photoFiles = r.getStringArray(R.array.Gallery120648_photo_files);
            String[] photoTitles = r.getStringArray(R.array.Gallery120648_photo_titles);
            String[] photoCaptions = r.getStringArray(R.array.Gallery120648_photo_captions);
            if (photoFiles == null || photoTitles == null || photoCaptions == null) {
                return null;
            }
            // Builds the asset path with the same folder prefix that getPhotoPath uses, so share,
            // export and display all resolve to the same asset.
            return PhotoViewerFragment.newInstance("Gallery120648/gallery_725793_649829_120648/" + photoFiles[position], photoTitles[position], photoCaptions[position], Gallery120648_Content.this.captionsShown, Gallery120648_Content.this.adSessionManager);
        }

        /**
         * The superclass returns the fragment already held for this position or creates one
         * through getItem; either way the map is pointed at it, replacing any older reference.
         */
        public final Object instantiateItem(ViewGroup container, int position) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) super.instantiateItem(container, position);
            if (fragment != null) {
                WeakReference<Fragment> oldFragmentRef = this.fragmentRefs.get(position);
                if (oldFragmentRef != null) {
                    oldFragmentRef.clear();
                }
                this.fragmentRefs.put(position, new WeakReference<>(fragment));
            }
            return fragment;
        }
    }

    /**
     * Receives ACTION_WALLPAPER_CHANGED; the toast appears only while setAsWallpaper has marked an
     * attempt pending, and resetting the flag limits it to one toast per attempt.
     */
    private final class WallpaperResultReceiver extends BroadcastReceiver {
        public final void onReceive(Context context, Intent intent) {
            if (Gallery120648_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery120648_Content.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Shared helper created in the static initializer and used only by isParentReachable.
     */
    private static MivorioActivity.MivorioHelper parentChecker;
    /**
     * Set to true in the constructor, so onCreate always honours an "index_position" extra.
     */
    private boolean applyIntentIndex;
    private AdSessionManager adSessionManager;
    /**
     * Current caption visibility, shared by every page; new fragments read it in getItem, and
     * scroll, selection and the captions menu item apply it to existing ones.
     */
    private boolean captionsShown;
    /**
     * When false, the captions item is removed from the options menu.
     */
    private boolean defaultCaptions;
    int pendingIndex;
    PhotoPagerAdapter pagerAdapter;
    /**
     * Set to 2 before each permission request so onRequestPermissionsResult can match the result
     * in its case 2.
     */
    private int permissionRequestCode;
    private boolean shareEnabled;
    private boolean wallpaperEnabled;
    /**
     * True from the moment a wallpaper stream is handed to WallpaperManager until the change
     * broadcast arrives or the attempt fails.
     */
    private boolean wallpaperPending;
    private final BroadcastReceiver wallpaperReceiver;
    PhotoViewPager viewPager;

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * captionsShown starts from defaultCaptions, and adSessionManager stays null until onCreate
     * fetches it.
     */
    public Gallery120648_Content() {
        this.pendingIndex = -1;
        this.applyIntentIndex = true;
        this.wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
        this.shareEnabled = true;
        this.defaultCaptions = true;
        this.wallpaperReceiver = new WallpaperResultReceiver();
        this.wallpaperPending = false;
        this.captionsShown = this.defaultCaptions;
        this.adSessionManager = null;
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onStart() {
        super.onStart();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery120648_activity_title);
        // A missing "CaptionState" key defaults to true, while a fresh start uses defaultCaptions.
        this.captionsShown = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : this.defaultCaptions;
        // Must be fetched before the adapter is attached below, because getItem hands this manager
        // to every fragment it creates.
        this.adSessionManager = AdSessionManager.getInstance(this);
        IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registration here is matched by unregisterReceiver in onDestroy; registering anywhere
        // else would break that pairing.
        registerReceiver(this.wallpaperReceiver, wallpaperIntentFilter);
        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.viewPager = findViewById(R.id.pager);
        // Leaves a 16 dp gap between pages, converted to pixels for the screen density. For
        // example, density 2.0 gives 32 px.
        this.viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);
        // An "index_position" of -1, or no extras at all, keeps the pager on page 0; any other
        // value jumps to that page without a smooth-scroll animation.
        if (this.applyIntentIndex) {
            Bundle extras = getIntent().getExtras();
            int intentPosition = -1;
            if (extras != null) {
                intentPosition = extras.getInt("index_position", -1);
            }
            if (intentPosition != -1) {
                this.viewPager.setCurrentItem(intentPosition, false);
            }
        }
        // Loads the content banner into the layout's ad container once the pager is set up.
        AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdUnits.BannerAdUnit.CONTENT);
    }

    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperReceiver);
    }

    /**
     * Reads the caption flag before the superclass restores views, so fragments rebuilt during
     * restoration see the saved state.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Turns the two unpinned detail styles into their pinned counterparts; any other style id
     * passes through unchanged.
     */
    protected int getDetailOverridesResId() {
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Stores the caption flag so onCreate and onRestoreInstanceState can bring it back after
     * recreation.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("CaptionState", this.captionsShown);
        }
    }

    /**
     * Delegates to the shared helper, asking whether this activity has the "material" theme.
     */
    protected boolean isParentReachable() {
        return parentChecker.hasTheme(this, "material");
    }

    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Items are told apart by group id (1 wallpaper, 3 share), not item id, which is 0 for both;
     * onContextItemSelected switches on the same group ids.
     */
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    public void onPageScrollStateChanged(int state) {
    }

    // Keeps captions of the visible page and the next one in the current caption state while scrolling
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        applyCaptionState(position, this.captionsShown, false);
        // On the last page position + 1 equals getCount, and applyCaptionState skips it through
        // its bounds check.
        applyCaptionState(position + 1, this.captionsShown, false);
    }

    /**
     * Calling instantiateItem outside a pager transaction returns the fragment already held for
     * the position or creates it, so the bounds check keeps this from asking for pages that do not
     * exist.
     */
    private void applyCaptionState(int position, boolean state, boolean animated) {
        if (position >= 0 && position < this.pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.viewPager, position);
            if (fragment != null) {
                fragment.setCaptionsShown(state, animated);
            }
        }
    }

    public void onPageSelected(int position) {
        this.viewPager.e = null;
        applyCaptionState(position, this.captionsShown, false);
    }

    /**
     * Acts on the current page; groups 1 and 3 are handled here and report true even when their
     * feature is off, and any other group goes to the superclass.
     */
    public boolean onContextItemSelected(MenuItem item) {
        boolean result;
        boolean itemHandled = true;
        int pos = this.viewPager.getCurrentItem();
        if (pos != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (this.wallpaperEnabled) {
                        ensureWallpaperPermission();
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (this.shareEnabled) {
                        Intent shareIntent = createShareIntent(pos);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    itemHandled = super.onContextItemSelected(item);
                    break;
            }
            result = itemHandled;
        } else {
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    /**
     * Captions and wallpaper items come from the menu resource and are removed when their flag is
     * off; share is added in code and always shown as an action.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.defaultCaptions) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            // Share is added here rather than in the menu resource.
            MenuItem shareOption = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareOption != null) {
                shareOption.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareOption.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                // Shares the page visible at the moment of the tap.
                startActivity(createShareIntent(this.viewPager.getCurrentItem()));
                return true;
            case R.id.captions:
                // Flips the shared flag, animates the change on the visible page and applies it
                // without animation to every other page whose fragment is still reachable. Pages
                // whose reference was cleared pick up the flag later through getItem,
                // onPageScrolled or onPageSelected.
                this.captionsShown = !this.captionsShown;
                int curPosition = this.viewPager.getCurrentItem();
                applyCaptionState(curPosition, this.captionsShown, true);
                for (int pos = 0; pos < this.pagerAdapter.getCount(); pos++) {
                    WeakReference<Fragment> fragmentRef = this.pagerAdapter.fragmentRefs.get(pos);
                    PhotoViewerFragment fragment = fragmentRef != null ? (PhotoViewerFragment) fragmentRef.get() : null;
                    if (pos != curPosition && fragment != null) {
                        fragment.setCaptionsShown(this.captionsShown, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                ensureWallpaperPermission();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void ensureWallpaperPermission() {
        this.permissionRequestCode = 2;
        // When the permission is already held, the wallpaper is set at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // When the system advises an explanation, a dialog comes first and only its OK button
            // requests the permission; otherwise the request goes out at once. Either way the
            // outcome returns to onRequestPermissionsResult with request code 2.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // Only BUTTON_POSITIVE requests the permission. Any other button
                            // leaves it unrequested.
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery120648_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery120648_Content.this.permissionRequestCode);
                                return;
                            default:
                                return;
                        }
                    }
                };
                // One listener serves both buttons; its which argument tells them apart.
                new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                return;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.permissionRequestCode);
                return;
            }
        }
        setAsWallpaper(this.viewPager.getCurrentItem());
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty result means the request was cancelled. Only a grant goes on, and it
                // uses whichever page is current at that moment.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(this.viewPager.getCurrentItem());
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    /**
     * Returns an empty string when the position is outside the file array or its entry is blank,
     * and every caller checks for that before using the path. For example, with three files,
     * position 3 yields "".
     */
    private String getPhotoPath(int position) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery120648_photo_files);
        if (position < 0 || position >= photoFiles.length || photoFiles[position].equals("")) {
            return "";
        }
        return "Gallery120648/gallery_725793_649829_120648/" + photoFiles[position];
    }

    /**
     * Below Gingerbread, and unless DeviceCompat asks for the chooser, the asset is streamed
     * straight to WallpaperManager. Otherwise the photo is exported to public storage, resolved to
     * a MediaStore content URI and offered through an ACTION_ATTACH_DATA chooser. If no activity
     * can take that chooser, a device fallback or the direct stream is used instead.
     */
    private void setAsWallpaper(int position) {
        if (this.wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !DeviceCompat.useChooser()) {
                String photoPath = getPhotoPath(position);
                if (!photoPath.equals("")) {
                    InputStream photoStream = null;
                    try {
                        // The flag is raised before setStream so that the resulting change
                        // broadcast produces the success toast; an IOException lowers it again and
                        // shows the failure toast instead.
                        this.wallpaperPending = true;
                        photoStream = getResources().getAssets().open(photoPath);
                        WallpaperManager.getInstance(this).setStream(photoStream);
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    } finally {
                        try {
                            if (photoStream != null) {
                                photoStream.close();
                            }
                        } catch (IOException closeException) {
                        }
                    }
                }
            } else if (this.wallpaperEnabled) {
                String path = getPhotoPath(position);
                if (!path.equals("")) {
                    Uri tempUri = exportPhoto(position, this.wallpaperEnabled);
                    File imageFile = new File(tempUri.getPath());
                    String realPath = imageFile.getAbsolutePath();
                    Uri photoUri = null;
                    // Looks for an existing MediaStore row whose DATA column equals the exported
                    // file's path, asking only for its _ID.
                    Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{realPath}, null);
                    if (imageCursor != null && imageCursor.moveToFirst()) {
                        // A row found with _ID 42, for example, gives EXTERNAL_CONTENT_URI with
                        // "/42" appended.
                        photoUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media._ID))));
                    } else if (imageFile.exists()) {
                        // With no matching row but a file present on disk, a new row is inserted
                        // with just its path, and the returned URI is used.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, realPath);
                        photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (imageCursor != null) {
                        imageCursor.close();
                    }
                    if (photoUri != null) {
                        Intent pictureIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        pictureIntent.setDataAndType(photoUri, "image/*");
                        pictureIntent.putExtra("mimeType", "image/*");
                        Intent chooser = Intent.createChooser(pictureIntent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // When no activity handles the chooser, a device-specific fallback is
                            // shown if DeviceCompat offers one; otherwise the asset is streamed to
                            // WallpaperManager as in the direct branch.
                            if (DeviceCompat.hasWallpaperFallback()) {
                                DeviceCompat.showWallpaperFallback(this);
                            } else {
                                try {
                                    if (!path.equals("")) {
                                        InputStream photoStream = null;
                                        try {
                                            this.wallpaperPending = true;
                                            photoStream = getResources().getAssets().open(path);
                                            WallpaperManager.getInstance(this).setStream(photoStream);
                                            getActivityTitleForAnalytics();
                                        } catch (IOException ioe) {
                                            this.wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        } finally {
                                            try {
                                                if (photoStream != null) {
                                                    photoStream.close();
                                                }
                                            } catch (IOException closeException) {
                                            }
                                        }
                                    }
                                } catch (NullPointerException e1) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the asset in 8192-byte chunks until read returns -1. Any IOException is logged and
     * rethrown to the caller; the finally block closes both streams, and closing the buffered
     * output flushes its last bytes to the file.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFile, File outputFile) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] buffer = new byte[8192];
            is = new BufferedInputStream(assetFile.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(outputFile));
            while (true) {
                int bytesRead = is.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                os.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns null when the position has no photo. Otherwise it returns a chooser around an
     * ACTION_SEND image/jpeg intent whose stream is a content URI: the app's provider authority
     * followed by the asset path, so nothing is exported first.
     */
    private Intent createShareIntent(int position) {
        Intent shareIntent = null;
        if (this.shareEnabled) {
            Intent tempIntent = null;
            if (this.shareEnabled) {
                Intent imageShareIntent = new Intent(Intent.ACTION_SEND);
                imageShareIntent.setType("image/jpeg");
                String photoPath = getPhotoPath(position);
                if (!photoPath.equals("")) {
                    imageShareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev649829.app725793.provider.FileAssetProvider/" + photoPath));
                    tempIntent = imageShareIntent;
                }
            }
            if (tempIntent != null) {
                shareIntent = Intent.createChooser(tempIntent, getString(R.string.share_using));
            }
        }
        return shareIntent;
    }

    private Uri exportPhoto(int position, boolean asWallpaper) {
        Uri exportedUri = null;
        String positionPath = getPhotoPath(position);
        if (!positionPath.equals("")) {
            Uri assetUri = Uri.parse(positionPath);
            if (assetUri != null) {
                // The last segment of the asset path is the file name, for example "cat.png" from
                // a path ending in "/cat.png".
                String assetFileName = assetUri.getLastPathSegment();
                String fileExtension = assetFileName.lastIndexOf(".") < 0 ? ".jpg" : assetFileName.substring(assetFileName.lastIndexOf("."));
                // For wallpaper the base name is always "wallpaper" with the asset's extension
                // (".jpg" when the name has no dot).
                // For example, "cat.png" becomes "wallpaper.png", or "wallpaper1.png" if that name
                // is taken.
                if (asWallpaper) {
                    if (assetFileName == null || "".equals(assetFileName)) {
                        assetFileName = "wallpaper";
                        fileExtension = ".jpg";
                    } else {
                        fileExtension = assetFileName.lastIndexOf(".") < 0 ? ".jpg" : assetFileName.substring(assetFileName.lastIndexOf("."));
                        assetFileName = "wallpaper";
                    }
                } else if (assetFileName == null || "".equals(assetFileName)) {
                    assetFileName = "image";
                    fileExtension = ".jpg";
                }
                String imagesDir = null;
                // From Froyo on, the public pictures directory is used; earlier versions build the
                // same layout under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "Bumblebee Wallpaper";
                }
                if (imagesDir == null) {
                    imagesDir = Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Bumblebee Wallpaper";
                }
                File imagesFolder = new File(imagesDir);
                if (!imagesFolder.exists()) {
                    imagesFolder.mkdirs();
                }
                String imagesAbsolute = imagesFolder.getAbsolutePath();
                if (imagesAbsolute != null) {
                    imagesAbsolute = uniqueFileUrl(imagesAbsolute, assetFileName, fileExtension);
                }
                if (imagesAbsolute != null) {
                    exportedUri = Uri.parse(imagesAbsolute);
                }
                if (exportedUri != null) {
                    File exportedFile = new File(exportedUri.getPath());
                    if (exportedFile != null) {
                        try {
                            copyAssetToFile(getResources().getAssets().openFd(positionPath), exportedFile);
                            // Asks the media scanner to index the new file so it shows in gallery
                            // apps and in MediaStore queries.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportedUri));
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                        }
                    }
                }
            }
        }
        return exportedUri;
    }

    // Appends an increasing number to the name until no file of that name exists in the folder
    private static String uniqueFileUrl(String fileFolder, String name, String extension) {
        String number = "";
        File file = new File(fileFolder, name + extension);
        int index = 0;
        while (file.exists()) {
            index++;
            number = Integer.toString(index);
            file = new File(fileFolder, name + number + extension);
        }
        return "file://" + fileFolder + File.separator + name + number + extension;
    }

    /**
     * Returns the activity's title string as its analytics name.
     */
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery120648_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    static {
        // Creates the shared helper once, when the class is loaded.
        parentChecker = new MivorioActivity.MivorioHelper();
    }

    /**
     * Parent class names come from a string array resource.
     */
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isDetailActivity() {
        return true;
    }
}
