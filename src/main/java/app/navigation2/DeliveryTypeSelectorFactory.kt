/*
 * Adapts DeliveryTypeSelectorDialog.newInstance to the function shape a screen's creator expects,
 * passing key and data through unchanged.
 */
package app.navigation2

import androidx.fragment.app.FragmentFactory
import com.talvovan.app.screens.basket.deliveryTypeSelector.DeliveryTypeSelectorData
import com.talvovan.app.screens.basket.deliveryTypeSelector.DeliveryTypeSelectorDialog

internal class DeliveryTypeSelectorFactory(
    private val key: String,
    private val data: DeliveryTypeSelectorData,
) : (FragmentFactory) -> DeliveryTypeSelectorDialog {
    /**
     * The FragmentFactory argument is ignored, so the dialog is always built from the stored key
     * and data.
     */
    override fun invoke(it: FragmentFactory): DeliveryTypeSelectorDialog =
        DeliveryTypeSelectorDialog.newInstance(key, data)
}
