/*
 * One photo page. newInstance packs the asset path, title, caption, starting caption state and
 * viewer settings into the arguments, so the system can rebuild the fragment from them. onCreate
 * takes captionsShown from those arguments. onCreateView builds the page: background colour, the
 * photo decoded by Glide, a context menu on the photo, and the caption panel shown or hidden.
 * After that, the host can call setCaptionsShown at any time. captionsShown holds the latest
 * request even while there is no view, and captionPanel is non-null only between onCreateView and
 * onDestroyView.
 */
package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the photo viewer: the photo from the assets with its title and caption, which can be
 * shown or hidden. A long press on the photo opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Argument keys. newInstance writes them, and onCreate and onCreateView read them back.
     */
    private static final String ASSET_PATH = "asset_path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_SHOWN = "captions_shown";
    private static final String SETTINGS = "settings";

    /**
     * The latest request. Because it outlives the view, a rebuilt view starts in the requested
     * state.
     */
    private boolean captionsShown;
    /**
     * Null before onCreateView and after onDestroyView; setCaptionsShown checks for that.
     */
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsShown, ViewerSettings settings) {
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_SHOWN, captionsShown);
        // ViewerSettings is Serializable, which lets it travel in the Bundle.
        args.putSerializable(SETTINGS, settings);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        captionsShown = getArguments().getBoolean(CAPTIONS_SHOWN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        view.setBackgroundColor(((ViewerSettings) args.getSerializable(SETTINGS)).backgroundColor);

        ImageView photo = view.findViewById(R.id.photo);
        Glide.with(this).load(Uri.parse("file:///android_asset/" + args.getString(ASSET_PATH))).into(photo);
        // A long press on the photo then opens the host activity's context menu, with this view as
        // the target.
        registerForContextMenu(photo);

        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        captionPanel.setVisibility(captionsShown ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without the view, setCaptionsShown returns early instead of touching a panel that is no
        // longer on screen.
        captionPanel = null;
    }

    /** Shows or hides the title and caption, fading them when animate is set. */
    public void setCaptionsShown(boolean shown, boolean animate) {
        // Stored before the null check, so a request made while there is no view still takes
        // effect when the view is created.
        captionsShown = shown;
        final View panel = captionPanel;
        if (panel == null) {
            return;
        }
        // Stops a fade that is still running, so the new state starts from the panel's current
        // alpha.
        panel.animate().cancel();
        if (!animate) {
            // Reset to full opacity, because a cancelled fade may have left the alpha part way.
            panel.setAlpha(1f);
            panel.setVisibility(shown ? View.VISIBLE : View.GONE);
            return;
        }
        // A hidden panel becomes visible at alpha 0 so a fade-in has something to draw.
        if (panel.getVisibility() != View.VISIBLE) {
            panel.setAlpha(0f);
            panel.setVisibility(View.VISIBLE);
        }
        panel.animate().alpha(shown ? 1f : 0f).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Reads the field rather than shown, so the final visibility follows the most
                // recent call.
                panel.setVisibility(captionsShown ? View.VISIBLE : View.GONE);
            }
        });
    }
}
