package app.telnotia

/** The language of the pay sheet and its button: the system's, Russian or English. */
enum class LanguageOption {
    SYSTEM,
    RU,
    EN
}
