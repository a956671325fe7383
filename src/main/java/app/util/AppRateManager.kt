/*
 * Turns an in-app rating into a positive or negative follow-up and keeps a "rated" flag in
 * preferences. requestRate logs the rating at once, then after a delay on the main looper hands it
 * to dispatchRateAction. That method picks a callback through shouldShowForRate and may set the
 * flag. Once the flag is set, later requestRate calls return without logging or dispatching.
 * showSupportDialog separately opens the support dialog for a fragment.
 */
package app.util

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import app.settings3.PreferencesManager
import ru.syredex.android.common.app.App
import ru.syredex.android.support.SupportDialogFragment
import ru.rosinsurances.android.R

/**
 * Helps to manage logic of requesting application rate
 */
class AppRateManager private constructor() {
    /**
     * Persisted flag, false until set; while true, requestRate does nothing.
     */
    var rated: Boolean
        get() = preferences.getBoolean(SP_KEY_APP_IS_RATED, false)
        set(rated) = preferences.putBoolean2(SP_KEY_APP_IS_RATED, rated)

    var rateShowTime: Long
        get() = preferences.getLong(SP_KEY_APP_RATE_SHOW_TIME, 0)
        set(rateShowTime) = preferences.putLong2(SP_KEY_APP_RATE_SHOW_TIME, rateShowTime)

    enum class RateSource(val value: String) {
        HELP("help"),
        FINES_LIST("fines_list"),
        PAYMENT_SUCCESS("payment_success"),
    }

    fun requestRate(
            value: Int,
            from: RateSource,
            positiveRateAction: () -> Unit,
            negativeRateAction: () -> Unit,
            shouldSetAsRated: Boolean = true,
            requestDelayMillis: Long = 500
    ) {
        if (rated) return

        logRateEvent(value, from)

        // The dispatch runs on the main thread after requestDelayMillis (500 ms by default),
        // whichever thread requestRate was called from.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            dispatchRateAction(value, positiveRateAction, negativeRateAction, shouldSetAsRated)
        }, requestDelayMillis)
    }

    private fun dispatchRateAction(
            rate: Int,
            positiveRateAction: () -> Unit,
            negativeRateAction: () -> Unit,
            shouldSetAsRated: Boolean
    ) {
        if (shouldShowForRate(rate)) {
            positiveRateAction.invoke()
        } else {
            negativeRateAction.invoke()
        }

        // With shouldSetAsRated false the flag stays unset, so the next requestRate asks again.
        if (shouldSetAsRated) {
            // treat as rated
            rated = true
        }
    }

    /**
     * True only for 4 or 5. A rate of 3 falls in the low range and gives false, and a value
     * outside 1..5, such as 0, falls in neither range and also gives false.
     */
    fun shouldShowForRate(rate: Int): Boolean {
        val ratedLow = rate in lowRatingRange
        val ratedHigh = rate in highRatingRange

        return !ratedLow && ratedHigh
    }

    fun showSupportDialog(
            owner: Fragment,
            rate: Int = 0,
            forceOpenStore: Boolean,
            actionAfterOpen: () -> Unit = {}
    ) {
        if (owner.isAdded) {
            val activityToShow = owner.activity

            if (activityToShow != null) {
                val fm = activityToShow.supportFragmentManager

                // A rate of 0 or less leaves the description empty instead of filling the
                // template.
                val description = if (rate > 0) activityToShow.getString(R.string.app_rate_support_template, rate) else ""
                SupportDialogFragment.newInstance(description, forceOpenStore).show(fm, null)
            }

            // Runs whenever the fragment is added, even if its activity is null and no dialog was
            // shown.
            actionAfterOpen.invoke()
        }
    }

    fun logRateEvent(value: Int, from: RateSource) {
        val appComp = App.appComponent
        val context = appComp.context

        appComp.udSource.emit(
            R.string.event_app_rate,
            mapOf(
                context.getString(R.string.event_app_rate_value) to value,
                context.getString(R.string.event_app_rate_from) to from.value
            )
        )
    }

    companion object {
        private const val SP_KEY_APP_IS_RATED = "sp_key_app_is_rated"
        private const val SP_KEY_APP_RATE_SHOW_TIME = "sp_key_app_rate_show_time"

        /**
         * Read when the companion is first initialized, so App.appComponent must be ready before
         * this class is first used.
         */
        private val preferences: PreferencesManager = App.appComponent.taxRepository

        private val highRatingRange: IntRange = IntRange(4, 5)
        private val lowRatingRange: IntRange = IntRange(1, 3)

        val instance = AppRateManager()
    }
}
