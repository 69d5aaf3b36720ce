/*
 * Copies twelve view ids of the stories screen from the generated R class into constants named
 * after the R.id fields they come from. Each constant holds the same int as its R.id counterpart,
 * so either one finds the same view.
 */
package stories;

import com.talvovan.client.R;

/**
 * View and item-type ids from R under the names their callers use.
 */
public final class StoriesViewIds {
    public static final int button = R.id.button;
    public static final int container = R.id.container;
    public static final int cover = R.id.cover;
    public static final int error_view = R.id.error_view;
    public static final int guideline = R.id.guideline;
    public static final int icon = R.id.icon;
    public static final int image = R.id.image;
    public static final int overlay = R.id.overlay;
    public static final int progress_bar = R.id.progress_bar;
    public static final int segmented_progress = R.id.segmented_progress;
    public static final int tap_left = R.id.tap_left;
    public static final int tap_right = R.id.tap_right;
}
