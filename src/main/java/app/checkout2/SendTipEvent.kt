package app.checkout2

/**
 * Events emitted by [SendTipDelegate] for tip payment UI updates.
 */
sealed class SendTipEvent {
    /** Show loading indicator (during tip send, GPay or Samsung Pay processing). */
    object ShowProgress : SendTipEvent()

    /** Hide loading indicator. */
    object HideProgress : SendTipEvent()

    /** Display error message with localized resource string. */
    class ShowError(val errorResId: Int) : SendTipEvent()

    /** The tip dialog was closed without choosing a payment. */
    object ShowTipDialog : SendTipEvent()

    /** Tip flow has finished. */
    object FinishTip : SendTipEvent()
}
