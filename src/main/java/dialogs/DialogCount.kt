/*
 * Navigation command that carries only an integer dialog count.
 */
package dialogs

import navigation.Command

class DialogCount(val count: Int) : Command
