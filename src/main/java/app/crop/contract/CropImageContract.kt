/*
 * Wraps a runtime permission request as an activity result contract and, on result, pairs the
 * grant flag with a preconfigured image cropper builder. The input string is the permission name
 * passed to RequestPermission. createIntent resolves the toolbar colour from the context and then
 * delegates; parseResult delegates back and builds the RxPaparazzo single-selection builder with
 * UCrop options.
 */
package app.crop.contract

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.talvovan.client.R
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo
import com.yalantis.ucrop.UCrop

class CropImageContract(private val fragment: Fragment) : androidx.activity.result.contract.ActivityResultContract<String, CropImageContract.CropResult>() {

	/**
	 * Stays 0 until createIntent runs, and buildCropper reads it, so createIntent must come first
	 * on the same instance.
	 */
	private var toolbarColor: Int = 0
	private val pickImage = RequestPermission()

	override fun createIntent(context: Context, input: String): Intent {
		toolbarColor = ContextCompat.getColor(
			context,
			R.color.orange_bg
		)
		return pickImage.createIntent(context, input)
	}

	override fun parseResult(resultCode: Int, intent: Intent?): CropResult {
		val image = pickImage.parseResult(resultCode, intent)
		// The cropper is built even when permission was denied, so callers must check isGranted
		// first.
		return CropResult(image, buildCropper())
	}

	private fun buildCropper() = RxPaparazzo.single(fragment)
		.crop(
			UCrop.Options().apply {
				setToolbarTitle(fragment.getString(R.string.editing))
				setToolbarColor(toolbarColor)
				setCompressionFormat(Bitmap.CompressFormat.WEBP)
				setCircleDimmedLayer(true)
			}
		)

	class CropResult(
		val isGranted: Boolean,
		val paparazzo: RxPaparazzo.SingleSelectionBuilder<Fragment>
	)
}
