/*
 * Bottom-sheet popup that shows an optional title, text, image and action button taken from its
 * arguments, with decisions delegated to a Moxy presenter. newInstance packs every part into a
 * bundle, and setupViews binds the parts that are present when the view is created, sending widget
 * events and actions to the presenter. The presenter chooses between closing, opening a deep link
 * or opening a URL, and each of those view methods dismisses the sheet. When shown, the sheet is
 * forced fully expanded.
 */
package popup

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.binding.SimplePopupBinding
import app.feed.widget.bindButtonWithHandlers
import app.feed.widget.loadImage
import app.feed.widget.bindTextViewWithHandlers
import app.util.openUrl
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dialog.BindingBottomSheetDialog
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.common.app.App
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.feed.widget.base.WidgetText
import ru.syredex.android.main.popup.v2.view.content.simple.SimplePopupPresenter

class SimplePopupFragment : BindingBottomSheetDialog<SimplePopupBinding>(), PopupView {
    private val presenter by MoxyKtxDelegate(mvpDelegate, SimplePopupPresenter::class.java.name + ".presenter") {
        App.appComponent.simplePopupPresenter().apply {
            // readArguments gets the whole bundle, including the two event entries this fragment
            // never reads itself.
            readArguments(arguments ?: Bundle.EMPTY)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = SimplePopupBinding.inflate(inflater, container, false)

    override fun openDeeplink(deeplink: String) {
        // Without an attached activity no intent starts, but the sheet is still dismissed.
        activity?.let { startActivity(DeepLinkActivity.createIntent(it, deeplink)) }

        dismiss()
    }

    override fun close() {
        dismiss()
    }

    override fun openUrl(url: String) {
        context?.openUrl(url)

        dismiss()
    }

    /**
     * Each entry is optional, so a missing one leaves its view as it was inflated.
     */
    private fun bindArguments(arguments: Bundle) {
        arguments.getParcelable<WidgetText>(ARGUMENT_TITLE)?.also {
            binding.tvTitle.bindTextViewWithHandlers(it, presenter::sendEvent, presenter::onAction)
        }

        arguments.getParcelable<WidgetText>(ARGUMENT_TEXT)?.also {
            binding.tvText.bindTextViewWithHandlers(it, presenter::sendEvent, presenter::onAction)
        }

        arguments.getString(ARGUMENT_IMAGE)?.also {
            binding.ivImage.loadImage(it)
        }

        arguments.getParcelable<WidgetButton>(ARGUMENT_BUTTON)?.also {
            binding.btnAction.bindButtonWithHandlers(it, presenter::sendEvent, presenter::onAction)
        }
    }

    private fun expandBottomSheet() {
        // The content view's parent is the bottom-sheet container holding the behavior. Without a
        // view or a parent, nothing happens.
        val parent = view?.parent as View? ?: return

        // BottomSheetBehavior.from throws if the parent's layout params carry no
        // BottomSheetBehavior.
        val bottomSheetBehavior = BottomSheetBehavior.from(parent)

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    private fun setupViews() {
        binding.run {
            ivClose.setOnClickListener {
                presenter.onCloseClick()
            }
        }

        arguments?.also { bindArguments(it) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Expansion waits for the show event, once the sheet is attached to its window.
        dialog.setOnShowListener {
            expandBottomSheet()
        }

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
    }

    override fun onCancel(dialog: DialogInterface) {
        // A back press or an outside tap reports the same close to the presenter as the close icon
        // does.
        presenter.onCloseClick()

        super.onCancel(dialog)
    }

    companion object SimplePopupFactory {
        fun newInstance(
            title: WidgetText?,
            text: WidgetText?,
            image: String?,
            button: WidgetButton?,
            eventOnShow: String?,
            eventOnClose: String?
        ) = SimplePopupFragment()
            .apply {
                // bundleOf stores null values, so absent parts read back as null and are skipped
                // by bindArguments.
                arguments = bundleOf(
                    ARGUMENT_TITLE to title,
                    ARGUMENT_TEXT to text,
                    ARGUMENT_IMAGE to image,
                    ARGUMENT_BUTTON to button,
                    ARGUMENT_EVENT_ON_SHOW to eventOnShow,
                    ARGUMENT_EVENT_ON_CLOSE to eventOnClose
                )
            }

        private const val ARGUMENT_TITLE = "argument_title"
        private const val ARGUMENT_TEXT = "argument_text"
        private const val ARGUMENT_IMAGE = "argument_image"
        private const val ARGUMENT_BUTTON = "argument_button"

        private const val ARGUMENT_EVENT_ON_SHOW = "argument_event_on_show"
        private const val ARGUMENT_EVENT_ON_CLOSE = "argument_event_on_close"
    }
}
