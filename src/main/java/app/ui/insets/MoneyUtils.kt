/*
 * BigDecimal helpers for prices: rounding to whole units, arithmetic with ints, summing, and
 * formatting with the session currency.
 */
package app.ui.insets

import android.content.Context
import app.resources.AppResourcesImpl
import app.money.PriceFormatter
import app.session.PreferenceSessionStore
import app.storage.KeyValueStorageImpl as PreferenceStorage
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * CEILING rounds toward positive infinity, so 2.1 gives 3 and -2.1 gives -2.
 */
fun BigDecimal.ceil(): BigDecimal {
    return setScale(0, RoundingMode.CEILING)
}

fun BigDecimal.floor(): BigDecimal {
    return setScale(0, RoundingMode.FLOOR)
}

/**
 * The result keeps this value's scale, so 10.00 / 4 gives 2.50, while 5 / 2 at scale 0 is 2.5,
 * which HALF_EVEN rounds to 2.
 */
fun BigDecimal.divideBy(value: Int) = divide(value.toBigDecimal(), RoundingMode.HALF_EVEN)

fun BigDecimal.multiplyBy(value: Int) = multiply(value.toBigDecimal())

fun <T> Iterable<T>.sumOfBy(transform: (T) -> BigDecimal): BigDecimal {
    var sum = BigDecimal.ZERO
    for (element in this) {
        sum = sum.add(transform(element))
    }
    return sum
}

fun BigDecimal?.orZero(): BigDecimal {
    return this ?: BigDecimal.ZERO
}

/**
 * Creates a new formatter and session store on every call.
 */
fun BigDecimal.formatPrice(prefix: String = "", postfix: String = "", context: Context): String =
    prefix + PriceFormatter(AppResourcesImpl(context)).format(
        this,
        PreferenceSessionStore(PreferenceStorage(context)).currency
    ).toString() + postfix
