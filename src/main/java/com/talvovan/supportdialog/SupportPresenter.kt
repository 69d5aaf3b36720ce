package com.talvovan.supportdialog

import app.navigation4.Router
import app.session.SessionStore
import localrepo.Support

/**
 * The support contacts that the splash saved from the user context, and the ways to use them.
 */
class SupportPresenter(
    private val router: Router,
    private val store: SessionStore,
) {
    /** Null when the user context had no contacts. */
    val contacts: Support?
        get() = store.workAddress

    /** A dial address keeping only the number's digits and a leading plus. */
    fun phoneUri(): String? = contacts?.phone?.takeIf { it.isNotBlank() }
        ?.let { phone -> "tel:" + phone.filterIndexed { i, c -> c.isDigit() || (i == 0 && c == '+') } }

    fun emailUri(): String? = contacts?.email?.takeIf { it.isNotBlank() }?.let { "mailto:$it" }

    fun close() = router.goBack()
}
