package app.stories;

import com.talvovan.client.R;

/**
 * Layouts from R under the names their callers use.
 */
public final class StoriesLayouts {
    public static final int STORIES = R.layout.fragment_stories;
    public static final int STORY_BLOCK = R.layout.item_stories_block;
    public static final int fragment_stories = R.layout.fragment_stories;
    public static final int item_stories_block = R.layout.item_stories_block;
}
