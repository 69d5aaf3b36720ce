/*
 * Command describing a message dialog with an optional action button, its handler and a dismiss
 * callback.
 */
package dialogs

import navigation.Command
import ru.pridanor.core.utils.TextContainer

class ActionDialogData(
    val messageText: TextContainer,

    val actionText: TextContainer?,
    val action: (() -> Unit)?,

    val onDismissAction: (() -> Unit)?
    ) : Command
