/*
 * Welcome tab that shows a feature list, a title with a highlighted phrase and an image scrolling
 * on its own. The presenter fills the list through showFeatures and, after the button press, calls
 * openHiddenInns to swap this tab for the next screen. initViews sets up the adapter before
 * onViewReady and showFeatures use it.
 */
package app.fenvenix

import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.TaxesWelcomeTabBinding
import app.main.FenveNixFragment
import app.util.BitmapUtils
import app.util.highlightText
import app.util.scrollHorizontallyTo
import basefragment.BaseViewBindingFragment
import features.FeaturesAdapter
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.adapter.SnappyLinearLayoutManager
import ru.rosinsurances.android.R

class TaxesWelcomeFragment : BaseViewBindingFragment<TaxesWelcomeTabBinding>(), TaxesWelcomeView {

    val presenter by moxyPresenter { App.appComponent.taxesWelcomeTabPresenter() }

    /**
     * Created in initViews, so showFeatures must not run before views are initialised.
     */
    private lateinit var featuresAdapter: FeaturesAdapter

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): TaxesWelcomeTabBinding = TaxesWelcomeTabBinding.inflate(inflater, container, false)

    override fun View.initViews() {
        featuresAdapter = FeaturesAdapter()

        // The list snaps while scrolling vertically.
        binding.featuresList.layoutManager = SnappyLinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.featuresList.adapter = featuresAdapter
    }

    override fun onViewReady() {
        with(binding.toolbarBinding.toolbar) {
            setTitle(R.string.taxes_title)
            // Clearing the icon leaves the toolbar without back navigation on this tab.
            navigationIcon = null
        }
        // The highlighted phrase is a string resource, so it is styled only where that phrase
        // occurs in the title text.
        binding.titleText.highlightText(
            text = binding.titleText.text,
            highlightText = getString(R.string.taxes_welcome_tab_title_highlight),
            textColorRes = R.color.base_blue,
            highlightColorRes = R.color.base_white,
            cornerRadiusRes = R.dimen.taxes_welcome_tab_title_highlight_radius
        )
        binding.acceptButton.setOnClickListener(::onNextClick)

        binding.imageContainer.apply {
            isHorizontalScrollBarEnabled = false
            setOnTouchListener(::consumeTouch)
        }
        // The image is redrawn as a bitmap scaled to the container's fixed height, so its width
        // follows from the aspect ratio.
        binding.imageView.drawable.let {
            val resizedImage = with(BitmapUtils) {
                it.toBitmap().scaleToHeight(binding.imageContainer.resources.getDimensionPixelSize(R.dimen.taxes_show_hidden_inns_image_height))
            }
            binding.imageView.setImageDrawable(BitmapDrawable(binding.imageContainer.resources, resizedImage))
        }

        // This runs after the resized drawable is set, so the target is that image's full
        // intrinsic width. The container ignores touches, so only this call moves it.
        binding.imageContainer.scrollHorizontallyTo(binding.imageView.drawable.intrinsicWidth, 150_000)
    }

    override fun showFeatures(items: List<Any>) {
        featuresAdapter.setItems(items)
    }

    private fun onNextClick(view: View) {
        presenter.onButtonClick()
    }

    // Consumes every touch, so the image can't be scrolled by hand.
    private fun consumeTouch(view: View, event: MotionEvent): Boolean = true

    override fun openHiddenInns() {
        // The parent's container is replaced without adding to the back stack, so back does not
        // return to this tab.
        parentFragmentManager.beginTransaction()
            .replace(R.id.flContainer, FenveNixFragment.create())
            .commit()
    }

    companion object
}
