/*
 * Holds the place header: name, info text, optional share link, like flag and count.
 */
package app.place.state

data class PlaceHeaderViewState(
  val name: String,
  val info: CharSequence,
  val shareLink: String?,
  val isLiked: Boolean,
  val likesCount: Int
)
