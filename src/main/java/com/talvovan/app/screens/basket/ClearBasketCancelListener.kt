/*
 * Negative-button action for the clear-basket dialog: it only dismisses the dialog, leaving the
 * basket as it was.
 */
package com.talvovan.app.screens.basket

import android.content.DialogInterface

internal class ClearBasketCancelListener : (DialogInterface, Int) -> Unit {
    override fun invoke(dialogInterface: DialogInterface, buttonId: Int) {
        dialogInterface.dismiss()
    }
}
