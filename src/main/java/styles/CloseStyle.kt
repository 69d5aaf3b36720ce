package styles

import androidx.annotation.AttrRes
import com.talvovan.client.R
import ru.pridanor.core.utils.TextContainer

/**
 * The close control of a header bottom sheet: its corner, its text colour attribute and its text.
 */
class CloseStyle(
    val position: Position,
    @AttrRes val textColor: Int,
    val text: TextContainer
) {
    enum class Position {
        TOP_LEFT,
        TOP_RIGHT
    }

    companion object {
        fun createDefault(): CloseStyle =
            CloseStyle(Position.TOP_LEFT, R.attr.textMoon, TextContainer.ResContainer(android.R.string.cancel))
    }
}
