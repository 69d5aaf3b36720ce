/*
 * Holds a pop-up's id, source JSON, rows, expiry time and background color.
 */
package io.jaldafen.android.data.network.wss_responses

data class PopUpMessage(
    val id: String,
    val sourceJson: String,
    val rows: ArrayList<PopUpRow>,
    val expirationTime: Long,
    val backgroundColor: String,
)
