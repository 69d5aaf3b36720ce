package app.payments

import android.content.Context
import android.content.SharedPreferences
import app.network.SessionInterceptor
import app.pay.OAuthToken
import app.telnotia.PayConfig
import app.state.PrefsStateStore
import app.state.StateStore
import com.yandex.pay.core.events.YPayMetrica
import com.yandex.xplat.common.NetworkConfig
import app.promise.f1_2
import okhttp3.Interceptor
import app.analytics5.c_2
import app.analytics5.e_2
import app.analytics5.f_2

/**
 * Holds the payment objects built from one PayConfig. Most of them are created on first use.
 */
internal class PaymentComponents(
        applicationContext: Context,
        val config: PayConfig
) {

    private val appContext = applicationContext

    val context: Context
        get() = appContext

    val sharedPreferences by lazy { loadSharedPreferences(context) }

    /**
     * A single instance is shared by the network interceptor and by metrica.
     */
    val sessionHolder by lazy { c_2(config.merchant) }

    val metrica: YPayMetrica by lazy(::createYPayMetrica)

    val networkConfig by lazy(::createNetworkConfig)

    /**
     * Not lazy, so constructing this class already opens the preferences file.
     */
    val state: StateStore<OAuthToken> = PrefsStateStore(sharedPreferences)

    private fun createNetworkConfig(): NetworkConfig {

        // Every request passes through SessionInterceptor, which is built on the same
        // sessionHolder.
        return NetworkConfig(
                config.isTestEnvironment,
                f1_2.a(false),
                createInterceptors(sessionHolder),
                null,
                null
        )
    }

    private fun createYPayMetrica(): YPayMetrica {

        return e_2(
                appContext,
                false,
                config.merchant,
                f_2.a(appContext, config.isTestEnvironment),
                sessionHolder
        )
    }

    // настраиваем приватное хранилище
    private fun loadSharedPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences("ypay_preferences", Context.MODE_PRIVATE)


    private fun createInterceptors(sessionHolder: c_2): List<Interceptor> =
            listOf(SessionInterceptor(sessionHolder))

}
