/*
 * Holds the rules text for the details sheet. On first view attach it tracks the expanded-info
 * event and shows the rules, and close pops navigation back to its tag.
 */
package com.talvovan.app.view.inviteDialog.details

import app.invite.share.InviteShareAnalytics
import app.rules.RulesView
import moxy.MvpPresenter
import app.navigation4.Router

class InviteFriendDetailsPresenter(
    private val rules: String,
    private val tag: String,
    private val navigator: Router,
    private val analytics: InviteShareAnalytics
) : MvpPresenter<RulesView>() {

    fun close() {
        navigator.popToTag(tag)
    }

    override fun onFirstViewAttach() {
        analytics.trackInfoExpanded()
        viewState.showRules(rules)
    }
}
