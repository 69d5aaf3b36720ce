package com.talvovan.supportchat

interface SupportChatView {
    fun showLoading(show: Boolean)

    /** The conversation as a page: its messages, the typing mark and the reply form. */
    fun showChat(html: String)

    fun showError()
}
