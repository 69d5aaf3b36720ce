/*
 * Marks types that expose a text label; the nested sub-interfaces add no members.
 */
package app.common

interface Labeled {
    val label: String

    interface CodedItem : Labeled

    interface ValueItem : Labeled

    interface TitledItem : Labeled

    interface IconItem : Labeled
}
