/*
 * The two layout modes that DorveRaState.layoutState can hold, or null when it holds none.
 */
package app.dorvera

enum class ChangeLayout {
    CHANGE_SELECTOR,
    CUSTOM_CHANGE
}
