/*
 * Turns a JSON payload into app navigation. It flattens the object into a string map, stores any
 * promo code found there with its expiry, and then restarts SplashActivity in a fresh task. The
 * splash screen either starts plain or carries a deeplink URI built from the "path" value. Null
 * data, or a missing or blank path, opens the splash screen with no URI.
 */
package deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.promo3.PromoScope
import com.talvovan.app.screens.splash.SplashActivity
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.json.JSONObject
import promo.PromoRepository
import java.util.concurrent.TimeUnit

class DeeplinkHandler(
    private val context: Context,
    private val promocodeRepository: PromoRepository
) : JsonCallback {

    /**
     * Moshi adapter for a flat string-to-string map, built once on first use and then reused.
     */
    private val mapAdapter by lazy {
        val adapter = Moshi.Builder().build()
            .adapter<Map<String, String>>(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java))
        adapter
    }

    override fun handle(data: JSONObject?) {
        if (data == null) {
            openSplash()
            return
        }

        // The JSONObject is re-serialised to text so that Moshi can parse it into the map.
        val map = mapAdapter.fromJson(data.toString())
        // The promo is stored before navigating, whether or not a path is present.
        applyPromo(map)
        val path = map?.get("path")
        if (path.isNullOrBlank()) {
            openSplash()
        } else {
            openDeeplink(path)
        }
    }

    private fun applyPromo(map: Map<String, String>?) {
        val promo = map?.get("promo")
        // The expiry is read as seconds and converted to milliseconds, e.g. 1700 becomes 1700000.
        // If either value is absent or the expiry is not numeric, nothing is saved.
        val validUntil = map?.get("promo_valid_until")?.toLongOrNull()
        if (promo != null && validUntil != null) {
            promocodeRepository.savePromocode(PromoScope.GlobalPromo(promo, TimeUnit.SECONDS.toMillis(validUntil)))
        }
    }

    private fun openSplash() {
        // NEW_TASK lets a non-Activity context start the activity, and CLEAR_TASK together with it
        // replaces the existing task.
        val commandSplash: Intent = Intent(context, SplashActivity::class.java)
            .addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
        context.startActivity(commandSplash)
    }

    private fun openDeeplink(deeplink: String) {
        val deeplinkUrl = if (deeplink.startsWith(DEEPLINK_PREFIX)) deeplink else "$DEEPLINK_PREFIX$deeplink"
        val uri = Uri.parse(deeplinkUrl)
        val command: Intent = Intent(context, SplashActivity::class.java)
            .addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            .setData(uri)
        context.startActivity(command)
    }

    companion object {
        const val DEEPLINK_PREFIX = "exampleapp://app"
    }
}
