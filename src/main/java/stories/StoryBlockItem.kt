/*
 * Wraps one MediaState and a Glide RequestManager as a FastAdapter item that StoryBlockViewHolder
 * renders. The identifier comes from the story id, while equality and hashing use the whole story,
 * so an updated story under the same id keeps its identifier but compares unequal.
 */
package stories

import android.view.View
import app.story.MediaState
import app.stories.StoriesLayouts
import app.stories.UikitViewIds
import com.bumptech.glide.RequestManager
import com.mikepenz.fastadapter.items.AbstractItem

class StoryBlockItem(
    val story : MediaState,
    val requestManager : RequestManager
) : AbstractItem<StoryBlockViewHolder>() {

    override var identifier : Long = computeIdentifier(story)

    override fun equals(other : Any?) : Boolean {
        // The requestManager is ignored, so two items holding equal stories are equal.
        val otherStory = (other as? StoryBlockItem)?.story
        return story == otherStory
    }

    override fun hashCode() : Int {
        return story.hashCode()
    }

    override val type : Int
        get() = UikitViewIds.STORY_BLOCK

    override val layoutRes : Int
        get() = StoriesLayouts.STORY_BLOCK

    override fun getViewHolder(v : View) : StoryBlockViewHolder {
        return StoryBlockViewHolder(v)
    }

    override fun toString() : String {
        return "StoryBlockItem(story=$story, requestManager=$requestManager)"
    }

    companion object {
        /**
         * Widens the id's Int hash to Long, so two ids with the same hash get the same identifier.
         */
        fun computeIdentifier(story : MediaState) : Long {
            return story.id.hashCode().toLong()
        }
    }
}
