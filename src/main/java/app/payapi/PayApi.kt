package app.payapi

import app.pay.SavedCard

/** Loads one of the account's saved cards from the pay backend. */
interface PayApi {
    fun loadCard(cardId: String, completion: (Result<SavedCard>) -> Unit)
}
