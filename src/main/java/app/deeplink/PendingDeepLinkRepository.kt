package app.deeplink

import android.content.Context
import android.net.Uri

/** Keeps a deep link that could not be opened yet (no session or no delivery address). */
interface PendingDeepLinkRepository {
    fun save(deepLink: Uri)
}

class PendingDeepLinkRepositoryImpl(context: Context) : PendingDeepLinkRepository {

    private val prefs = context.getSharedPreferences("pending_deep_link", Context.MODE_PRIVATE)

    override fun save(deepLink: Uri) {
        prefs.edit().putString("deep_link", deepLink.toString()).apply()
    }
}
