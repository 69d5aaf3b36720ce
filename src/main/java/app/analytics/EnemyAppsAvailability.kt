/*
 * Captures whether each of four other apps is installed, checking each one by package id through
 * the Context.isAppInstalled extension.
 */
package app.analytics

import android.content.Context
import app.ui.insets.isAppInstalled

/**
 * Fields are plain flags, which OrderAnalyticsTracker.trackUserInfo sends under one event key
 * each.
 */
data class EnemyAppsAvailability(
    val isDeliveryInstalled: Boolean,
    val isYandexLavkaInstalled: Boolean,
    val isYandexFoodInstalled: Boolean,
    val isYandexGoInstalled: Boolean,
) {
    companion object {
        /**
         * Runs four checks at call time, so the result is a snapshot; named arguments let their
         * order differ from the constructor's.
         */
        fun detectInstalledApps(context: Context): EnemyAppsAvailability {
            return EnemyAppsAvailability(
                isDeliveryInstalled = context.isAppInstalled(deliveryPackageName),
                isYandexFoodInstalled = context.isAppInstalled(yandexFoodPackageName),
                isYandexGoInstalled = context.isAppInstalled(yandexGoPackageName),
                isYandexLavkaInstalled = context.isAppInstalled(yandexLavkaPackageName),
            )
        }

        private const val deliveryPackageName = "com.deliveryclub"

        private const val yandexFoodPackageName = "ru.foodfox.client"

        private const val yandexLavkaPackageName = "com.yandex.lavka"

        private const val yandexGoPackageName = "ru.yandex.taxi"
    }
}
