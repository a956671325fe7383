/*
 * Screen where the user enters an INN: the fragment shows a loading dialog, fills an optional
 * image, title, subtitle and button from HiddenInnsContent, shows INN errors under the input, and
 * puts the taxes pager into flContainer when told to. Input goes one way to the presenter: text
 * edits to onInnChanged, the Done key and the accept button to addInn, the help icon to
 * onHelpClicked. The presenter answers through the view methods, and showMessage, showContent and
 * openTaxesPager each first close the dialog opened by showProgress. The image's Picasso target is
 * kept in a field so a load in flight can be cancelled on reload or detach.
 */
package showhidden

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.add.inn.InnHelpDialog
import app.inns.TaxesPagerFragment
import app.loading.LoadingDialog
import app.util.BitmapUtils
import app.util.ChangeTrackingTextWatcher
import app.util.getTextOrEmpty
import app.util.hideKeyboardFromView
import app.util.ignoreThrowable
import app.util.scrollHorizontallyTo
import app.util.showToastMessage
import app.binding.ShowHiddenInnsBinding
import basefragment.BaseViewBindingFragment
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.network.response.HiddenInnsContent
import ru.syredex.android.taxes.add.showhidden.ShowHiddenInnsPresenter
import ru.rosinsurances.android.R

// реализация всех вьюшек интерфейса
class ShowHiddenInnsFragment : BaseViewBindingFragment<ShowHiddenInnsBinding>(),
    ShowHiddenInnsView {

    /**
     * Kept as a field because Picasso holds targets only weakly, and so that onDetach and the next
     * loadImage can cancel this load.
     */
    private var imageTarget: Target? = null

    override fun View.initViews() {
        val toolbar = binding.appToolbar.toolbar
        toolbar.setTitle(R.string.taxes_title)
        toolbar.navigationIcon = null

        binding.hsvImageContainer.isHorizontalScrollBarEnabled = false
        // The image strip ignores finger scrolling; it only moves through the scroll started after
        // the image loads.
        binding.hsvImageContainer.setOnTouchListener(::alwaysConsumeTouch)

        setupInnInput()
        // The button and the keyboard Done action both send the current INN text to the
        // presenter's addInn.
        binding.btnAccept.setOnClickListener(::onSearchClicked)
        binding.ivInnHelp.setOnClickListener(::onConfirmClicked)
    }

    override fun showInfoDialog() {
        InnHelpDialog.newInstance(false)
            .show(parentFragmentManager, null)
    }

    /**
     * Does nothing while the fragment has no context or no view.
     */
    override fun hideKeyboard() {
        context?.let { ctx ->
            this.view?.let { view ->
                ctx.hideKeyboardFromView(view)
            }
        }
    }

    private fun setupInnInput() {
        binding.tilInn.editText?.apply {
            // Every change to the INN text is reported to the presenter, which clears the error.
            ChangeTrackingTextWatcher.addTextChangedListener(this) { _, _, _, _ ->
                presenter.onInnChanged()
            }
            setOnEditorActionListener(::onEditorAction)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ShowHiddenInnsBinding {
        return ShowHiddenInnsBinding.inflate(inflater, container, false)
    }

    override fun clearInnError() {
        binding.tilInn.error = null
    }

    override fun showInnError(@StringRes errorMsgRes: Int) {
        binding.tilInn.error = getString(errorMsgRes)
    }

    override fun showMessage(message: String) {
        // Closes the loading dialog from showProgress before the toast, so the message is not left
        // behind a spinner.
        LoadingDialog.dismiss(childFragmentManager)
        context?.showToastMessage(message)
    }

    //обрабатываем, что если не успели загрузить картинку в момент закрытия экрана, то останавливаем загрузку
    override fun onDetach() {
        // Stops the image request so its callbacks do not keep arriving for a fragment that is
        // leaving.
        imageTarget?.let { target ->
            Picasso.get().cancelRequest(target)
        }

        super.onDetach()
    }

    // загружаем полученные данные на вью
    override fun showContent(content: HiddenInnsContent) {
        LoadingDialog.dismiss(childFragmentManager)

        loadImage(content.image)

        // Each optional text is shown when present and hidden when null; with no button caption
        // the accept button disappears and only the keyboard Done action can submit.
        content.title?.let { title ->
            binding.tvTitle.visibility = View.VISIBLE
            binding.tvTitle.text = title
        } ?: binding.tvTitle.run { visibility = View.GONE }

        content.subtitle?.let { subtitle ->
            binding.tvSubtitle.visibility = View.VISIBLE
            binding.tvSubtitle.text = subtitle
        } ?: binding.tvSubtitle.run { visibility = View.GONE }

        content.buttonCaption?.let { buttonCaption ->
            binding.btnAccept.visibility = View.VISIBLE
            binding.btnAccept.text = buttonCaption
        } ?: binding.btnAccept.run { visibility = View.GONE }
    }

    override fun showProgress() {
        LoadingDialog.show(childFragmentManager)
    }

    //открываем таксы, переходим
    override fun openTaxesPager() {
        LoadingDialog.dismiss(childFragmentManager)

        parentFragmentManager
            .beginTransaction()
            .replace(R.id.flContainer, TaxesPagerFragment().apply {
                val bundle = bundleOf("extra_is_from_show_hidden_inns" to true)
                // The flag is put into this fragment's own arguments bundle, which the pager then
                // shares; with no arguments the new bundle is used alone.
                arguments = this@ShowHiddenInnsFragment.arguments?.apply { putAll(bundle) } ?: bundle
            }, "tag_taxes_pager")
            .commit()
    }

    //в любом случае поглощаем тач (независимо от текущего состояния)
    private fun alwaysConsumeTouch(v: View, event: MotionEvent): Boolean {
        // Returning true for every event, in any state, keeps the scroll view from reacting to
        // touches.
        return true
    }

    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        var result = false

        // Only the Done action is consumed; returning false for other actions leaves them to the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            presenter.addInn(binding.tilInn.getTextOrEmpty())
            result = true
        }

        return result
    }

    private fun onSearchClicked(v: View) {
        presenter.addInn(binding.tilInn.getTextOrEmpty())
    }

    private fun onConfirmClicked(v: View) {
        presenter.onHelpClicked()
    }

    //загрузка картинки
    private fun loadImage(url: String?) {
        // Cancelling the previous target first means an earlier, slower image cannot arrive after
        // this one and replace it.
        imageTarget?.let { previous -> Picasso.get().cancelRequest(previous) }
        // With a null or blank URL, both the strip and the image are hidden and nothing is
        // requested.
        if (url.isNullOrBlank()) {
            binding.hsvImageContainer.visibility = View.GONE
            binding.ivImage.visibility = View.GONE
            return
        }

        val target = object : Target {

            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                // Callbacks can come after the fragment is removed; without the isAdded check,
                // reading resources from a detached fragment would throw.
                if (isAdded) {
                    binding.ivImage.visibility = View.GONE
                    binding.hsvImageContainer.visibility = View.GONE
                    e.ignoreThrowable()
                }
            }

            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
                if (isAdded) {
                    binding.hsvImageContainer.visibility = View.VISIBLE
                    binding.ivImage.visibility = View.VISIBLE
                    // The bitmap is scaled to the dimen height before display, and its scaled
                    // width is passed as the target of the horizontal scroll.
                    val scaledBitmap = with(BitmapUtils) { bitmap.scaleToHeight(resources.getDimensionPixelSize(R.dimen.taxes_show_hidden_inns_image_height)) }
                    binding.ivImage.setImageDrawable(BitmapDrawable(resources, scaledBitmap))
                    binding.hsvImageContainer.scrollHorizontallyTo(scaledBitmap.width, animationDuration = 150000)
                }
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                return
            }

        }
        imageTarget = target
        Picasso.get().cancelRequest(target)
        Picasso.get().load(url).into(target)
    }

    companion object {

    }

    /**
     * Built by the moxy delegate from the DI component, with this fragment's arguments or an empty
     * bundle when there are none.
     */
    private val presenter: ShowHiddenInnsPresenter by moxyPresenter {
        App.component.showHiddenInnsPresenter().apply {
            arguments = this@ShowHiddenInnsFragment.arguments ?: Bundle.EMPTY
        }
    }

}
