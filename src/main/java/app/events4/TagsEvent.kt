/*
 * Singleton with the fixed label "tags", usable wherever a coded labeled item is expected.
 */
package app.events4

import app.common.Labeled

object TagsEvent : Labeled.CodedItem {
    override val label: String
        get() = "tags"
}
