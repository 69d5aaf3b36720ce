/*
 * A screen state whose defaults are no items, no layout, readiness disabled and a title of 0.
 */
package app.dorvera

data class DorveRaState(
    val items: List<ChangeData> = emptyList(),
    val layoutState: ChangeLayout? = null,
    val isReadyEnabled: Boolean = false,
    val title: Int = 0
)
