/*
 * Tells Moxy how to fill ProfileEditFragment's presenter field: the single binding obtains a
 * presenter through the fragment's createPresenter and assigns it to the fragment's presenter
 * property.
 */
package com.talvovan.app.screens.profile.edit

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ProfileEditFragment$$PresentersBinder` : PresenterBinder<ProfileEditFragment>() {
    inner class PresenterFieldBinding : PresenterField<ProfileEditFragment>(
        "presenter",
        null,
        ProfileEditPresenter::class.java
    ) {
        override fun bind(delegated: ProfileEditFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if any other presenter type is handed over.
            delegated.presenter = presenter as ProfileEditPresenter;
        }

        override fun providePresenter(delegated: ProfileEditFragment): MvpPresenter<*> {
            return delegated.createPresenter();
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in ProfileEditFragment>> {
        val fields = ArrayList<PresenterField<in ProfileEditFragment>>(1)
        fields.add(PresenterFieldBinding())
        return fields
    }
}
