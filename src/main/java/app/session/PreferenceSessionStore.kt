/*
 * Keeps session data in a KeyValueStorage, one key per property. Each getter reads its value by
 * key and class on every access, and each setter writes through at once, so nothing is cached in
 * this class. Nullable properties return null when nothing is stored; the String properties fall
 * back to an empty string.
 */
package app.session

import app.basket.model2.BasketLocal
import app.basket2.BasketPerson
import app.payment5.PaymentInfo
import app.storage.KeyValueStorage
import app.storage.StorageKeys
import localrepo.LastCity
import localrepo.Support

internal class PreferenceSessionStore(private val keyValueStorage: KeyValueStorage) : SessionStore {
    /**
     * Stored under StorageKeys.Basket with BasketLocal as the class, so reads and writes must use
     * the same pair.
     */
    override var account: BasketLocal?
        get() = keyValueStorage[StorageKeys.Basket, BasketLocal::class]
        set(value) {
            // A null value is passed straight to put; what the storage does with it decides
            // whether the key is cleared.
            keyValueStorage.put(StorageKeys.Basket, value, BasketLocal::class)
        }

    override var location: BasketPerson?
        get() = keyValueStorage[StorageKeys.Location, BasketPerson::class]
        set(value) {
            keyValueStorage.put(StorageKeys.Location, value, BasketPerson::class)
        }

    override var paymentMethod: PaymentInfo?
        get() = keyValueStorage[StorageKeys.PaymentMethod, PaymentInfo::class]
        set(value) {
            keyValueStorage.put(StorageKeys.PaymentMethod, value, PaymentInfo::class)
        }

    override var homeAddress: Support?
        get() = keyValueStorage[StorageKeys.HomeAddress, Support::class]
        set(value) {
            keyValueStorage.put(StorageKeys.HomeAddress, value, Support::class)
        }

    override var deliveryOption: LastCity?
        get() = keyValueStorage[StorageKeys.DeliveryOption, LastCity::class]
        set(value) {
            keyValueStorage.put(StorageKeys.DeliveryOption, value, LastCity::class)
        }

    /**
     * Never returns null: a missing token reads as an empty string, so callers cannot tell a
     * missing value from a stored empty one.
     */
    override var authToken: String
        get() = keyValueStorage[StorageKeys.AuthToken, String::class] ?: ""
        set(value) {
            keyValueStorage.put(StorageKeys.AuthToken, value, String::class)
        }

    override var refreshToken: String
        get() = keyValueStorage[StorageKeys.RefreshToken, String::class] ?: ""
        set(value) {
            keyValueStorage.put(StorageKeys.RefreshToken, value, String::class)
        }

    override var language: String
        get() = keyValueStorage[StorageKeys.Language, String::class] ?: ""
        set(value) {
            keyValueStorage.put(StorageKeys.Language, value, String::class)
        }

    /**
     * Shares the Support type with homeAddress but uses its own key, so the two addresses are
     * stored independently.
     */
    override var workAddress: Support?
        get() = keyValueStorage[StorageKeys.WorkAddress, Support::class]
        set(value) {
            keyValueStorage.put(StorageKeys.WorkAddress, value, Support::class)
        }

    override var currency: String
        get() = keyValueStorage[StorageKeys.Currency, String::class] ?: ""
        set(value) {
            keyValueStorage.put(StorageKeys.Currency, value, String::class)
        }

    override var phone: String
        get() = keyValueStorage[StorageKeys.Phone, String::class] ?: ""
        set(value) {
            keyValueStorage.put(StorageKeys.Phone, value, String::class)
        }
}
