// Stand-in for the unserved uCrop library (com.github.yalantis:ucrop): the crop screen's options, kept in a Bundle as uCrop keeps them.
package com.yalantis.ucrop

import android.graphics.Bitmap
import android.os.Bundle

class UCrop {
    class Options {
        val optionBundle = Bundle()

        fun setCompressionFormat(format: Bitmap.CompressFormat) =
            optionBundle.putString("$PREFIX.CompressionFormatName", format.name)

        fun setCircleDimmedLayer(isCircle: Boolean) = optionBundle.putBoolean("$PREFIX.CircleDimmedLayer", isCircle)

        fun setToolbarColor(color: Int) = optionBundle.putInt("$PREFIX.ToolbarColor", color)

        fun setToolbarTitle(text: String?) = optionBundle.putString("$PREFIX.UcropToolbarTitleText", text)
    }

    private companion object {
        const val PREFIX = "com.yalantis.ucrop"
    }
}
