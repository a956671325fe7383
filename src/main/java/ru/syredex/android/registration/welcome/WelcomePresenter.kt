/*
 * Drives the welcome carousel. On first attach it reads the welcome type from the bundle given
 * through setArguments, builds the matching four-page list and pushes it to the view. Pager
 * callbacks then update currentPage and maxSeenPage, tint the controls by blending page colors,
 * and choose the button text and arrow. The next button advances one page until the last one;
 * there, like skip, it records analytics with the furthest page reached, stores the shown flag and
 * asks the view to open registration. setArguments must run before onFirstViewAttach, because
 * arguments is lateinit.
 */
package ru.syredex.android.registration.welcome

import android.animation.ArgbEvaluator
import android.content.Context
import android.os.Bundle
import analytics2.EventTracker
import androidx.annotation.StringRes
import app.settings3.PreferencesManager
import app.util.InsuranceFeatureFlags
import app.util.getColorCompat
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R
import welcome.WelcomeView

class WelcomePresenter(
    private val context: Context,
    private val analyticsManager: EventTracker,
    private val preferencesManager: PreferencesManager,
    private val flavorProvider: InsuranceFeatureFlags
) : BasePresenter<WelcomeView>() {

    /**
     * Reading this before setArguments throws, so the fragment sets it when it creates the
     * presenter.
     */
    private lateinit var arguments: Bundle

    /**
     * Zero-based, and maxSeenPage only grows: it keeps the highest position ever selected.
     */
    private var currentPage = 0
    private var maxSeenPage = 0

    private var type = WelcomeFragment.WelcomeType.TAXES

    private val isLastPage: Boolean
        get() = currentPage + 1 == items.size

    private val argbEvaluator = ArgbEvaluator()

    private var items: List<WelcomeFragment.Item> = emptyList()

    /**
     * Each type maps to its own four pages, and the when covers every WelcomeType, so a new
     * constant needs a branch here.
     */
    private fun buildItems(): List<WelcomeFragment.Item> =
        when (type) {
            WelcomeFragment.WelcomeType.GALMELOR -> getGalmelorItems(this)
            WelcomeFragment.WelcomeType.TAXES -> getTaxesItems(this)
        }

    private fun markWelcomeShown() {
        // Set on both exit paths: next on the last page, and skip.
        preferencesManager.putBoolean("pref_was_shown_welcome", true)
    }

    private fun trackEvent(@StringRes eventId: Int) {
        analyticsManager.trackEvent(eventId)
    }

    private fun trackPagesEvent(@StringRes eventId: Int) {
        // Pages are reported one-based, so reaching index 2 of four pages sends a max seen page of
        // 3 and a page count of 4.
        analyticsManager.emit(eventId, mapOf(context.getString(R.string.event_welcome_max_seen_page) to (maxSeenPage + 1), context.getString(R.string.event_welcome_page_count) to items.size))
    }

    override fun onFirstViewAttach() {
        // getParcelable returns null when the key is absent, as with an empty bundle, which
        // selects TAXES.
        type = arguments.getParcelable<WelcomeFragment.WelcomeType>("extra_type") ?: WelcomeFragment.WelcomeType.TAXES
        items = buildItems()
        trackEvent(R.string.event_welcome_screen_show)
        viewState.showItems(items)
        // Called after showItems so the pager starts on the first of the new pages.
        viewState.resetPage()
    }

    fun onNextPressed() {
        // On the last page the button leaves the carousel. Elsewhere it moves to the next page,
        // whose selection callback then updates currentPage.
        if (isLastPage) {
            trackPagesEvent(R.string.event_welcome_success_click)
            markWelcomeShown()
            viewState.openRegistration()
        } else {
            viewState.scrollToPage(currentPage + 1)
        }
    }

    // Blends the current page's color into the next one's; the last page keeps its own color
    fun onPageScrolled(position: Int, positionOffset: Float) {
        // At position 1 with offset 0.25, the tint lies a quarter of the way from page 1's color
        // to page 2's. ArgbEvaluator returns Any, hence the cast to Int.
        val color = argbEvaluator.evaluate(
            positionOffset,
            items[position].color,
            items.let { if (position + 1 in it.indices) it[position + 1] else items[position] }.color
        ) as Int
        viewState.setButtonsTint(color)
    }

    fun onPageSelected(i: Int) {
        currentPage = i

        val item = items[i]

        val lastButtonTitle =
            when {
                // The final button text depends on the build flavor, checked in this order, with
                // the documents text as the fallback.
                flavorProvider.isInsurances() -> R.string.welcome_start_using
                flavorProvider.isAnyTaxes() -> R.string.welcome_taxes_check_button
                else -> R.string.welcome_add_documents
            }

        // Every page but the last shows the next title with an arrow.
        val buttonTitle = if (isLastPage.not()) R.string.welcome_next else lastButtonTitle
        val showArrow = isLastPage.not()

        viewState.showPage(item.title, item.subtitle, buttonTitle, showArrow)

        // Updated after showPage, and scrolling back keeps the highest index already seen.
        maxSeenPage = maxOf(maxSeenPage, currentPage)
    }

    fun onSkipPressed() {
        // Skip reports the same page counts as finishing, under its own event.
        trackPagesEvent(R.string.event_welcome_skip_click)
        markWelcomeShown()
        viewState.openRegistration()
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }

    companion object {

        /**
         * Colors are resolved through the presenter's context when the list is built, so each Item
         * holds a final ARGB value.
         */
        private fun getGalmelorItems(presenter: WelcomePresenter) = listOf(
            WelcomeFragment.Item(
                R.string.welcome_title_1, R.string.welcome_subtitle_1,
                presenter.context.getColorCompat(R.color.base_blue), R.drawable.ic_welcome_1,
            ),
            WelcomeFragment.Item(
                R.string.welcome_title_2, R.string.welcome_subtitle_2,
                presenter.context.getColorCompat(R.color.base_black), R.drawable.ic_welcome_2
            ),
            WelcomeFragment.Item(
                R.string.welcome_title_3, R.string.welcome_subtitle_3,
                presenter.context.getColorCompat(R.color.base_violet), R.drawable.ic_welcome_3
            ),
            WelcomeFragment.Item(
                R.string.welcome_title_4, R.string.welcome_subtitle_4,
                presenter.context.getColorCompat(R.color.base_green), R.drawable.ic_welcome_4
            )
        )

        /**
         * Follows the same shape as the other variant: four pages, each with its own color for the
         * scroll blend.
         */
        private fun getTaxesItems(presenter: WelcomePresenter) = listOf(
            WelcomeFragment.Item(
                R.string.welcome_taxes_search_title,
                R.string.welcome_taxes_search_subtitle,
                presenter.context.getColorCompat(R.color.base_blue),
                R.drawable.ic_welcome_taxes_search,
            ),
            WelcomeFragment.Item(
                R.string.welcome_taxes_support_title,
                R.string.welcome_taxes_support_subtitle,
                presenter.context.getColorCompat(R.color.base_violet),
                R.drawable.ic_welcome_taxes_support,
            ),
            WelcomeFragment.Item(
                R.string.welcome_taxes_partial_payment_title,
                R.string.welcome_taxes_partial_payment_subtitle,
                presenter.context.getColorCompat(R.color.base_black),
                R.drawable.ic_welcome_taxes_partial_payment,
            ),
            WelcomeFragment.Item(
                R.string.welcome_taxes_notification_title,
                R.string.welcome_taxes_notification_subtitle,
                presenter.context.getColorCompat(R.color.base_green),
                R.drawable.ic_welcome_taxes_notification,
            )
        )
    }
}
