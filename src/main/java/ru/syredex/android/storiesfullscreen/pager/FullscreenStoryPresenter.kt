/*
 * Handles link taps in a single story. HTTP links open directly in the view, and other links are
 * parsed. Links with the e-mail path load prompt content, which the view then shows, and all the
 * rest open as deeplinks. trackEvent passes story analytics to the event tracker.
 */
package ru.syredex.android.storiesfullscreen.pager

import analytics2.EventTracker
import android.net.Uri
import ru.syredex.android.common.mvp.BasePresenter
import app.stories.AnalyticsTracker
import app.stories.PullEmailContentUseCase
import app.stories.StoriesView as StoryView
import app.util.ignoreThrowable
import app.util.isHttpUrl

class FullscreenStoryPresenter(
	private val analyticsManager: EventTracker,
	private val getContentToPullEmailUseCase: PullEmailContentUseCase,
) : BasePresenter<StoryView>(),
	AnalyticsTracker {

	fun onLinkClicked(link: String) {
		if (!link.isBlank()) {
			if (link.isHttpUrl) viewState.openUrl(link)
			else routeLink(link)
		}
	}

	private fun loadContent(source: String) {
		interact(getContentToPullEmailUseCase, source) {
			setOnStart(false) { }
			setOnSuccess(false) { viewState.showContent(it) }
			// On failure nothing is shown.
			setOnError(false) { it.ignoreThrowable() }
		}
	}

	override fun trackEvent(event: String, params: Map<String, Any>) {
		analyticsManager.logEvent(event, params)
	}

	// Links to the e-mail prompt load its content; any other link is opened as a deeplink.
	private fun routeLink(link: String) {
		val uri = Uri.parse(link)
		val path = uri.pathSegments
		// Each query name maps to its first value, so a repeated name keeps only the first value.
		val params = uri.queryParameterNames.associateWith<String, String?> { uri.getQueryParameter(it) }
		when {
			path.contains(CONTENT_PATH) -> {
				params[CONTENT_SOURCE]?.let { loadContent(it) }
			}
			else -> {
				viewState.openDeeplink(link)
			}
		}
	}

	private companion object {
		const val CONTENT_PATH = "add_email_pay"
		const val CONTENT_SOURCE = "source"
	}

}
