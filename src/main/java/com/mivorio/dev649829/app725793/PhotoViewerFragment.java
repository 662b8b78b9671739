/*
 * One page is built from its argument bundle. newInstance stores the path, title, caption and
 * captions flag there, and onCreateView reads them back to fill the page and fetch the photo from
 * the shared cache, starting an ImageLoadTask on a miss. setCaptionsShown writes the flag back
 * into the arguments before touching the views, so the state reaches live pages and survives
 * recreation. The cache field is set only by newInstance and is refilled from the singleton when
 * it is absent.
 */
package com.mivorio.dev649829.app725793;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, its title and its caption. Long-pressing the photo
 * opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_SHOWN = "captionsShown";

    private AdSessionManager cache = null;
    private View titleView = null;
    private View captionView = null;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsShown, AdSessionManager cache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
        fragment.setArguments(args);
        // Kept as a field because a Bundle can't hold the cache.
        fragment.cache = cache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        Bundle args = getArguments();
        String path = args.getString(ARG_PATH);
        TextView title = view.findViewById(R.id.title);
        TextView caption = view.findViewById(R.id.caption);
        title.setText(args.getString(ARG_TITLE));
        caption.setText(args.getString(ARG_CAPTION));
        titleView = title;
        captionView = caption;
        // Called with animated false so a new page takes its state without a fade. It must come
        // after the two assignments above, or it would return early and leave the views as
        // inflated.
        setCaptionsShown(args.getBoolean(ARG_CAPTIONS_SHOWN), false);

        // A page that the pager restores after recreation has no cache handed in.
        if (cache == null) {
            cache = AdSessionManager.getInstance(getActivity());
        }
        ImageView photo = view.findViewById(R.id.photo);
        // Tagging the view with its path before the lookup lets the ImageLoadTask set the photo
        // only while the tag still matches.
        photo.setTag(path);
        BitmapDrawable photoDrawable = cache.getDrawable(path, new ImageLoadTask(photo, path));
        // On a hit the photo is shown at once and the tag is cleared, since no load is waiting for
        // this view.
        if (photoDrawable != null) {
            photo.setImageDrawable(photoDrawable);
            photo.setTag(null);
        }
        // The activity's onCreateContextMenu receives the long-pressed photo as its view.
        registerForContextMenu(photo);
        return view;
    }

    // The state is kept in the arguments, so a page restored after recreation keeps it too.
    public void setCaptionsShown(boolean shown, boolean animated) {
        getArguments().putBoolean(ARG_CAPTIONS_SHOWN, shown);
        // Before onCreateView there are no views to change, but the argument has already been
        // updated, so the page is built in the new state.
        if (titleView == null) {
            return;
        }
        for (View view : new View[]{titleView, captionView}) {
            if (animated) {
                // The fade uses the platform's short animation time. Visibility is set right
                // after, so the end state holds whether or not the animation plays.
                AlphaAnimation fade = shown ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
                fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
                view.startAnimation(fade);
            }
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
