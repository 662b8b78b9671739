/*
 * Loads a bitmap from the APK's assets with Glide and stores it in AdSessionManager under its
 * path. It sets the bitmap on the ImageView only if the view's tag still equals that path. Callers
 * tag the view with the path before execute, as PhotoViewerFragment does, so a view that was
 * re-tagged or already filled is left alone.
 */
package com.mivorio.dev649829.app725793;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads an asset with Glide into the shared cache, and shows it on the view while the view still
 * waits for that path (its tag).
 */
public class ImageLoadTask extends SimpleTarget<Bitmap> {
    private final ImageView imageView;
    private final String path;

    public ImageLoadTask(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    public void execute() {
        Glide.with(imageView.getContext().getApplicationContext()).load(Uri.parse("file:///android_asset/" + path)).asBitmap().into(this);
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        BitmapDrawable drawable = new BitmapDrawable(imageView.getResources(), bitmap);
        AdSessionManager.getInstance(imageView.getContext()).put(path, drawable);
        // A view whose tag changed or was cleared keeps its current image, but the cache still
        // gets the bitmap.
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
