/*
 * Adapts a PaySdkHolder into a function that returns its PaymentComponents when invoked.
 */
package com.yandex.pay.core.ui

import app.payments.PaySdkHolder
import app.payments.PaymentComponents

internal class CoreComponentGetter(
    private val holder: PaySdkHolder,
) : () -> PaymentComponents {
    override fun invoke(): PaymentComponents = holder.get()
}
