/*
 * Forwards a page position to the view, which shows that page.
 */
package ru.syredex.android.uin.pages

import app.uinpager.PayByUinPagerView

import ru.syredex.android.common.mvp.BasePresenter

class PayByUinPagerPresenter : BasePresenter<PayByUinPagerView>() {
    fun selectPage(position: Int) {
        viewState.showPage(position)
    }
}
