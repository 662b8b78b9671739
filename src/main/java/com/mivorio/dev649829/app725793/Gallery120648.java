/*
 * Shows the photos bundled as assets as a grid of thumbnails, and lets the user open one, share
 * it, or set it as wallpaper from a long-press context menu. onCreate sizes the thumbnails from
 * the display and installs PhotoGridAdapter. Its view holders launch the detail screen on tap and
 * build the context menu, using the photo's adapter position as the item id. onContextItemSelected
 * dispatches on the group id. Wallpaper requests pass through the storage permission flow to
 * setAsWallpaper, which copies the asset into public Pictures storage, finds or creates its
 * MediaStore row and offers an attach-data chooser. Shares send a content URI for the asset, and
 * wallpaperPending, shared with WallpaperChangeReceiver, turns the next wallpaper-changed
 * broadcast into a success toast.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery120648 extends MivorioActivity {

    /**
     * Static, so one instance serves every Gallery120648; here it is read only by
     * isParentReachable.
     */
    private static MivorioHelper activityHelper = new MivorioHelper();

    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for the whole life of
     * the activity and reads wallpaperPending.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    protected RecyclerView recyclerView;
    /**
     * Stays zero until onCreate derives it from the display width; it is the span count of the
     * grid.
     */
    private int columnCount = 0;
    /**
     * Picks the layout manager in onCreate: 0 gives a list, 1 gives a grid with SpacingDecoration,
     * and any other value gives a list.
     */
    private int layoutType = 1;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoGridAdapter adapter;

    /**
     * Request code passed to requestPermissions; it is set to 2 before each request so
     * onRequestPermissionsResult can recognise the reply.
     */
    int storagePermissionRequest;
    /**
     * Holds the photo position across the asynchronous permission request, so the result callback
     * can finish the same wallpaper action.
     */
    private int selectedPosition;
    /**
     * Side length in pixels of each square thumbnail; it must be set before the adapter creates
     * view holders, which read it in their constructor.
     */
    private int thumbnailSize = 0;
    private int lastIndex = -1;

    /**
     * Gates the wallpaper menu entry, its handler and setAsWallpaper itself.
     */
    private boolean wallpaperAllowed = !FeatureFlags.isWallpaperDisabled();
    /**
     * Gates the share menu entry and its handler; together with wallpaperAllowed it decides
     * whether a context menu is attached at all.
     */
    private boolean shareAllowed = true;


    @Override
    protected void setContentView(){
        setContentView(R.layout.photo_index_main);

    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery120648_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        return activityHelper.hasTheme(this, "material");
    }
    /**
     * -1 means not loaded yet; onCreate fills it once from ThemeHelper.
     */
    int themeId = -1;

    /**
     * Set just before WallpaperManager.setStream and cleared when that call throws IOException, or
     * by the receiver once it has shown the success toast.
     */
    private boolean wallpaperPending = false;

    private Uri copyPhotoToStorage(int position, boolean wallpaper) {
        Uri photoUri = null;
        String wallpaperPath = getPhotoPath(position);
        // An empty array entry means the position has no photo file, so nothing is copied and null
        // is returned.
        if (!wallpaperPath.equals("")) {
            Uri wallpaperAssetUri = Uri.parse(wallpaperPath);
            if (wallpaperAssetUri != null) {
                String baseFileName = wallpaperAssetUri.getLastPathSegment();
                // The extension keeps its leading dot, e.g. "sunset.png" gives ".png"; a name
                // without a dot gets ".jpg".
                String extension = baseFileName.lastIndexOf(".") < 0 ? ".jpg" : baseFileName.substring(baseFileName.lastIndexOf("."));
                if (wallpaper) {
                    if (baseFileName != null && !"".equals(baseFileName)) {
                        extension = baseFileName.lastIndexOf(".") < 0 ? ".jpg" : baseFileName.substring(baseFileName.lastIndexOf("."));
                        baseFileName = "wallpaper";
                    } else {
                        baseFileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if (baseFileName == null || "".equals(baseFileName)) {
                        baseFileName = "image";
                        extension = ".jpg";
                    }
                }

                File dir = null;
                // From API 8 the system's public Pictures directory is used; older devices build
                // the same Pictures subfolder by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),File.separator + "Bumblebee Wallpaper");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Bumblebee Wallpaper");
                }
                // Creates the folder and any missing parents on first use.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String uniqueFileName = dir.getAbsolutePath();
                if(uniqueFileName != null) {
                    uniqueFileName = uniqueFileUri(uniqueFileName, baseFileName, extension);
                }
                if (uniqueFileName != null) {
                    photoUri = Uri.parse(uniqueFileName);
                    File userWallpaperFile = null;
                    if (photoUri != null) {
                        userWallpaperFile = new File(photoUri.getPath());
                        if (userWallpaperFile != null) {
                            try {
                                // openFd only works for assets stored uncompressed in the package;
                                // a compressed asset makes it throw an IOException, which is
                                // caught below, and then no scan is sent.
                                AssetFileDescriptor fd = getResources().getAssets().openFd(wallpaperPath);
                                copyAssetToFile(fd, userWallpaperFile);
                                // Asks the media scanner to index the new file so that other apps
                                // and the MediaStore query in setAsWallpaper can find it.
                                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri);
                                sendBroadcast(scanIntent);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return photoUri;
    }

    /**
     * Maps an adapter position to an asset path by indexing the photo_files array. The position
     * must be within that array's length. Non-empty entries get the gallery asset folder prefix,
     * and empty entries are returned unchanged so callers can test for "".
     */
    private String getPhotoPath(int position){
        String[] photoPathArray = getResources().getStringArray(R.array.Gallery120648_photo_files);
        String wallpaperPath = photoPathArray[position];
        if(!wallpaperPath.equals("")){
            wallpaperPath = "Gallery120648/gallery_725793_649829_120648/" + wallpaperPath;
        }
        return wallpaperPath;
    }

    private static String uniqueFileUri(String path, String baseFileName,
                                        String extension) {
        String fileName = baseFileName + extension;

        File file = new File(path, fileName);
        int uniquingNumber = 0;
        while (file.exists()) {
            uniquingNumber++;
            fileName = baseFileName + uniquingNumber + extension;
            file = new File(path, fileName);
        }
        return "file://" + path + File.separator + fileName;
    }

    /**
     * Streams the asset into the target file through an 8 KB buffer and closes both streams in
     * finally. Closing the buffered output stream also flushes its last bytes to disk.
     * IOExceptions are printed and rethrown.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFile, File userWallpaperFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8 * 1024];
            inputStream = new BufferedInputStream(assetFile.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(userWallpaperFile));
            int bytesRead;
            // read returns -1 only at the end of the stream, and only bytesRead bytes are written
            // because the last read may fill just part of the buffer.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrowing makes copyPhotoToStorage skip the media-scan broadcast for a failed copy.
            throw e;
        } finally {
           try {
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver lives from here until onDestroy; it only reacts while wallpaperPending is
        // set.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        // Loads the theme id only once per instance.
        if (themeId == -1){
            themeId = ThemeHelper.getThemeId(this);
        }

        // Set title
        setToolbarTitle(R.string.Gallery120648_activity_title);
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {

            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            final Display display = windowManager.getDefaultDisplay();
            // Starts with a third of the shorter display side as the thumbnail size, then derives
            // the column count from it.
            thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
            columnCount = display.getWidth() / thumbnailSize;
            double exactColumnCount = (double)display.getWidth()/thumbnailSize;
            // Rounds the column count up when the width does not divide evenly. Landscape
            // 1920x1080: thumbnail min(640, 360) = 360, 1920/360 = 5 but the exact value is 5.33,
            // so there are 6 columns and the thumbnail becomes 1920/6 = 320. Portrait 1080x1920
            // gives 3 columns of 360.
            if(columnCount < exactColumnCount){
                columnCount++;
            }

            /* Stretch images to fill screen evenly */
            thumbnailSize = display.getWidth() / columnCount;
            // Tells RecyclerView that changes to the adapter's content never change its own size,
            // which saves layout passes.
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    // The grid uses columnCount spans, matching the width that thumbnailSize was
                    // stretched to.
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            // Created only after thumbnailSize is final, because every view holder sizes its image
            // from it.
            adapter = new PhotoGridAdapter(this);

            if(layoutType == 1){
                recyclerView.addItemDecoration(new SpacingDecoration(this));
            }

            recyclerView.setAdapter(adapter);
        }



        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // Loads the content banner into the container found above.
        AdLoader.loadBanner(this, adLayout, AdUnits.BannerAdUnit.CONTENT);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; the receiver would leak if it stayed registered
        // after destroy.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Item ids carry the adapter position and group ids carry the action, as set in
     * onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2 is consumed with no action, and
     * other groups, or a position of -1, go to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item){
        boolean ret = true;
        final int position = item.getItemId();
        if(position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperAllowed) {
                        // This request code must match the case in onRequestPermissionsResult. The
                        // position is saved in selectedPosition so the result callback can continue
                        // with the same photo.
                        storagePermissionRequest = 2;
                        selectedPosition = position;
                        if (ContextCompat.checkSelfPermission(
                                this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // If the user has denied the permission before, a dialog explains why
                            // first; only its OK button requests the permission, while Cancel ends
                            // the flow.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String prompt = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Go ahead and get permission
                                                ActivityCompat.requestPermissions(Gallery120648.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        storagePermissionRequest);
                                                break;
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this).
                                        setMessage(prompt).
                                        setPositiveButton(android.R.string.ok, listener).
                                        setNegativeButton(android.R.string.cancel, listener).create().show();
                            } else {
                                // The answer arrives asynchronously in onRequestPermissionsResult
                                // under request code 2.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        storagePermissionRequest);
                            }
                        } else {
                            // Permission has already been granted
                            setAsWallpaper(selectedPosition);
                        }
                    }
                    break;
                case 2:
                break;
                case 3:
                    if (shareAllowed) {
                        Intent intent = null;
                        if (shareAllowed) {
                            // Shares the asset itself through a content URI, built from the
                            // provider authority plus the asset path, so no copy is written to
                            // storage.
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");

                            String contentPath = getPhotoPath(position);
                            if (!contentPath.equals("")){
                                Uri contentUri = Uri.parse("content://com.mivorio.dev649829.app725793.provider.FileAssetProvider/" + contentPath);
                                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                                // Wrapping the intent in a chooser lets the user pick the target
                                // app each time.
                                intent = Intent.createChooser(intent, getString(R.string.share_using));
                            }else {
                                // A position with no file yields no intent, so nothing is started.
                                intent = null;
                            }
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    ret = super.onContextItemSelected(item);
                    break;
            }
        }else {
            ret = super.onContextItemSelected(item);
        }
        return ret;
    }


    /**
     * Takes one of two routes. On API 9 and later, or when DeviceCompat.useChooser() is true, it
     * copies the asset to storage, resolves a MediaStore URI and offers an ACTION_ATTACH_DATA
     * chooser. When no app handles that, it uses the device fallback or WallpaperManager. Older
     * devices stream the asset straight into WallpaperManager.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperAllowed) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || DeviceCompat.useChooser()) {
                if (wallpaperAllowed) {
                    String wallpaperPath = getPhotoPath(position);
                    if (!wallpaperPath.equals("")){
                        Uri photoUri = copyPhotoToStorage(position, wallpaperAllowed);
                        Uri wallpaperMediaUri = null;
                        if(photoUri != null){
                            File wallpaperFile = new File(photoUri.getPath());
                            String filePath = wallpaperFile.getAbsolutePath();

                            // Look for media URI
                            Cursor cursor = getContentResolver().query(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    new String[]{MediaStore.Images.Media._ID},
                                    MediaStore.Images.Media.DATA + "=? ",
                                    new String[]{filePath}, null);
                            if (cursor != null && cursor.moveToFirst()) {
                                // Builds the content URI of the existing row by appending its _ID
                                // to the images collection URI.
                                int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                                wallpaperMediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
                            } else {
                                // If the wallpaper file exists, add it to the media library
                                if(wallpaperFile.exists()) {
                                    // Add image to media library
                                    ContentValues values = new ContentValues();
                                    // Only inserts when the copy is on disk, creating a row that
                                    // holds just its path.
                                    values.put(MediaStore.Images.Media.DATA, filePath);
                                    wallpaperMediaUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                }
                            }
                            // Closed whether or not a row was found.
                            if (cursor != null) {
                                cursor.close();
                            }

                            if(wallpaperMediaUri != null) {
                                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                                intent.setDataAndType(wallpaperMediaUri, "image/*");
                                intent.putExtra("mimeType", "image/*");
                                Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                                // Needed in case the chooser is started from a context without its
                                // own task.
                                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivityTitleForAnalytics();
                                try {
                                    startActivity(chooserIntent);
                                }catch (ActivityNotFoundException e){
                                    if(DeviceCompat.hasWallpaperFallback()){
                                        DeviceCompat.showWallpaperFallback(this);
                                    }else {
                                        try {
                                            if (!wallpaperPath.equals("")) {
                                                InputStream wallpaperStream = null;
                                                try {
                                                    // Set before setStream so the resulting
                                                    // wallpaper-changed broadcast produces the success
                                                    // toast.
                                                    wallpaperPending = true;
                                                    wallpaperStream = getResources().getAssets().open(wallpaperPath);
                                                    WallpaperManager.getInstance(this).setStream(wallpaperStream);
                                                    getActivityTitleForAnalytics();
                                                } catch (IOException ioe) {
                                                    wallpaperPending = false;
                                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                                } finally {
                                                    try {
                                                        if (wallpaperStream != null)
                                                            wallpaperStream.close();
                                                    } catch (IOException closeException) {
                                                    }
                                                }
                                            }
                                        } catch (NullPointerException e1){

                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Direct route for older devices: the asset stream is handed to WallpaperManager
                // with no copy or chooser.
                String wallpaperPath = getPhotoPath(position);
                if (!wallpaperPath.equals("")) {
                    InputStream wallpaperStream = null;
                    try {
                        // Same pending-flag handshake as the fallback above: set before the call
                        // and cleared on failure.
                        wallpaperPending = true;
                        wallpaperStream = getResources().getAssets().open(wallpaperPath);
                        WallpaperManager.getInstance(this).setStream(wallpaperStream);
                        getActivityTitleForAnalytics();
                    } catch (IOException ioe) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    } finally {
                        try {
                            if (wallpaperStream != null)
                                wallpaperStream.close();
                        } catch (IOException closeException) {
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            // Matches storagePermissionRequest as set in onContextItemSelected.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Continues with the position saved before the request.
                    setAsWallpaper(selectedPosition);
                }
                return;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Provides one grid cell for each entry of photo_index_files, which is a different array from
     * the photo_files array read by getPhotoPath. Field initialisers read the activity's
     * resources, so the adapter must be built after the activity is created.
     */
    public final class PhotoGridAdapter extends RecyclerView.Adapter {

        private Context context;
        private AdSessionManager thumbnailCache = null;
        private final LayoutInflater inflater;
        int photoArrayId = R.array.Gallery120648_photo_index_files;
        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(photoArrayId);

        public PhotoGridAdapter(Context context){
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.thumbnailCache = AdSessionManager.getInstance(context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
            PhotoViewHolder photoHolder = (PhotoViewHolder)holder;
            if(photoHolder != null && photoHolder.thumbnail != null) {
                // Uses the same asset folder prefix as getPhotoPath.
                String path = "Gallery120648/gallery_725793_649829_120648/" + photoFiles[position];
                ImageLoadTask task = new ImageLoadTask(photoHolder.thumbnail, path);
                // The path is stored as the tag before the lookup; it stays there while no
                // drawable is returned, and is cleared once a drawable is shown directly.
                photoHolder.thumbnail.setTag(path);
                // A non-null result is displayed at once; otherwise the view keeps its current
                // image and the task is handed over with the lookup.
                final BitmapDrawable imageDrawable = this.thumbnailCache.getDrawable(path, task);
                if (imageDrawable != null) {
                    photoHolder.thumbnail.setImageDrawable(imageDrawable);
                    photoHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
            // Inflated without attaching, because RecyclerView adds the view itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(v);
        }

        @Override
        public int getItemCount(){
            return photoFiles.length;
        }

        /**
         * Handles taps and long presses for one cell, using the holder's current adapter position.
         */
        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener{

            ImageView thumbnail = null;


            public PhotoViewHolder(View itemView){
                super(itemView);
                itemView.setOnClickListener(this);
                // Without any allowed action no context menu is attached, so a long press shows
                // nothing.
                if(wallpaperAllowed || shareAllowed) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if(thumbnail != null){
                    // Forces each thumbnail to a square of thumbnailSize pixels so the grid cells
                    // are even.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize,thumbnailSize));
                }
            }

            @Override
            public void onClick(View v){
                // getAdapterPosition returns -1 (NO_POSITION) when the holder is not bound; that
                // value is passed on as-is.
                int position = getAdapterPosition();
                try{
                    // The detail activity is looked up by name; if the class is absent the tap
                    // does nothing. CLEAR_TOP reuses an existing instance that is already on the
                    // back stack.
                    Class cls = Class.forName("com.mivorio.dev649829.app725793.Gallery120648_Content");
                    Intent intent = new Intent(Gallery120648.this, cls);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    IntentLauncher.launch(Gallery120648.this, intent);
                } catch (ClassNotFoundException e){

                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v,
                                            ContextMenu.ContextMenuInfo menuInfo) {

                // A position of -1 from an unbound holder becomes the item id, and
                // onContextItemSelected then hands it to the superclass.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if(wallpaperAllowed) {
                    // Group 1 and group 3 must match the cases in onContextItemSelected.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if(shareAllowed) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }


    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onStart(){
        super.onStart();
    }

    @Override
    protected void onStop(){
        super.onStop();
    }

    @Override
    protected void onPause(){
        super.onPause();
    }


    /**
     * Every wallpaper change, including changes made by other apps, reaches this receiver. It
     * toasts only when this activity set the flag, and clears the flag so each set shows a single
     * toast.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
