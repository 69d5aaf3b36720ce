/*
 * Singleton navigation command with no data; one shared instance exists.
 */
package dialogs

import navigation.Command

object NoDialog : Command
