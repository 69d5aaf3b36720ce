/*
 * Tells Moxy how to fill StoriesFragment's presenter field. Its single field binder gets a new
 * presenter from the fragment's providePresenter. On bind it casts the presenter Moxy hands back
 * to StoriesPresenter, so any other presenter type fails with a ClassCastException.
 */
package com.talvovan.stories

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

internal class `StoriesFragment$$PresentersBinder` : PresenterBinder<StoriesFragment>() {
    override fun getPresenterFields(): List<PresenterField<in StoriesFragment>> = listOf(
        PresenterFieldBinder()
    )

    inner class PresenterFieldBinder : PresenterField<StoriesFragment>(
        "presenter",
        null,
        StoriesPresenter::class.java
    ) {
        override fun bind(target: StoriesFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as StoriesPresenter
        }

        override fun providePresenter(delegateTag: StoriesFragment): MvpPresenter<*> = delegateTag.providePresenter()
    }
}
