package app.resources

/** A size in pixels that is read anew on each call. */
interface DimensionSource {
    fun getDimension(): Int
}
