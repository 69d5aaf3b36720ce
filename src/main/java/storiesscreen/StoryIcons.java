package storiesscreen;

import com.talvovan.client.R;

/**
 * Drawables from R under the names their callers use.
 */
public final class StoryIcons {
    public static final int DEFAULT = R.drawable.ic_story_default;
    public static final int PLACE = R.drawable.ic_story_place;
}
