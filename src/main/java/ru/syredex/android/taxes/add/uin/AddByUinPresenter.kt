/*
 * Reuses the pay-by-UIN presenter to add a tax by UIN and passes every dependency up unchanged. It
 * only skips the inherited screen-open handling when the bundle flag marks entry from the tax
 * documents screen. setArguments must run before onScreenOpened is called.
 */
package ru.syredex.android.taxes.add.uin

import android.content.Context
import android.os.Bundle
import analytics2.EventTracker
import app.common.Marker
import app.settings3.FeatureManager
import app.uin.UinInfoSyncer
import app.util.ElapsedClock
import app.util.TermsOfUseChecker
import moxy.InjectViewState
import ru.syredex.android.uin.PayByUinPresenter

@InjectViewState
class AddByUinPresenter(

    context: Context, model: UinInfoSyncer, termsOfUseManager: TermsOfUseChecker,
    analyticsManager: EventTracker, systemClockProvider: ElapsedClock,
    featureManager: FeatureManager

) : PayByUinPresenter<Marker>(context, model, termsOfUseManager, analyticsManager, systemClockProvider, featureManager) {

    private lateinit var arguments: Bundle

    // Skipped when opened from the tax documents screen
    override fun onScreenOpened() {
        // The flag defaults to false, so a bundle without it keeps the base behavior.
        if (!arguments.getBoolean("argument_is_from_tax_docs", false)) {
            super.onScreenOpened()
        }
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }
}
