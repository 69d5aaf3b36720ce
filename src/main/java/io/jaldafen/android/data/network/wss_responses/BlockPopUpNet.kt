/*
 * Holds a pop-up block's type and an optional background image.
 */
package io.jaldafen.android.data.network.wss_responses

data class BlockPopUpNet(
    val type: String,
    val backgroundImage: String?
)
