/*
 * Hosts a full-screen pager of stories driven by a Moxy presenter. The presenter pushes stories,
 * colors and loading state through StoriesView, and the fragment reports page selections back to
 * it. The adapter is built in onCreate, attached to the pager in initViews and filled by
 * showStories, so showStories can only run after onCreate has set the lateinit adapter. Any error
 * shows a toast and closes the host activity.
 */
package stories.fullscreen

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import app.binding.FullscreenStoriesBinding
import app.stories.StoriesAdapter
import app.util.getErrorMessage
import app.util.showToastMessage
import basefragment.BaseViewBindingFragment
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.FullscreenStory
import ru.syredex.android.storiesfullscreen.FullscreenStoriesPresenter

class StoriesFragment : BaseViewBindingFragment<FullscreenStoriesBinding>(), StoriesView {

    /**
     * The factory builds the presenter from the app component and hands it the fragment arguments,
     * using Bundle.EMPTY when none were set.
     */
    private val presenter by MoxyKtxDelegate(
        mvpDelegate,
        FullscreenStoriesPresenter::class.java.name + ".presenter"
    ) {
        val presenter = App.component.fullscreenStoriesPresenter()
        presenter.arguments = arguments ?: Bundle.EMPTY
        presenter
    }

    private lateinit var adapter: StoriesAdapter

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FullscreenStoriesBinding {
        return FullscreenStoriesBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate so the adapter exists before initViews assigns it to the pager.
        adapter = StoriesAdapter(requireActivity())
    }

    override fun View.initViews() {
        binding.viewPager.adapter = adapter
        binding.indicator.setupViewPager2(binding.viewPager)
        // Every page selection, including one made by swiping, is sent to the presenter by index.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(i: Int) {
                presenter.onPageChanged(i)
            }
        })
    }

    override fun showStories(stories: List<FullscreenStory>) {
        adapter.submitStories(stories)
    }

    override fun showLoading() {
        binding.viewPager.isVisible = false
        binding.pbLoading.isVisible = true
    }

    override fun showContent() {
        binding.viewPager.isVisible = true
        binding.pbLoading.isVisible = false
    }

    override fun showError(payload: Bundle) {
        showToastMessage(requireActivity(), payload.getErrorMessage(requireContext()))
        // The error state has no retry path: the toast is shown, then the host activity is
        // finished.
        requireActivity().finish()
    }

    override fun setBackgroundColor(color: Int) {
        binding.background.setBackgroundColor(color)
        requireActivity().window.statusBarColor = color
    }

    override fun setIndicatorColors(color: Int?, selectedColor: Int?) {
        // Each color is applied on its own; a null leaves the indicator's current color unchanged.
        color?.let(binding.indicator::setItemColor)
        selectedColor?.let(binding.indicator::setItemSelectedColor)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1001 starts a widget sync; other results get just the super call.
        if (requestCode == 1001) {
            presenter.syncWidgets()
        }
    }

    companion object {

        /**
         * Builds the fragment arguments; the source string is stored under extra_source and
         * reaches the presenter through its arguments.
         */
        fun createArguments(source: String): Bundle {
            return bundleOf("extra_source" to source)
        }
    }
}
