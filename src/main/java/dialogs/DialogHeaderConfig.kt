/*
 * Navigation command describing a styled sheet header: style, close style, header and title texts,
 * an optional description, and a required button callback that receives the dialog.
 */
package dialogs

import styles.CloseStyle
import styles.SheetStyle
import android.content.DialogInterface
import navigation.Command
import ru.pridanor.core.utils.TextContainer

class DialogHeaderConfig(
    val style: SheetStyle,
    val closeStyle: CloseStyle,
    val header: TextContainer,
    val title: TextContainer,
    val desc: TextContainer?,
    val buttonAction: (dialog: DialogInterface) -> Unit
) : Command
