package com.locationpicker.result.model

/**
 * The address confirmed on the picker: point, text and the details typed on the details screen.
 * id is the saved address being edited, null for a new one.
 */
data class PickedAddress(
    val latitude: Double,
    val longitude: Double,
    val address: String,
    val isNew: Boolean,
    val flat: String? = null,
    val floor: String? = null,
    val entrance: String? = null,
    val deliveryComment: String? = null,
    val doorCode: String? = null,
    val id: String? = null,
)
