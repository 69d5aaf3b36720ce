/*
 * Binds ContainerActivity's presenter field for Moxy: one field named "presenter" whose instance
 * comes from the activity's providePresenter and is then assigned back to it.
 */
package com.talvovan.app.screens.container

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `ContainerActivity$$PresentersBinder` : PresenterBinder<ContainerActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ContainerActivity>> = mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding :
        PresenterField<ContainerActivity>("presenter", null, ContainerPresenter::class.java) {

        override fun bind(target: ContainerActivity, presenter: MvpPresenter<*>) {
            // The cast fails if Moxy supplies a presenter of another type.
            target.presenter = presenter as ContainerPresenter
        }

        override fun providePresenter(delegateTarget: ContainerActivity): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }
}
