/*
 * Navigation command that carries only a string tag for a dialog.
 */
package dialogs

import navigation.Command

class DialogTag(val tag: String) : Command
