package status

import androidx.annotation.DrawableRes

/** How an input field shows its value's check: not judged yet, failed, or passed (with an optional icon). */
sealed class FieldStatus {
    object Neutral : FieldStatus()
    object Invalid : FieldStatus()
    data class Valid(@DrawableRes val icon: Int? = null) : FieldStatus()
}
