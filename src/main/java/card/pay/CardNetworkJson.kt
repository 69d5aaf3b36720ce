package card.pay

import java.util.Locale

/** The wire names of card networks, e.g. "MASTERCARD" for masterCard. Unknown names give null. */
object CardNetworkJson {
    fun parse(value: String): CardNetwork? =
        CardNetwork.values().firstOrNull { it.toRawString() == value.uppercase(Locale.ROOT) }
}

fun CardNetwork.toRawString(): String = name.uppercase(Locale.ROOT)
