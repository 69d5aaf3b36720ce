/*
 * Checks StoryDiffCallback on story items built with the same MediaState id. Changing only the
 * like flag keeps the item the same but its contents different. The change payload names what
 * changed: LikePayload for a like, PositionPayload for a new current media position.
 */
package stories

import android.app.Application
import app.story.MediaState
import com.bumptech.glide.Glide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A like or a page turn in the story viewer updates the story in place. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoryDiffTest {

    /**
     * Every story shares id s1 and is watched, and only liked and page vary; the Glide request
     * manager comes from the Robolectric application.
     */
    private fun story(liked: Boolean, page: Int = 0) = StoryBlockItem(
        MediaState.Success("s1", emptyList(), isLiked = liked, isWatched = true, currentMediaPosition = page),
        Glide.with(RuntimeEnvironment.getApplication())
    )

    @Test
    fun `a like keeps the story and asks only for the like icon`() {
        val diff = StoryDiffCallback()
        val before = story(liked = false)
        val after = story(liked = true)

        assertTrue(diff.areItemsTheSame(before, after))
        assertFalse(diff.areContentsTheSame(before, after))
        assertEquals(LikePayload, diff.getChangePayload(before, 0, after, 0))
        // A page change to 2 with the like unchanged gives PositionPayload; the index arguments
        // are 0 in both calls.
        assertEquals(PositionPayload, diff.getChangePayload(before, 0, story(liked = false, page = 2), 0))
    }
}
