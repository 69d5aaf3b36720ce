/*
 * Three like states: none, liked or disliked.
 */
package app.qualavik

enum class LikeState {
    STATE_NONE,
    STATE_LIKED,
    STATE_DISLIKED,
}
