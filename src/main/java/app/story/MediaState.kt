/*
 * Load state of a story's media, keyed by story id, with a current position that defaults to zero.
 */
package app.story

sealed class MediaState(
    open val id: String,
    open val currentMediaPosition: Int = 0
) {
    data class Success(
        override val id: String,
        val medias: List<StoryMedia> = emptyList(),
        val isLiked: Boolean,
        val isWatched: Boolean,
        override val currentMediaPosition: Int = 0
    ) : MediaState(id, currentMediaPosition)

    /**
     * Loading and Error always report position zero.
     */
    data class Loading(override val id: String) : MediaState(id)
    data class Error(override val id: String) : MediaState(id)
}
