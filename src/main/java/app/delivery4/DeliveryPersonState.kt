/*
 * Immutable flags for the delivery person screen's form fields and delete action.
 */
package app.delivery4

import app.ui.bottomsheet.OneShotState

data class DeliveryPersonState(
    val isNameFilled: Boolean = false,
    val isPhoneFilled: Boolean = false,
    val isDeleteVisible: Boolean = false
) : OneShotState()
