/*
 * Connects ProfileFragment to Moxy's presenter lookup by declaring a single field named
 * "presenter". The fragment's providePresenter creates that presenter, which is then written back
 * into the fragment's lateinit property.
 */
package com.talvovan.app.screens.profile

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ProfileFragment$$PresentersBinder` : PresenterBinder<ProfileFragment>() {

    override fun getPresenterFields(): List<PresenterField<in ProfileFragment>> =
        arrayListOf<PresenterField<in ProfileFragment>>(
            ProfilePresenterField(),
        )

    inner class ProfilePresenterField :
        PresenterField<ProfileFragment>("presenter", null, ProfilePresenter::class.java) {
        override fun bind(fragment: ProfileFragment, presenter: MvpPresenter<*>) {
            // The cast holds because the field declares ProfilePresenter as its type.
            fragment.presenter =
                presenter as ProfilePresenter
        }

        override fun providePresenter(fragment: ProfileFragment): MvpPresenter<*> =
            fragment.providePresenter()

    }


}
