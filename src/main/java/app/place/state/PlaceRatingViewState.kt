/*
 * Holds a place rating as a star count and a description text.
 */
package app.place.state

data class PlaceRatingViewState(
  val starCount: Int,
  val ratingDescription: String
)
