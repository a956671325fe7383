/*
 * Gives Moxy the single presenter field of TaxesListFragment. When Moxy binds, it gets the
 * presenter from the fragment's createPresenter under the fragment's getPresenterTag, then writes
 * it into the fragment's presenter property through bind.
 */
package ru.syredex.android.taxes.list

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `TaxesListFragment$$PresentersBinder` : PresenterBinder<TaxesListFragment>() {
    override fun getPresenterFields(): List<PresenterField<in TaxesListFragment>> =
        ArrayList<PresenterField<in TaxesListFragment>>(1).also {
            it.add(PresenterFieldBinding())
        }

    inner class PresenterFieldBinding : PresenterField<TaxesListFragment>(
        "presenter",
        null,
        TaxesListPresenter::class.java
    ) {
        override fun bind(presentersContainer: TaxesListFragment, delegated: MvpPresenter<*>) {
            // The cast assumes that Moxy passes back the presenter made by providePresenter.
            presentersContainer.presenter = delegated as TaxesListPresenter
        }

        override fun providePresenter(delegateContainer: TaxesListFragment): TaxesListPresenter =
            delegateContainer.createPresenter()

        override fun getTag(delegateContainer: TaxesListFragment): String =
            delegateContainer.getPresenterTag()
    }
}
