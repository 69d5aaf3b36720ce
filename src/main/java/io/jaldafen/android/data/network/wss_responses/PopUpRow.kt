/*
 * Data holder for a list of pop-up blocks under the name blocks.
 */
package io.jaldafen.android.data.network.wss_responses

data class PopUpRow(
    val blocks: ArrayList<BlockPopUpNet>
)
