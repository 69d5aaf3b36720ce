package app.analytics5

import paybutton.PayButtonSize
import paybutton.PayButtonTheme

/**
 * name is the key sent to analytics, description a human-readable note, additionalParams
 * string-only extras that default to empty.
 */
sealed class AnalyticsEvent(
    val name: String,
    val additionalParams: Map<String, String> = emptyMap(),
    val description: String,
) {
    /**
     * Events without data are singleton objects; events carrying data are classes built per
     * occurrence.
     */
    object StartSessionEvent : AnalyticsEvent(
        name = "start_session",
        description = "Платежная сессия запущена"
    )

    object PaySuccessEvent : AnalyticsEvent(
        name = "pay_success",
        description = "Платеж прошел успешно"
    )

    object PayCancelEvent : AnalyticsEvent(
        name = "pay_cancel",
        description = "Платеж отменен",
    )

    /**
     * The message is sent verbatim under error_message.
     */
    class PayFailureEvent(message: String) : AnalyticsEvent(
        name = "pay_failure",
        description = "Платеж завершен с ошибкой",
        additionalParams = mapOf("error_message" to message)
    )

    /**
     * Theme and size are sent as their value strings, not their enum names.
     */
    class PayButtonShownEvent(
        theme: PayButtonTheme,
        size: PayButtonSize,
    ) : AnalyticsEvent(
        name = "pay_button_shown",
        description = "Кнопка показана пользователю",
        additionalParams = mapOf(
            "theme" to theme.value,
            "size" to size.value,
        )
    )

    object PayClassicButtonClickEvent : AnalyticsEvent(
        name = "pay_classic_button_click",
        description = "Клик по кнопке 'Yandex Pay Classic'",
    )

    /**
     * A null error reports "success"; otherwise "error: " plus the message, which gives "error:
     * null" when the throwable has no message.
     */
    class PayButtonUserCardsUpdatedEvent(error: Throwable?) : AnalyticsEvent(
        name = "pay_button_user_cards_updated",
        description = "Платежные карты пользователя обновлены",
        additionalParams = mapOf(
            "result" to (error?.let { "error: ${error.message}" } ?: "success"),
        )
    )

    /**
     * Booleans are sent as "true" or "false" because the params map holds strings only.
     */
    class PayButtonUserAvatarUpdatedEvent(hasAvatar: Boolean) : AnalyticsEvent(
        name = "pay_button_user_avatar_updated",
        description = "Аватар пользователя обновлен",
        additionalParams = mapOf(
            "has_avatar" to hasAvatar.toString()
        )
    )

    object PayButtonTappedEvent : AnalyticsEvent(
        name = "pay_button_tapped",
        description = "Клик по кнопке 'Pay' на экране оплаты",
    )

    object CardSelectionTappedEvent : AnalyticsEvent(
        name = "card_selection_tapped",
        description = "Клик по кнопке выбора карты",
    )

    class CardSelectedEvent(newCard: Boolean) : AnalyticsEvent(
        name = "card_selected",
        description = "Выбрана новая платежная карта",
        additionalParams = mapOf("new_card" to newCard.toString())
    )

    object CardSelectionCancelledEvent : AnalyticsEvent(
        name = "card_selection_cancelled",
        description = "Отмена выбора новой карты",
    )

    object LicenseAgreementTappedEvent : AnalyticsEvent(
        name = "license_agreement_tapped",
        description = "Клик на 'License Agreement'",
    )

    object AuthorizationRequestedEvent : AnalyticsEvent(
        name = "authorization_requested",
        description = "Запрос авторизации",
    )

    object UserChangeAttemptEvent : AnalyticsEvent(
        name = "user_change_attempt",
        description = "Переход на экран авторизации после тапа на аватар",
    )

    object AuthorizationHappenedGrantedEvent : AnalyticsEvent(
        name = "authorization_happened_granted",
        description = "Авторизация прошла успешно",
    )

    object AuthorizationHappenedCancelledEvent : AnalyticsEvent(
        name = "authorization_happened_cancelled",
        description = "Авториазция отменена",
    )

    class CardBindingStartedEvent(fromCardsList: Boolean) : AnalyticsEvent(
        name = "card_binding_started",
        description = "Пользователь нажал 'Добавить карту'",
        additionalParams = mapOf("from_cards_list" to fromCardsList.toString())
    )

    object FetchCardEvent : AnalyticsEvent(
        name = "fetch_card",
        description = "Синхронизация платежной карты. Запрос 'syncUserCard'",
    )

    object FetchCardFinishedEvent : AnalyticsEvent(
        name = "fetch_card_finished",
        description = "Завершение синхронизации платежной карты",
    )

    object CardBindingCancelledEvent : AnalyticsEvent(
        name = "card_binding_cancelled",
        description = "Отмена привязки новой карты",
    )

    object CardBindingSuccessEvent : AnalyticsEvent(
        name = "card_binding_success",
        description = "Успешная привязка новой карты",
    )

    object CardBindingFailedEvent : AnalyticsEvent(
        name = "card_binding_failed",
        description = "Ошибка привязки новой карты",
    )

    object CardBinding3dsRequiredEvent : AnalyticsEvent(
        name = "card_binding_3ds_required",
        description = "Запрос на 3DS авторизацию при привязке новой карты",
    )

    object CloseSessionEvent : AnalyticsEvent(
        name = "close_session",
        description = "Платежная сессия завершена",
    )
}
