package paygateway

/** The card-payment gateway chosen for an order; a gateway with its own card form carries its params. */
interface PaymentGatewayConfiguration<T> {
    val paymentParams: T?
        get() = null
}
