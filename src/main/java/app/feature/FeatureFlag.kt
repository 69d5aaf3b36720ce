/*
 * Defines the app's feature flags, each with a key, a title, an explanation text and a default
 * state. As a Feature2, each flag answers isEnabled with that default. FeatureChecker falls back
 * to this value when no provider in its list supports the flag.
 */
package app.feature

enum class FeatureFlag(
    override val key: String,
    private val title: String,
    private val explanation: String,
    private val defaultValue: Boolean = true
) : Feature2 {

    TAKEAWAY(
        key = "feature.takeaway",
        title = "Takeaway delivery",
        explanation = "Включить возможность самовывоза в точках"
    ),

    CLEVER_TAP(
        key = "feature.clever_tap",
        title = "CleverTap events",
        explanation = "Включить отправку событий в CleverTap",
        defaultValue = false
    ),

    NIGHT_THEME(
        key = "feature.night_theme",
        title = "Night theme",
        explanation = "Включить темную тему (пока реализована для некоторых экранов)",
        defaultValue = false
    ),

    PLACE_LIST_FILTER(
        key = "feature.place_filter",
        title = "Place list filter",
        explanation = "Включить отображение экрана фильтрации в списке мест"
    ),

    TOAST_ANALYTICS(
        key = "feature.show_analytic_toast",
        title = "Show analytics toast",
        explanation = "Включить отображение тостов с событиями аналитики",
        defaultValue = false
    ),

    FAVORITES(
        key = "feature.favorites",
        title = "Favorites",
        explanation = "Отображать экран избранного"
    ),

    FIREBASE_REMOTE_CONFIG(
        key = "feature.firebase_remote_config",
        title = "Unleash Remote Config",
        explanation = "Использовать Firebase в качестве remote config (по-умолчанию используется unleash)",
        defaultValue = false
    ),

    MULTI_BASKET(
        key = "feature_multi_basket",
        title = "Мультикорзина",
        explanation = "Включить мультикорзину. Управлеется из Unleash консоли",
        defaultValue = false
    )

    /**
     * The semicolon ends the entry list so the member below can follow.
     */
    ;

    /**
     * Returns only the default given at construction, which is true unless an entry passes false:
     * TAKEAWAY, PLACE_LIST_FILTER and FAVORITES are on, and the other five are off.
     */
    override fun isEnabled() = defaultValue

}
