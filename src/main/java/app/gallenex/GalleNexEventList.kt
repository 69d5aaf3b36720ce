package app.gallenex

/**
 * Only START is listed. This list builds the AllowListFilter used by GalleNexPresenter.
 */
val events: List<GalleNexEvent> = listOf(GalleNexEvent.START)
