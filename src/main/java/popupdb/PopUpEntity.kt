package popupdb

/**
 * A stored pop-up: its raw JSON and when it expires, in Unix seconds (0 = never).
 */
data class PopUpEntity(val id: String, val sourceJson: String, val expirationDate: Long)
