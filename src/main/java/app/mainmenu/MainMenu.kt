/*
 * Holds the main menu's category list together with an optional attention banner.
 */
package app.mainmenu

import city.AttentionBanner
import ru.pridanor.core.data.model.responses.menu.MenuCategoryResponse

data class MainMenu(
    val menuItems: List<MenuCategoryResponse>,
    val attentionBanner: AttentionBanner?,
)
