/*
 * Lets Moxy fill AuthPhoneFragment's presenter property through one field, whose providePresenter
 * delegates to the fragment's own providePresenter and whose bind stores the result back on the
 * fragment.
 */
package com.talvovan.authorization.phone

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `AuthPhoneFragment$$PresentersBinder` : PresenterBinder<AuthPhoneFragment>() {

    override fun getPresenterFields(): List<PresenterField<in AuthPhoneFragment>> = listOf(PresenterFieldBinder())

    inner class PresenterFieldBinder :
        PresenterField<AuthPhoneFragment>("presenter", null, AuthPhonePresenter::class.java) {

        override fun bind(target: AuthPhoneFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the presenter is not an AuthPhonePresenter.
            target.presenter = presenter as AuthPhonePresenter
        }

        override fun providePresenter(delegateObject: AuthPhoneFragment): MvpPresenter<*> =
            delegateObject.providePresenter()
    }
}
