package app.support3

import android.content.res.Resources
import app.pay.CardNetwork
import com.talvovan.client.R

/** How a saved card is written: its last four digits after masked dots, and its network's icon. */
internal class CardTextFormatter(private val style: TextStyle) {
    enum class TextStyle(val mask: String) {
        PAY_BUTTON("•• "),
        CARD_LIST("•••• ")
    }

    fun format(resources: Resources, last4Digits: String): String = style.mask + last4Digits

    /** The network's icon; the same icon serves light and dark themes. */
    fun iconRes(network: CardNetwork, dark: Boolean): Int = when (network) {
        CardNetwork.Visa, CardNetwork.VisaElectron -> R.drawable.ic_card_visa
        CardNetwork.MasterCard, CardNetwork.Maestro -> R.drawable.ic_card_master_card
        CardNetwork.Mir -> R.drawable.ic_card_mir
        CardNetwork.AmEx -> R.drawable.ic_card_amex
        CardNetwork.Discover -> R.drawable.ic_card_discovery
        else -> R.drawable.ic_card_unknown_card
    }
}
