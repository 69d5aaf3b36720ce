/*
 * Acts as a dialog click callback that dismisses the dialog for any button index it receives.
 */
package com.talvovan.app.screens.basket

private object DismissDialogListener : (android.content.DialogInterface, Int) -> Unit {
	override fun invoke(dialogInterface: android.content.DialogInterface, i: Int) =
		dialogInterface.dismiss()
}
