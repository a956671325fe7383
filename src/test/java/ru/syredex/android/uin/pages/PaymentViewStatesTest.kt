/*
 * Checks that every payment-related presenter in the list has a generated view-state provider, and
 * that the pager presenter passes a chosen page on to its view. The first test works from class
 * names alone, so the list has to be kept in step with the presenters by hand. A presenter that is
 * renamed without updating the list fails here with ClassNotFoundException.
 */
package ru.syredex.android.uin.pages

import app.uinpager.PayByUinPagerView
import moxy.ViewStateProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

/**
 * Moxy finds a presenter's view state through "<presenter>$$ViewStateProvider"; a misnamed or
 * missing provider leaves viewState null and the first command throws.
 */
class PaymentViewStatesTest {

    private val presenters = listOf(
        "ru.syredex.android.payment.PaymentPresenter",
        "ru.syredex.android.payment.error.PaymentErrorPresenter",
        "ru.syredex.android.payment.web.PaymentWebPresenter",
        "ru.syredex.android.payment.sbp.PaymentSbpPresenter",
        "ru.syredex.android.payment.success.PaymentSuccessPresenter",
        "ru.syredex.android.payment.presuccess.PaymentPreSuccessPresenter",
        "ru.syredex.android.payment.googlepay.PaymentGooglePresenter",
        "ru.syredex.android.payment.test.info.NativePaymentInfoPresenter",
        "ru.syredex.android.prepay.dialog.ConfirmBigSumPaymentPresenter",
        "ru.syredex.android.prepay.paymethod.SelectSbpBankPresenter",
        "ru.syredex.android.profile.bankcard.ProfileBankCardPresenter",
        "ru.syredex.android.receipt.ReceiptPresenter",
        "ru.syredex.android.settings.autopayment.SettingsAutoPaymentPresenter",
        "ru.syredex.android.settings.autopayment.details.SettingsAutoPaymentDetailsPresenter",
        "ru.syredex.android.uin.PayByUinPresenter",
        "ru.syredex.android.uin.registration.RegistrationByUinPresenter",
        "ru.syredex.android.uin.qr.PayByUinQrScanPresenter",
        "ru.syredex.android.uin.find.PayByUinFindPresenter",
    )

    @Test
    fun everyPaymentPresenterHasItsViewState() {
        for (presenter in presenters) {
            // The constructor is made accessible because the generated provider need not be
            // public. newInstance then fails if the provider has no no-argument constructor.
            val provider = Class.forName("$presenter\$\$ViewStateProvider").getDeclaredConstructor()
                .apply { isAccessible = true }.newInstance() as ViewStateProvider
            // The presenter's name is the assertion message, so a failure says which provider
            // returned a null view state.
            assertNotNull(presenter, provider.viewState)
        }
    }

    @Test
    fun pagerShowsThePageAskedFor() {
        val shown = mutableListOf<Int>()
        val presenter = PayByUinPagerPresenter()
        // The view records every showPage call, so an extra or repeated call would also break the
        // assertion below.
        presenter.attachView(object : PayByUinPagerView {
            override fun showPage(position: Int) {
                shown += position
            }
        })

        presenter.selectPage(1)

        // Exactly one call must have been made, and its position must be 1.
        assertEquals(listOf(1), shown)
    }
}
