/*
 * Shows one fullscreen story page and passes its interactions to a Moxy presenter. newInstance
 * puts the story and its page position into the fragment arguments. onViewReady reads them and
 * binds the name, texts, close button, action button and center image. Taps on the action button
 * and the close icon record analytics through the presenter. The presenter also receives link
 * actions and can answer through the StoriesView callbacks, which open a deeplink, open a URL or
 * show the collect-email dialog. The story stays null until onViewReady runs, so tracking that
 * happens before then sends nothing.
 */
package app.stories

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import app.util.ColorUtils
import app.util.openLink
import app.util.setBackgroundTint
import app.util.setImageTint
import basefragment.BaseViewBindingFragment
import app.binding.FullscreenStoryBinding
import app.signin.CollectEmailFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.FullscreenStory
import ru.syredex.android.common.network.response.Content
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.storiesfullscreen.pager.FullscreenStoryPresenter
import ru.rosinsurances.android.R
import app.feed.widget.bindTextView as bindText
import app.feed.widget.loadImageInto as loadImage

class FullscreenStoryFragment : BaseViewBindingFragment<FullscreenStoryBinding>(), StoriesView {

    /**
     * The app component creates the presenter and Moxy holds it, so the same presenter outlives
     * configuration changes of this fragment.
     */
    private val presenter: FullscreenStoryPresenter by moxyPresenter {
        App.appComponent().fullscreenStoryPresenter()
    }

    /**
     * Filled from the arguments in onViewReady. The position is used only as a parameter of the
     * close event.
     */
    private var story: FullscreenStory? = null
    private var position: Int = 0

    /**
     * Shows the collect-email dialog on the parent fragment manager, filled from the content's
     * title, subtitle and icon.
     */
    override fun showContent(content: Content) {
        CollectEmailFragment.newInstance(
            content.title,
            content.subtitle,
            content.iconUrl,
            true
        ).show(parentFragmentManager, null)
    }

    override fun onViewReady() {
        // Without arguments the story stays null and the position falls back to 0, so nothing is
        // bound.
        story = arguments?.getParcelable(ARG_FULLSCREEN_STORY)
        position = arguments?.getInt(ARG_FULLSCREEN_POSITION, 0) ?: 0

        story?.let { bindStory(it) }
    }

    override fun openDeeplink(deeplink: String) {
        // Skipped when the fragment has no activity, since the intent is built from an activity
        // context.
        activity?.let {
            startActivity(DeepLinkActivity.createIntent(it, deeplink))
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FullscreenStoryBinding {
        return FullscreenStoryBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, so the shown event is recorded again each time this fragment
        // comes back to the foreground.
        trackAction(story?.eventScreenShown)
    }

    override fun openUrl(url: String) {
        activity?.let { it.openLink(url) }
    }

    /**
     * A null widget hides the button entirely. Otherwise the caption text is set, and each color
     * applies only when ColorUtils.parseColor yields a value, leaving the current color in place
     * when it does not. The button gets a listener only if it has an action; without one it stays
     * visible but is not clickable.
     */
    private fun bindButton(button: Button, widgetButton: WidgetButton?) {
        if (widgetButton != null) {
            button.text = widgetButton.caption.text

            ColorUtils.parseColor(widgetButton.caption.color)
                ?.let { button.setTextColor(it) }

            ColorUtils.parseColor(widgetButton.color)
                ?.let { button.setBackgroundTint(it) }

            widgetButton.action?.let {
                button.isClickable = true
                button.setOnClickListener { view -> onButtonClick(widgetButton, it, view) }
            } ?: run { button.isClickable = false }

            button.visibility = View.VISIBLE
        } else {
            button.visibility = View.GONE
        }
    }

    /**
     * Records the button's click event before handing the action string to the presenter.
     */
    private fun onButtonClick(button: WidgetButton, action: String, view: View) {
        trackAction(button.eventClicked)
        presenter.onLinkClicked(action)
    }

    /**
     * The icon is tinted only when the color parses, but the tap is always wired to close.
     */
    private fun bindCloseButton(color: String?) {
        binding.apply {
            ColorUtils.parseColor(color)
                ?.let { closeImage.setImageTint(it) }

            closeImage.setOnClickListener(::onCloseClick)
        }
    }

    /**
     * The close is tracked before finishing, and finishing ends the hosting activity rather than
     * just this page.
     */
    private fun onCloseClick(view: View) {
        trackClose()
        activity?.finish()
    }

    private fun bindStory(story: FullscreenStory) {
        binding.apply {
            storyName.bindText(story.storyName)

            bindCloseButton(story.closeColor)

            title.bindText(story.title)

            text.bindText(story.text)

            // Posting defers the image step until the current binding work is done. centerImage
            // then waits for the next pre-draw, so the view has a measured width.
            Handler(Looper.getMainLooper()).post {
                centerImage(this, story)
            }

            bindButton(actionButton, story.button)
        }
    }

    /**
     * Loads the center image sized to the view's measured width. A width of 0 means the view has
     * no size yet, and the load is skipped.
     */
    private fun centerImage(binding: FullscreenStoryBinding, story: FullscreenStory) {
        binding.centerImage.doOnPreDraw {
            binding.centerImage.measuredWidth.let {
                if (it != 0) binding.centerImage.loadImage(story.imageCenter, it, 0, true)
            }
        }
    }

    /**
     * Sends an event only when the story has a screen-shown event name and a context is available.
     * That name is reused as the event, with the close string as the label and the page position
     * as a parameter, e.g. position 2 for the third story.
     */
    private fun trackClose() {
        story?.eventScreenShown?.let {
            context?.let { context ->
                val params = mapOf(
                    "label" to context.getString(R.string.event_feed_widget_stories_close),
                    context.getString(R.string.event_feed_widget_stories_position) to position
                )

                presenter.trackEvent(it, params)
            }
        }
    }

    private fun trackAction(action: String?) {
        action?.let { presenter.trackEvent(it) }
    }

    companion object {
        private const val ARG_FULLSCREEN_STORY = "argument_fullscreen_story"
        private const val ARG_FULLSCREEN_POSITION = "argument_fullscreen_position"

        /**
         * Puts the story and its position into the arguments bundle so they survive the fragment
         * being recreated. bundleOf and getParcelable need the story to be parcelable.
         */
        fun newInstance(story: FullscreenStory, position: Int): FullscreenStoryFragment =
            FullscreenStoryFragment().apply {
                arguments = bundleOf(
                    ARG_FULLSCREEN_STORY to story,
                    ARG_FULLSCREEN_POSITION to position
                )
            }
    }
}
