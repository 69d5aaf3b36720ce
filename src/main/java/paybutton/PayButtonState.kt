/*
 * The four personalization cases the button can show: nothing, an avatar only, the last-used card
 * only, or both card and avatar together.
 */
package paybutton

import android.graphics.drawable.Drawable
import app.pay.LastUsedCard
import kotlin.jvm.JvmInline

internal sealed interface PayButtonState {
    object EmptyState : PayButtonState

    @JvmInline
    value class OnlyAvatar(val avatar: Drawable) : PayButtonState

    @JvmInline
    value class OnlyCard(val card: LastUsedCard) : PayButtonState

    data class Personalized(
        val card: LastUsedCard,
        val avatar: Drawable,
    ) : PayButtonState
}
