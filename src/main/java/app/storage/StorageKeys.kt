package app.storage

/**
 * The keys of the values kept in KeyValueStorage; each is stored under its name.
 */
enum class StorageKeys {
    Basket,
    Location,
    PaymentMethod,
    HomeAddress,
    DeliveryOption,
    AuthToken,
    RefreshToken,
    Language,
    WorkAddress,
    Currency,
    Phone
}
