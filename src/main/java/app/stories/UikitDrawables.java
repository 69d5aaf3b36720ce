package app.stories;

import com.talvovan.client.R;

/**
 * Drawables from R under the names their callers use.
 */
public final class UikitDrawables {
    public static final int DISLIKE = R.drawable.stories_dislike;
    public static final int LIKE = R.drawable.stories_like;
}
