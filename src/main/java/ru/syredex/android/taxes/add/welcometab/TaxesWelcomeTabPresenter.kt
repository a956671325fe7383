/*
 * Fills the taxes welcome tab. On the first view attach it logs a screen event and sends the view
 * a fixed list of five feature cards. A button click logs a second event and asks the view to open
 * hidden INNs.
 */
package ru.syredex.android.taxes.add.welcometab

import analytics2.EventTracker
import app.fenvenix.TaxesWelcomeView
import moxy.InjectViewState
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R
import taxfeatures.FeatureViewObject
import ui.items.SpaceViewObject

@InjectViewState
class TaxesWelcomeTabPresenter(private val analyticsManager: EventTracker) : BasePresenter<TaxesWelcomeView>() {

    private fun loadFeatures() {
        // Every card is followed by a spacer. The first four spacers use size_l, and the last one
        // uses the large button height instead.
        val features = listOf(
            FeatureViewObject(
                R.drawable.ic_tax_thumb_up,
                R.string.taxes_welcome_tab_feature_title_we_work,
                R.string.taxes_welcome_tab_feature_text_we_work
            ),
            SpaceViewObject(R.dimen.size_l),
            FeatureViewObject(
                R.drawable.ic_tax_check,
                R.string.taxes_welcome_tab_feature_title_warranty,
                R.string.taxes_welcome_tab_feature_text_warranty
            ),
            SpaceViewObject(R.dimen.size_l),
            FeatureViewObject(
                R.drawable.ic_tax_bell,
                R.string.taxes_welcome_tab_feature_title_notifications,
                R.string.taxes_welcome_tab_feature_text_notifications
            ),
            SpaceViewObject(R.dimen.size_l),
            FeatureViewObject(
                R.drawable.ic_tax_pacman,
                R.string.taxes_welcome_tab_feature_title_partial_payment,
                R.string.taxes_welcome_tab_feature_text_partial_payment
            ),
            SpaceViewObject(R.dimen.size_l),
            FeatureViewObject(
                R.drawable.ic_tax_scan,
                R.string.taxes_welcome_tab_feature_title_order_payment,
                R.string.taxes_welcome_tab_feature_text_order_payment
            ),
            SpaceViewObject(R.dimen.app_button_height_large)
        )

        viewState.showFeatures(features)
    }

    fun onButtonClick() {
        // The click event is logged before navigation is requested.
        analyticsManager.emit(R.string.event_taxes_welcome_tab_button_click)

        viewState.openHiddenInns()
    }

    override fun onFirstViewAttach() {
        analyticsManager.emit(R.string.event_taxes_welcome_tab_screen)

        // Moxy calls onFirstViewAttach once per presenter, so the screen event is not logged again
        // when the view is re-attached after a configuration change.
        loadFeatures()
    }
}
