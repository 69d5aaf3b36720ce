package app.stories;

import com.talvovan.client.R;

/**
 * View and item-type ids from R under the names their callers use.
 */
public final class UikitViewIds {
    public static final int STORY_BLOCK = R.id.story_block;
    public static final int storyBlock = R.id.content;
}
