/*
 * Negative-button action for the remove-dish dialog: it only dismisses the dialog, so nothing is
 * removed.
 */
package com.talvovan.app.screens.basket

import android.content.DialogInterface

internal class RemoveItemCancelListener : (DialogInterface, Int) -> Unit {
    override fun invoke(dialogInterface: DialogInterface, buttonId: Int) {
        dialogInterface.dismiss()
    }
}
