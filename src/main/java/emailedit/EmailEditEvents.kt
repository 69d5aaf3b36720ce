package emailedit

// Events let through the email edit tracker's filter
val emailEditEvents: List<EmailEditEvent> =
    listOf(EmailEditEvent.EMAIL_EDIT_SCREEN_START, EmailEditEvent.EMAIL_EDIT_SCREEN_SAVED)
