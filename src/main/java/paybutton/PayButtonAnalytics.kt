package paybutton

/** How the shown pay button looks, as its analytics event reports it. */
enum class PayButtonTheme(val value: String) {
    LIGHT("light"),
    DARK("dark"),
    BY_THEME("by_theme")
}

enum class PayButtonSize(val value: String) {
    SMALL("small"),
    MEDIUM("medium"),
    LARGE("large")
}
