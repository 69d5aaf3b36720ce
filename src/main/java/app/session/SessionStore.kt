/*
 * Declares the session values a store must keep readable and writable: account, location, payment,
 * addresses, delivery option, tokens, language, currency and phone.
 */
package app.session

import app.basket.model2.BasketLocal
import app.basket2.BasketPerson
import app.payment5.PaymentInfo
import localrepo.LastCity
import localrepo.Support

interface SessionStore {
    var account: BasketLocal?
    var location: BasketPerson?
    var paymentMethod: PaymentInfo?
    var homeAddress: Support?
    var deliveryOption: LastCity?
    var authToken: String
    var refreshToken: String
    var language: String
    var workAddress: Support?
    var currency: String
    var phone: String
}
