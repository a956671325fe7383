/*
 * When the view first attaches, loads the full-screen stories for the source held in arguments and
 * pushes the stories and their colors to the view. It keeps the story list and the event name,
 * which onPageChanged reads later. arguments must be assigned before the first attach because
 * onFirstViewAttach reads it.
 */
package ru.syredex.android.storiesfullscreen

import analytics2.EventTracker
import android.os.Bundle
import app.stories.data.FullscreenStoriesSource
import stories.fullscreen.StoriesView
import ru.syredex.android.common.entities.FullscreenStory
import ru.syredex.android.common.mvp.BasePresenter
import app.util.BitmapUtils
import app.util.ignoreThrowable
import app.di.presenters.WidgetRepository

class FullscreenStoriesPresenter(
	private val getFullscreenStoriesUseCase: FullscreenStoriesSource,
	private val widgetSyncModel: WidgetRepository,
	private val analyticsManager: EventTracker,
) : BasePresenter<StoriesView>() {

	lateinit var arguments: Bundle

	private var analyticsSource: String? = null

	private var stories: List<FullscreenStory> = emptyList()

	override fun onFirstViewAttach() {
		// A missing source is read as an empty string, not null.
		val presentationSource = arguments.getString("extra_source", "")

		interact(getFullscreenStoriesUseCase, presentationSource) {
			setOnSuccess { data ->
				stories = data.fullscreenStories
				analyticsSource = data.eventAllStoriesWereShown

				viewState.showStories(stories)
				BitmapUtils.run {
					viewState.setIndicatorColors(
						parseColor(data.progressColor),
						parseColor(data.progressSelectedColor)
					)
					// The indicator colors are passed as parsed, but the background is applied
					// only when parseColor returns non-null.
					parseColor(data.backgroundColor)?.let { viewState.setBackgroundColor(it) }
				}
			}

			// On error, stories stays empty, so onPageChanged never reports.
			setOnError { it.ignoreThrowable() }
		}
	}

	// Reports the "all stories shown" event once the last page is reached.
	fun onPageChanged(position: Int) {
		// The local copy lets the smart cast to non-null work on a mutable property.
		val analyticsSource = analyticsSource
		// With 5 stories only position 4 matches, and the event is emitted every time that page is
		// reached.
		if (stories.isNotEmpty() && !analyticsSource.isNullOrEmpty() && position == stories.lastIndex)
			analyticsManager.emitNamedEvent(analyticsSource)
	}

	fun syncWidgets() {
		widgetSyncModel.loadWidgets()
	}

}
