/*
 * Navigation command carrying only the message text for a simple dialog.
 */
package dialogs

import navigation.Command
import ru.pridanor.core.utils.TextContainer

class MessageDialogData(val message: TextContainer) : Command
