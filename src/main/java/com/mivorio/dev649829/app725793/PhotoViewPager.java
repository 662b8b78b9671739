/*
 * A ViewPager that can be inflated from XML through the two-argument constructor, plus one
 * package-visible field.
 */
package com.mivorio.dev649829.app725793;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {
    // Cleared by Gallery120648_Content when a page is selected.
    Object e = null;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
