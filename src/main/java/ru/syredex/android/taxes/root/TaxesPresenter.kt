/*
 * Asks its view to show the taxes pager once, on first attach.
 */
package ru.syredex.android.taxes.root

import ru.syredex.android.common.mvp.BasePresenter
import taxes2.TaxesView

class TaxesPresenter : BasePresenter<TaxesView>() {

    override fun onFirstViewAttach() {
        viewState.showTaxesPager()
    }
}
