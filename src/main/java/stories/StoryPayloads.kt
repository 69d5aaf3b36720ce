package stories

/** Partial-update payload: only the like of a loaded story changed. */
internal object LikePayload

/** Partial-update payload: only the media position of a loaded story changed. */
internal object PositionPayload
