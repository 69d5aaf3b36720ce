/*
 * Guides FastAdapter's diff for story items: items match by story id, contents match by full story
 * equality, and a changed pair gets a payload telling StoryBlockViewHolder what to refresh.
 */
package stories

import app.story.MediaState
import com.mikepenz.fastadapter.diff.DiffCallback

internal class StoryDiffCallback : DiffCallback<StoryBlockItem> {
    override fun areItemsTheSame(oldItem: StoryBlockItem, newItem: StoryBlockItem): Boolean {
        return oldItem.story.id == newItem.story.id
    }

    override fun areContentsTheSame(oldItem: StoryBlockItem, newItem: StoryBlockItem): Boolean {
        return oldItem.story == newItem.story
    }

    override fun getChangePayload(
        oldItem: StoryBlockItem,
        oldItemPosition: Int,
        newItem: StoryBlockItem,
        newItemPosition: Int
    ): Any? {
        val oldStory = oldItem.story
        val newStory = newItem.story

        // Only Success-to-Success pairs can yield a payload: a like change alone gives
        // LikePayload, a position change alone gives PositionPayload. Any other difference, such
        // as Loading to Success, returns null, which the holder handles as a full bind.
        return if (oldStory is MediaState.Success && newStory is MediaState.Success) {
            when {
                // When both fields change, null is returned so the item is fully rebound.
                oldStory.isLiked != newStory.isLiked &&
                    oldStory.currentMediaPosition != newStory.currentMediaPosition -> null
                oldStory.isLiked != newStory.isLiked -> LikePayload
                oldStory.currentMediaPosition != newStory.currentMediaPosition -> PositionPayload
                else -> null
            }
        } else {
            null
        }
    }
}
