/*
 * A Moxy presenter binder for AuthCodeFragment. It declares one presenter field named "presenter",
 * creates that presenter through the fragment's createPresenter, and assigns the presenter Moxy
 * supplies back to the field.
 */
package com.talvovan.authorization.code

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `AuthCodeFragment$$PresentersBinder` : PresenterBinder<AuthCodeFragment>() {

    override fun getPresenterFields(): List<PresenterField<in AuthCodeFragment>> {
        val list = ArrayList<PresenterField<in AuthCodeFragment>>(1)
        list.add(PresenterFieldBinder())
        return list
    }

    inner class PresenterFieldBinder :
        PresenterField<AuthCodeFragment>("presenter", null, AuthCodePresenter::class.java) {

        override fun bind(target: AuthCodeFragment, presenter: MvpPresenter<*>) {
            // The cast is unchecked, so a presenter of another type throws ClassCastException
            // here.
            target.presenter = presenter as AuthCodePresenter
        }

        override fun providePresenter(delegateObject: AuthCodeFragment): MvpPresenter<*> {
            return delegateObject.createPresenter()
        }
    }
}
