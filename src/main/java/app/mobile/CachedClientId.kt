package app.mobile

import app.ui.insets.hex
import app.ui.insets.sha256
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class CachedClientId(
    mobileService: MobileService
) {
    /**
     * The raw id is digested, then encoded; cache() makes every later subscriber reuse the first
     * result, error included.
     */
    private val clientId: Single<String> = mobileService.clientId
        .map { mapClientId(it) }
        .subscribeOn(Schedulers.io()).cache()

    private fun mapClientId(it: String): String {
        return it.sha256().hex()
    }

    fun getClientId() = clientId
}
