/*
 * Lists three order flows, each carrying string resource ids for its title, checkout button label
 * and input hint, so a screen can take all its texts from the chosen type.
 */
package app.order5

import androidx.annotation.StringRes
import com.talvovan.client.R

/**
 * titleRes is private, so outside code reads only buttonTextRes and hintRes.
 */
enum class OrderType2(
    @StringRes private val titleRes: Int,
    @StringRes val buttonTextRes: Int,
    @StringRes val hintRes: Int
) {

    ADDITIONAL_ORDER(
        titleRes = R.string.additional,
        buttonTextRes = R.string.continue_checkout,
        hintRes = R.string.write_if_need_additional
    ),
    FULL_ORDER(
        titleRes = R.string.buy_and_delivery,
        buttonTextRes = R.string.checkout_order,
        hintRes = R.string.text_order__describe_needed_goods
    ),
    TRANSFER(
        titleRes = R.string.courier_delivery,
        buttonTextRes = R.string.go_to_payment,
        hintRes = R.string.text_order__describe_your_order
    )
}
