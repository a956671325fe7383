/*
 * Lets Moxy fill FinesListFragment.presenter. getPresenterFields returns a single field descriptor
 * whose getTag and providePresenter defer to the fragment's own methods. bind then stores the
 * presenter Moxy returns into the fragment.
 */
package ru.syredex.android.fines.list

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds the presenter field of [FinesListFragment] for Moxy.
 */
class `FinesListFragment$$PresentersBinder` : PresenterBinder<FinesListFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in FinesListFragment>> {
        val fields = ArrayList<PresenterField<in FinesListFragment>>(1)
        fields.add(PresenterFieldBinding())
        return fields
    }

    inner class PresenterFieldBinding :
        PresenterField<FinesListFragment>("presenter", null, FinesListPresenter::class.java) {

        override fun bind(presenterTarget: FinesListFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy hands over a presenter of another type.
            presenterTarget.presenter = presenter as FinesListPresenter
        }

        override fun getTag(view: FinesListFragment) = view.providePresenterTag()

        override fun providePresenter(presenterTarget: FinesListFragment): MvpPresenter<*> {
            return presenterTarget.providePresenter()
        }
    }
}
