/*
 * Profile rows as a sealed set: each has a name resource plus either literal extra text (email) or
 * an extra-text resource (legal, which also keeps its GalleNex).
 */
package app.profile

import androidx.annotation.StringRes
import com.talvovan.client.R
import ru.pridanor.core.data.model.etc.city.GalleNex

sealed class ProfileItem(
    @StringRes val nameRes: Int,
    val additionInfo: String = "",
    @StringRes val additionInfoRes: Int = 0
) {

    class EmailItem(email: String) : ProfileItem(nameRes = R.string.profile__email, additionInfo = email)

    class LegalItem(val galleNex: GalleNex) : ProfileItem(
        nameRes = R.string.profile__legals,
        additionInfoRes = R.string.profile__legals_description
    )
}
