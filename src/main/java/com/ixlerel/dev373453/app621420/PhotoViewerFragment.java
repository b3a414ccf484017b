/*
 * One pager page. newInstance packs the asset path, texts and colours into the arguments, and sets
 * the caption state on the instance. onCreateView decodes the photo, fills the texts, applies the
 * colours and sets the caption panel's state without a fade. updateCaptions handles all later
 * toggles. It records the state even while no view exists, so a page built later starts in the
 * last state it was given.
 */
package com.ixlerel.dev373453.app621420;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * A page of the photo screens: the photo from the app's assets, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Argument keys. The arguments survive when the framework rebuilds the fragment.
     */
    private static final String ARG_ASSET_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_SETTINGS = "settings";

    private boolean captionsVisible;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, PhotoSettings settings) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putSerializable(ARG_SETTINGS, settings);
        fragment.setArguments(args);
        // Kept on the instance, not in the arguments, so an instance the framework rebuilds starts
        // at false until updateCaptions is called.
        fragment.captionsVisible = captionsVisible;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View page = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // try-with-resources closes the asset stream. A missing asset is only logged, which leaves
        // the page with its texts but no image.
        try (InputStream in = getActivity().getAssets().open(args.getString(ARG_ASSET_PATH))) {
            photo.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A long press on the photo opens the screen's context menu.
        registerForContextMenu(photo);

        TextView title = (TextView) page.findViewById(R.id.photo_title);
        TextView caption = (TextView) page.findViewById(R.id.photo_caption);
        title.setText(args.getString(ARG_TITLE));
        caption.setText(args.getString(ARG_CAPTION));
        // The panel is kept so that updateCaptions can reach it later.
        captionPanel = page.findViewById(R.id.caption_panel);
        PhotoSettings settings = (PhotoSettings) args.getSerializable(ARG_SETTINGS);
        // Settings are null only when none were passed; the layout's own colours then stay.
        if (settings != null) {
            title.setTextColor(settings.captionTextColor);
            caption.setTextColor(settings.captionTextColor);
            captionPanel.setBackgroundColor(settings.captionBackgroundColor);
        }
        // Applies the stored state with no fade, because the page is not on screen yet.
        updateCaptions(captionsVisible, false);
        return page;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference stops updateCaptions from touching a destroyed view. Until the
        // next onCreateView, calls only record the state.
        captionPanel = null;
    }

    /**
     * Shows or hides the title and caption, fading them when animate. Before the page's views
     * exist, the state is kept for when they are made.
     */
    public void updateCaptions(boolean visible, boolean animate) {
        captionsVisible = visible;
        if (captionPanel == null) {
            return;
        }
        final View panel = captionPanel;
        // Cancelling stops a running fade without running its end action, so a fade-out in
        // progress cannot set GONE after a later show.
        panel.animate().cancel();
        if (!animate) {
            // Alpha is reset because a cancelled fade-out can leave the panel at a partial or zero
            // alpha.
            panel.setAlpha(1f);
            panel.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else if (visible) {
            // A panel that is still visible, such as one halfway through a fade-out, fades back up
            // from its current alpha instead of jumping to 0.
            if (panel.getVisibility() != View.VISIBLE) {
                panel.setAlpha(0f);
                panel.setVisibility(View.VISIBLE);
            }
            panel.animate().alpha(1f);
        } else {
            // Visibility becomes GONE only when the fade ends, so the panel keeps its space until
            // it has faded out.
            panel.animate().alpha(0f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    panel.setVisibility(View.GONE);
                }
            });
        }
    }
}
