/*
 * Callbacks a story view holder sends for closing, retrying, changing story or media, opening deep
 * links and story clicks.
 */
package stories

import app.story.MediaState
import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse

interface StoryActionListener {
    /**
     * The step is the signed offset between stories, +1 forward and -1 backward.
     */
    enum class Direction(val step: Int) {
        FORWARD(1),
        BACKWARD(-1)
    }

    fun onClose()
    fun onRetry(storyModel: MediaState)
    fun navigateStory(id: String, step: Direction)
    fun onMediaPositionChanged(currentStoryModel: MediaState, newMediaPosition: Int)
    fun openDeepLink(deepLink: ScreenDeepLinkResponse)
    fun onStoryClicked(story: MediaState.Success)
}
