package styles

import ru.pridanor.core.utils.TextContainer

/**
 * Which button a header bottom sheet shows: an accept button with its own text, or a decline
 * button.
 */
sealed class SheetStyle {
    class Accept(val text: TextContainer) : SheetStyle()
    object Cancel : SheetStyle()
}
