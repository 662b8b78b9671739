/*
 * A process-wide LruCache of decoded images keyed by asset path, which photo pages read and
 * ImageLoadTask fills.
 */
package com.mivorio.dev649829.app725793;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's shared image cache, keyed by asset path.
 */
public class AdSessionManager extends LruCache<String, BitmapDrawable> {
    private static AdSessionManager instance = null;

    private AdSessionManager() {
        // LruCache's default sizeOf counts each entry as 1, so at most 32 images are kept and the
        // least recently used is evicted first.
        super(32);
    }

    public static AdSessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdSessionManager();
        }
        return instance;
    }

    // The cached image, or null after starting the task that loads it.
    public BitmapDrawable getDrawable(String path, ImageLoadTask task) {
        BitmapDrawable drawable = get(path);
        // On a miss the task loads the image and puts it in this cache itself, so the caller gets
        // null and shows nothing yet.
        if (drawable == null) {
            task.execute();
        }
        return drawable;
    }
}
