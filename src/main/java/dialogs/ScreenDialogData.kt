/*
 * Command naming an ActivityScreen to show; isSingleScreen defaults to false.
 */
package dialogs

import app.navigation4.ActivityScreen
import navigation.Command

class ScreenDialogData(val screen: ActivityScreen, val isSingleScreen: Boolean = false) : Command
