/*
 * Navigation command holding a full alert-style dialog description: texts, an optional item list,
 * and per-button and lifecycle callbacks.
 */
package dialogs

import android.content.DialogInterface
import app.model2.IdentifiedItem
import navigation.Command
import ru.pridanor.core.utils.TextContainer

/**
 * Every field defaults to null, or to true for cancelable, so callers set only the parts they
 * need. Button callbacks take the dialog and an Int, matching the DialogInterface click-listener
 * shape.
 */
class DialogConfig(
    val title: TextContainer? = null,
    val message: TextContainer? = null,

    val positiveButtonText: TextContainer? = null,
    val neutralButtonText: TextContainer? = null,
    val negativeButtonText: TextContainer? = null,

    val itemsList: List<IdentifiedItem>? = null,
    val onItemPressedAction: ((DialogInterface, IdentifiedItem) -> Unit)? = null,

    val positiveButtonAction: ((DialogInterface, Int) -> Unit)? = null,
    val neutralButtonAction: ((DialogInterface, Int) -> Unit)? = null,
    val negativeButtonAction: ((DialogInterface, Int) -> Unit)? = null,

    val onDismissAction: ((dialog: DialogInterface) -> Unit)? = null,
    val onCancelAction: ((dialog: DialogInterface) -> Unit)? = null,

    val cancelable: Boolean = true
) : Command
