package app.payment

/** No payment method is stored right after one was selected. */
class PaymentInfoNotFoundException : IllegalStateException("No payment method selected")
