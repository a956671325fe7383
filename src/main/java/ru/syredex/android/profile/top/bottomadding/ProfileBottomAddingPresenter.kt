/*
 * Backs a bottom list of document kinds to add. On first attach it sets whether the organization
 * entry is visible from a backend flag and logs where the screen was opened from. When an item is
 * tapped, it maps the item's view id to a ProfilePresenter.AddOption and returns it through the
 * view in a Bundle. bindArguments must be called before the view first attaches, because
 * logScreenOpened reads the lateinit arguments.
 */
package ru.syredex.android.profile.top.bottomadding

import android.content.Context
import android.os.Bundle
import analytics2.EventTracker
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import app.organization3.BottomAddingView
import app.settings3.FeatureManager
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.profile.top.ProfilePresenter
import ru.rosinsurances.android.R

class ProfileBottomAddingPresenter(
    private val context: Context,
    private val featureManager: FeatureManager,
    private val analyticsManager: EventTracker
) : BasePresenter<BottomAddingView>() {

    private lateinit var arguments: Bundle

    /**
     * Any id other than the six listed ones throws IllegalArgumentException, so a new row in the
     * list needs a branch here.
     */
    private fun toProfileSection(@IdRes dialogItemId: Int): ProfilePresenter.AddOption {
        return when (dialogItemId) {
            R.id.llTransport -> ProfilePresenter.AddOption.TRANSPORT
            R.id.llPassport -> ProfilePresenter.AddOption.PASSPORT
            R.id.llOrganization -> ProfilePresenter.AddOption.ORGANIZATION
            R.id.llInn -> ProfilePresenter.AddOption.INN
            R.id.llDl -> ProfilePresenter.AddOption.DL
            R.id.llSnils -> ProfilePresenter.AddOption.SNILS
            else -> throw IllegalArgumentException()
        }
    }

    private fun showDocumentsHint() {
        val enabledOnBackend = featureManager.isEnabled(212)
        // The organization entry is shown only while the flag is off.
        viewState.setOrganizationVisible(!enabledOnBackend)
    }

    private fun logScreenOpened() {
        // The value is used as a string resource id naming the source; getInt gives 0 when the key
        // is absent, and 0 skips logging.
        val source = arguments.getInt("type")
        if (source != 0) {
            analyticsManager.trackEventWithParams(
                R.string.event_profile_bottom_adding_screen,
                mapOf(
                    context.getString(R.string.event_profile_bottom_adding_param_from) to context.getString(
                        source
                    )
                )
            )
        }
    }

    override fun onFirstViewAttach() {
        showDocumentsHint()
        logScreenOpened()
    }

    fun returnResult(@IdRes dialogItemId: Int) {
        val result = bundleOf("arg_bottom_adding_result" to toProfileSection(dialogItemId))
        viewState.finishWithResult(result)
    }

    fun bindArguments(arguments: Bundle) {
        this.arguments = arguments
    }
}
