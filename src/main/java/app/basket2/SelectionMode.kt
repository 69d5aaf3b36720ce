package app.basket2

/**
 * How many addons of a group may be picked: one, or any number.
 */
enum class SelectionMode {
    SINGLE,
    MANY
}
