/*
 * Moxy view contract for the driver license screen. Most commands run once, but the flags and
 * progress state are kept for reattach.
 */
package app.profile2

import app.loading.MvpView2
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.common.entities.Dl

@StateStrategyType(OneExecutionStateStrategy::class)
interface DriverLicenseView : MvpView2 {

    fun showLicense(dl: Dl)
    fun showLicenseForm()
    fun showSuccess()

    /**
     * Only the latest set of flags is replayed.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showFlags(
        isNumber: Boolean,
        isIssue: Boolean,
        isExperience: Boolean
    )

    fun showError(message: String)

    /**
     * Only the last progress state is replayed, so a later hide wins.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgress(show: Boolean)
}
