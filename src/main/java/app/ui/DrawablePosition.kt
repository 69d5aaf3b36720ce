package app.ui

/**
 * The side of a TextView that setCompoundDrawable puts the drawable on.
 */
enum class DrawablePosition {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM
}
