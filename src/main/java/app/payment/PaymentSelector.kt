/*
 * Decides which payment method an order uses and builds the list of methods a user can pick from.
 * getPaymentInfo reads the stored choice from PaymentInfoStore and keeps it while the allowed
 * types and cards still support it; otherwise selectNewPayment checks both wallets, writes a new
 * choice to the store and reads it back. getPaymentInfoList zips wallet readiness, the cards (only
 * when ONLINE is allowed) and the allowed types into an ordered list. Wallets are queried only for
 * allowed wallet types, and a failed query counts as not ready.
 */
package app.payment

import app.auth.PaymentInfoStore
import logging.Logger2
import app.payment2.GooglePayClient
import app.payment5.PaymentInfo
import app.samsungpay.SamsungPayClient
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import io.reactivex.functions.Function4
import ru.pridanor.core.data.model.responses.cards.CreditCard
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType

/**
 * Chooses and lists payment options from the allowed types, the stored choice and wallet
 * readiness. All work runs on Schedulers.io().
 */
class PaymentSelector constructor(
    private val paymentTypeRepository: PaymentInfoStore,
    private val gpayRepository: GooglePayClient,
    private val samsungPayRepository: SamsungPayClient,
) : PaymentInfoSource {

    override fun getPaymentInfo(
        cards: List<CreditCard>,
        allowedPaymentTypes: List<PaymentType>,
        isGetNewCardByDefault: Boolean
    ): Single<PaymentInfo> {
        return Single
            .defer {
                selectPayment(cards, allowedPaymentTypes, isGetNewCardByDefault)
            }
            .subscribeOn(Schedulers.io())
    }

    override fun getPaymentInfoList(
        cards: List<CreditCard>,
        allowedPaymentTypes: List<PaymentType>
    ): Single<List<PaymentInfo>> {
        // All four sources must succeed before PaymentMethodsCombiner runs; the wallet sources
        // never fail, because their errors are mapped to false.
        return Single
            .zip(
                isGpayAvailable(allowedPaymentTypes),
                isSamsungPayAvailable(allowedPaymentTypes),
                cardsIfOnline(cards, allowedPaymentTypes),
                Single.just(allowedPaymentTypes),
                PaymentMethodsCombiner()
            )
            .subscribeOn(Schedulers.io())
    }

    private fun cardsIfOnline(
        cards: List<CreditCard>,
        allowedPaymentTypes: List<PaymentType>
    ): Single<List<CreditCard>> {
        return Single.defer {
            // Saved cards are offered only when ONLINE is allowed; otherwise the combiner receives
            // an empty list.
            if (allowedPaymentTypes.contains(PaymentType.ONLINE)) {
                Single.just(cards)
            } else {
                Single.just(emptyList<CreditCard>())
            }
        }
    }

    // Keeps the stored payment while it is still allowed, otherwise selects a new one
    private fun selectPayment(
        cards: List<CreditCard>,
        allowedPaymentTypes: List<PaymentType>,
        isGetNewCardByDefault: Boolean
    ): Single<PaymentInfo> {
        val paymentInfo = paymentTypeRepository.paymentInfo
        // True means the stored choice can't be kept. Example: the stored card has bindingId "b1"
        // and no card in cards has "b1", so none returns true and a new payment is selected.
        val newPayment = when (paymentInfo) {
            null -> true
            is PaymentInfo.CardPaymentInfo -> {
                if (!allowedPaymentTypes.contains(PaymentType.ONLINE)) {
                    true
                } else {
                    val lastCardId = paymentInfo.card.bindingId
                    cards.none {
                        it.bindingId == lastCardId
                    }
                }
            }
            is PaymentInfo.NewCardInfo -> !allowedPaymentTypes.contains(PaymentType.ONLINE) ||
                (cards.isNotEmpty() && !isGetNewCardByDefault)
            is PaymentInfo.PaymentInfoPayment -> {
                val lastPayment = paymentInfo.paymentType
                !allowedPaymentTypes.contains(lastPayment)
            }
        }
        return if (newPayment) {
            selectNewPayment(cards, allowedPaymentTypes)
        } else {
            // newPayment is false only for a non-null paymentInfo, since null maps to true, so the
            // assertion can't throw.
            Single.just(paymentInfo!!)
        }
    }

    private fun selectNewPayment(
        cards: List<CreditCard>,
        allowedPaymentTypes: List<PaymentType>
    ): Single<PaymentInfo> {
        // Priority is Google Pay, then Samsung Pay, then ONLINE (with the first saved card, or
        // none), and CASH when none of these apply.
        return Single.zip(
            isGpayAvailable(allowedPaymentTypes),
            isSamsungPayAvailable(allowedPaymentTypes),
            { isGooglePayAvailable, isSamsungPayAvailable ->

                if (isGooglePayAvailable) {
                    paymentTypeRepository.selectPayment(paymentType = PaymentType.ANDROID_PAY)

                } else if (isSamsungPayAvailable) {
                    paymentTypeRepository.selectPayment(paymentType = PaymentType.SAMSUNG_PAY)

                } else if (allowedPaymentTypes.contains(PaymentType.ONLINE)) {
                    if (cards.isNotEmpty()) {
                        paymentTypeRepository.selectPayment(
                            paymentType = PaymentType.ONLINE,
                            card = cards.first()
                        )

                    } else {
                        paymentTypeRepository.selectPayment(paymentType = PaymentType.ONLINE, card = null)

                    }

                } else {
                    paymentTypeRepository.selectPayment(paymentType = PaymentType.CASH, card = null)
                }

                // The result is whatever the store holds after the write; if it is still null, the
                // thrown PaymentInfoNotFoundException makes the Single fail.
                paymentTypeRepository.paymentInfo ?: throw PaymentInfoNotFoundException()
            }
        )
    }


    private fun isGpayAvailable(allowedPaymentTypes: List<PaymentType>): Single<Boolean> {
        return Single.defer {
            if (allowedPaymentTypes.contains(PaymentType.ANDROID_PAY)) {
                // The readiness check runs only when ANDROID_PAY is allowed; any error is logged
                // and treated as not ready, so it can't fail the zip.
                gpayRepository
                    .isReadyToPay()
                    .onErrorReturn {
                        Logger2.error(it)
                        false
                    }
            } else {
                Single.just(false)
            }
        }
    }

    private fun isSamsungPayAvailable(allowedPaymentTypes: List<PaymentType>): Single<Boolean> {
        return Single.defer {
            if (allowedPaymentTypes.contains(PaymentType.SAMSUNG_PAY)) {
                // Works like isGpayAvailable, gated on SAMSUNG_PAY and asking the Samsung Pay
                // client.
                samsungPayRepository
                    .isReady()
                    .onErrorReturn {
                        Logger2.error(it)
                        false
                    }
            } else {
                Single.just(false)
            }
        }
    }

    /**
     * Fixes the display order: saved cards first, then ready wallets, then the allowed types in a
     * set sequence. The order of allowedPaymentTypes has no effect. Example: one card, no ready
     * wallet, allowed [CASH, ONLINE] gives [card, NewCardInfo, CASH].
     */
    private class PaymentMethodsCombiner : Function4<Boolean, Boolean, List<CreditCard>, List<PaymentType>, List<PaymentInfo>> {
        override fun apply(
            isGpayAvailable: Boolean,
            isSamsungPayAvailable: Boolean,
            cards: List<CreditCard>,
            allowedPaymentTypes: List<PaymentType>
        ): List<PaymentInfo> {
            val financeList = ArrayList<PaymentInfo>()
            financeList.addAll(cards.map { PaymentInfo.CardPaymentInfo(it) })

            if (isGpayAvailable) {
                financeList.add(PaymentInfo.PaymentInfoPayment(PaymentType.ANDROID_PAY))
            }

            if (isSamsungPayAvailable) {
                financeList.add(PaymentInfo.PaymentInfoPayment(PaymentType.SAMSUNG_PAY))
            }

            if (allowedPaymentTypes.contains(PaymentType.SBP)) {
                financeList.add(PaymentInfo.PaymentInfoPayment(PaymentType.SBP))
            }

            if (allowedPaymentTypes.contains(PaymentType.ONLINE)) {
                financeList.add(PaymentInfo.NewCardInfo)
            }

            if (allowedPaymentTypes.contains(PaymentType.CARD)) {
                financeList.add(PaymentInfo.PaymentInfoPayment(PaymentType.CARD))
            }

            if (allowedPaymentTypes.contains(PaymentType.CASH)) {
                financeList.add(PaymentInfo.PaymentInfoPayment(PaymentType.CASH))
            }

            if (allowedPaymentTypes.contains(PaymentType.PARTS)) {
                financeList.add(PaymentInfo.PaymentInfoPayment(PaymentType.PARTS))
            }

            if (allowedPaymentTypes.contains(PaymentType.NETMONET)) {
                financeList.add(PaymentInfo.PaymentInfoPayment(PaymentType.NETMONET))
            }

            return financeList.toList()
        }

    }
}
