/*
 * A function object that produces a DorveRaDialog from the order price and tag it holds from
 * construction.
 */
package app.navigation2

import androidx.fragment.app.FragmentFactory
import com.talvovan.app.view.changedialog.DorveRaDialog
import java.math.BigDecimal

internal class DorveRaCreator(private val orderPrice: BigDecimal, private val tag: String) :
        (FragmentFactory) -> DorveRaDialog {

        /**
         * The factory argument is ignored.
         */
        override fun invoke(factory: FragmentFactory): DorveRaDialog =
                DorveRaDialog.newInstance(orderPrice, tag)
}
