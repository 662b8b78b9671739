/*
 * Base activity. onCreate applies an optional style overlay to the theme before super.onCreate,
 * then asks the subclass to set its layout, installs the view with id toolbar as the action bar
 * and turns on the Up arrow. Pressing Up starts the first class named by getParentClassNamesArray
 * with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen. Subclasses supply the answers through the
 * abstract methods, and MivorioHelper reads the current theme's resource name.
 */
package com.mivorio.dev649829.app725793;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import java.util.Locale;

/**
 * Base of the app's screens: lays out the screen, makes its Toolbar the action bar and offers Up
 * to the parent screen when the theme allows it.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    public static class MivorioHelper {
        // Whether the screen's theme is of the given name, such as "material".
        public static boolean hasTheme(Context context, String themeName) {
            // A substring test on the lowercased entry name, so an entry named AppTheme.Material
            // matches "material". Locale.US keeps the lowercasing the same on every device
            // language.
            String entryName = context.getResources().getResourceEntryName(ThemeHelper.getThemeId(context));
            return entryName.toLowerCase(Locale.US).contains(themeName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int detailOverridesResId = getDetailOverridesResId();
        if (detailOverridesResId != 0) {
            // Applied before super.onCreate so the overlay is in place when the window and content
            // are built; true lets its values override the theme's.
            getTheme().applyStyle(detailOverridesResId, true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            // The layout set just above must contain R.id.toolbar.
            setSupportActionBar(findViewById(R.id.toolbar));
        }
        // Checked for null because without a toolbar the theme may give no action bar.
        if (isParentReachable() && getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            try {
                // Only the first parent name is used. If that class can't be loaded, the item
                // falls through to the default handling below.
                Intent parentIntent = new Intent(this, Class.forName(getParentClassNamesArray()[0]));
                // CLEAR_TOP brings an existing parent to the front and removes the screens above
                // it, instead of stacking a new copy.
                parentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(parentIntent);
                finish();
                return true;
            } catch (ClassNotFoundException e) {
            }
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleResId) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(titleResId);
        }
    }

    protected int getDetailOverridesResId() {
        // 0 means no overlay, and onCreate then skips applyStyle.
        return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : 0;
    }

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isDetailActivity();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isParentReachable();
}
