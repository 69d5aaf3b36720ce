/*
 * Models like data: whether something is liked and how many likes it has.
 */
package app.like.state

sealed interface LikeState {

    class LikeInfo(
        val isLiked: Boolean,
        val likesCount: Int
    ) : LikeState

}
