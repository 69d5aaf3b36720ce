// Stand-in for the unserved RxPaparazzo picker library (com.github.miguelbcr:RxPaparazzo): the single-image builder and the crop options the app gives it.
package com.miguelbcr.ui.rx_paparazzo2

import com.yalantis.ucrop.UCrop

object RxPaparazzo {
    @JvmStatic
    fun <T : Any> single(ui: T): SingleSelectionBuilder<T> = SingleSelectionBuilder(ui)

    class SingleSelectionBuilder<T : Any>(val ui: T) {
        var options: UCrop.Options? = null
            private set

        fun crop(options: UCrop.Options): SingleSelectionBuilder<T> = apply { this.options = options }
    }
}
