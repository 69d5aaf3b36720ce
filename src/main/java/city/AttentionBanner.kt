/*
 * Groups a banner's style, title, body and optional attention icon type.
 */
package city

data class AttentionBanner(
    val bannerStyle: String,
    val bannerTitle: String,
    val bannerBody: String,
    val bannerIcon: AttentionType?
)
