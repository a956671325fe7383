/*
 * Shows a dialog whose title, subtitle, close label, image, background colours and button all come
 * from the arguments bundle built by create. The Moxy presenter gets the same bundle when it is
 * created. The fragment forwards taps and analytics events to the presenter: the close label calls
 * onOkClick and the button calls addDl. The presenter drives the dialog back through the
 * AddDlPopupView methods, toggling the progress overlay and cancelability, showing toasts and
 * closing it. Arguments are applied to the views once, in onViewCreated.
 */
package app.status

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.binding.AddDlPopupBinding
import app.feed.widget.applyBackgroundTint
import app.feed.widget.bindButtonWithHandlers
import app.feed.widget.bindTextView
import app.feed.widget.bindTextViewWithHandlers
import app.feed.widget.loadImage
import app.util.BitmapUtils
import app.util.getColorCompat
import app.util.getErrorMessage
import app.util.showToast
import app.util.showToastMessage
import dialog.BindingDialogFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.feed.widget.base.WidgetText
import ru.syredex.android.main.popup.v2.view.content.fullscreen.dl.FullscreenAddDlPopupPresenter
import ru.rosinsurances.android.R

class AddDlPopupFragment : BindingDialogFragment<AddDlPopupBinding>(), AddDlPopupView {

    /**
     * Built lazily by Moxy. Before it serves the view, the presenter reads the full arguments
     * bundle, or an empty bundle when no arguments were set.
     */
    private val presenter: FullscreenAddDlPopupPresenter by moxyPresenter {
        App.appComponent.fullscreenAddDlPopupPresenter.apply {
            readArguments(arguments ?: Bundle.EMPTY)
        }
    }

    companion object Factory {

        private const val KEY_ARGUMENT_NUMBER = "argument_number"
        private const val KEY_ARGUMENT_TITLE = "argument_title"
        private const val KEY_ARGUMENT_SUBTITLE = "argument_subtitle"
        private const val KEY_ARGUMENT_CLOSE = "argument_close"
        private const val KEY_ARGUMENT_IMAGE = "argument_image"
        private const val KEY_ARGUMENT_BACKGROUND_1 = "argument_background_1"
        private const val KEY_ARGUMENT_BACKGROUND_2 = "argument_background_2"
        private const val KEY_ARGUMENT_BUTTON = "argument_button"
        private const val KEY_ARGUMENT_EVENT_ON_SHOW = "argument_event_on_show"
        private const val KEY_ARGUMENT_EVENT_ON_CLOSE = "argument_event_on_close"

        /**
         * Packs every value under its own key, with WidgetText and WidgetButton stored as
         * parcelables. Null values are stored as nulls, so applyArguments later skips them.
         */
        fun create(
            number: String,
            title: WidgetText?,
            subtitle: WidgetText?,
            close: WidgetText?,
            image: String?,
            background1: String?,
            background2: String?,
            button: WidgetButton?,
            eventOnShow: String?,
            eventOnClose: String?
        ): AddDlPopupFragment =
            AddDlPopupFragment().apply {
                arguments = bundleOf(
                    KEY_ARGUMENT_NUMBER to number,
                    KEY_ARGUMENT_TITLE to title,
                    KEY_ARGUMENT_SUBTITLE to subtitle,
                    KEY_ARGUMENT_CLOSE to close,
                    KEY_ARGUMENT_IMAGE to image,
                    KEY_ARGUMENT_BACKGROUND_1 to background1,
                    KEY_ARGUMENT_BACKGROUND_2 to background2,
                    KEY_ARGUMENT_BUTTON to button,
                    KEY_ARGUMENT_EVENT_ON_SHOW to eventOnShow,
                    KEY_ARGUMENT_EVENT_ON_CLOSE to eventOnClose
                )
            }
    }

    /**
     * Each text, image and button is bound only when its key holds a non-null value, so a missing
     * entry leaves that view as inflated. The container tint is always applied, with both
     * parseColor results passed as they are.
     */
    private fun applyArguments(args: Bundle) {
        args.getParcelable<WidgetText>(KEY_ARGUMENT_TITLE)?.let { title -> binding.tvTitle.bindTextView(title) }
        args.getParcelable<WidgetText>(KEY_ARGUMENT_SUBTITLE)?.let { subtitle ->
            binding.tvSubtitle.bindTextView(
                subtitle
            )
        }
        // The close label sends its analytics events and clicks to the presenter, and a click goes
        // to onOkClick rather than dismissing directly.
        args.getParcelable<WidgetText>(KEY_ARGUMENT_CLOSE)?.let { close ->
            binding.tvClose.bindTextViewWithHandlers(
                text = close,
                onTrack = { event -> presenter.onAnalyticsEvent(event) },
                onClick = { presenter.onOkClick() }
            )
        }
        args.getString(KEY_ARGUMENT_IMAGE)?.let { imageUrl -> binding.ivBackground.loadImage(imageUrl) }
        binding.container.apply {
            applyBackgroundTint(
                BitmapUtils.parseColor(args.getString(KEY_ARGUMENT_BACKGROUND_1)),
                BitmapUtils.parseColor(args.getString(KEY_ARGUMENT_BACKGROUND_2))
            )
        }
        args.getParcelable<WidgetButton>(KEY_ARGUMENT_BUTTON)?.let { button ->
            binding.btnAddDl.bindButtonWithHandlers(
                button = button,
                onTrack = { event -> presenter.onAnalyticsEvent(event) },
                onClick = { presenter.addDl() }
            )
        }
        // The status bar takes the first background colour, and falls back to base_violet when
        // that key is missing or parseColor gives null. Nothing happens when the fragment has no
        // context or the dialog has no window.
        context?.let { ctx ->
            dialog?.window?.statusBarColor =
                BitmapUtils.parseColor(args.getString(KEY_ARGUMENT_BACKGROUND_1)) ?: ctx.getColorCompat(
                    R.color.base_violet
                )
        }
    }

    private fun bindArguments() {
        arguments?.let { args -> applyArguments(args) }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AddDlPopupBinding =
        AddDlPopupBinding.inflate(inflater, container, false)

    override fun close() = dismiss()

    /**
     * The trailing let {} throws away the nullable result, so the expression body returns Unit as
     * the interface method expects. Without a context nothing is shown.
     */
    override fun showError(payload: Bundle) = context?.let { ctx ->
        showToastMessage(ctx, payload.getErrorMessage(context = ctx))
    }.let {}

    override fun showDlAdded() = context?.let { ctx -> ctx.showToast(R.string.profile_dl_added) }.let {}

    override fun showLoading() {
        // While progress is shown, back and outside taps cannot dismiss the dialog. showContent
        // restores this.
        isCancelable = false
        binding.clProgress.visibility = View.VISIBLE
    }

    override fun showContent() {
        isCancelable = true
        binding.clProgress.visibility = View.GONE
    }

    /**
     * Runs for back presses and outside taps, but not for close(), which dismisses. The close
     * event is sent before the base class handles the cancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        presenter.sendEventOnClose()
        super.onCancel(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are bound only after the base class has set up the view.
        bindArguments()
    }

}
