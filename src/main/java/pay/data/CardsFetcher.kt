/*
 * Loads the user's saved payment cards through the repository, but only when the stored OAuth
 * token state counts as authorized.
 */
package pay.data

import app.pay.OAuthToken
import app.pay.SavedCard
import app.telnotia.TelnoTiaRepository
import storage.StateStore
import storage.TokenState

class CardsFetcher(
    private val xplatApiProvider: () -> TelnoTiaRepository,
    private val authTokenStorage: StateStore<OAuthToken>
) {
    private val api get() = xplatApiProvider()

    fun loadCards(completion: (Result<List<SavedCard>>) -> Unit) {
        // When not authorized, completion is never invoked.
        if (TokenState.isAuthorized(authTokenStorage)) {
            api.loadPaymentMethods(completion)
        }
    }
}
