/*
 * Receives a payment's final success flag or a redirect link to follow.
 */
package card.pay

import app.promise.Link

interface PaymentCallback {

    public fun onResult(success: Boolean)

    public fun onRedirect(uri: Link)

}
