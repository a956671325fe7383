package app.popup

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.openUrl
import app.util.setBackgroundTint
import app.util.setImageTint
import app.util.showToastMessage
import bottomsheet.BottomSheetAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.parcelize.Parcelize
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.main.popup.CustomBottomDialogPresenter
import ru.rosinsurances.android.R

class CustomBottomDialogFragment : MvpBottomSheetDialogFragment(), CustomBottomDialogView {

    @Parcelize
    data class CustomBottomDialogData(
        val id: Long,
        val closeIconColor: String?,
        val backgroundColor: String?,
        val title: String,
        val titleColor: String?,
        val items: List<Parcelable>
    ) : Parcelable

    private val presenter by moxyPresenter {
        App.appComponent().customBottomDialogPresenter().apply {
            // Falls back to an empty bundle when the fragment was created without arguments, so
            // the presenter never gets null.
            setArguments(this@CustomBottomDialogFragment.arguments ?: Bundle.EMPTY)
        }
    }

    private lateinit var ivClose: AppCompatImageView
    private lateinit var rvList: RecyclerView
    private lateinit var tvTitle: TextView

    private lateinit var adapter: BottomSheetAdapter
    private var behavior: BottomSheetBehavior<View>? = null

    companion object {
        fun newInstance(data: CustomBottomDialogData) = CustomBottomDialogFragment().apply {
            // The same bundle reaches the presenter through setArguments above.
            arguments = bundleOf("data" to data)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
        // Touching outside does not close the sheet, so closing goes through the close icon or a
        // swipe, and both report to the presenter.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnShowListener(this::onShow)

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_custom_bottom, container, false)
    }

    // Hiding the sheet by swiping it away is reported to the presenter as a dismissal.
    private fun onShow(di: DialogInterface) {
        (view?.parent as View?)?.let { containerSheet ->
            behavior = BottomSheetBehavior.from(containerSheet)

            behavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        this@CustomBottomDialogFragment.presenter.onDismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ivClose = view.findViewById(R.id.ivClose)
        rvList = view.findViewById(R.id.rvList)
        tvTitle = view.findViewById(R.id.tvTitle)

        ivClose.setOnClickListener(::onCloseClicked)

        // Item clicks go straight to the presenter, which decides the action.
        adapter = BottomSheetAdapter(presenter::clickItem)
        rvList.run {
            layoutManager = LinearLayoutManager(this@CustomBottomDialogFragment.context)
            adapter = this@CustomBottomDialogFragment.adapter
        }
    }

    private fun onCloseClicked(v: View) {
        presenter.onDismiss()
    }

    override fun setCloseIconColor(color: Int) {
        ivClose.setImageTint(color)
    }

    override fun openUrl(url: String) {
        context?.openUrl(url)
        // Dismisses even when there is no context to open the link with.
        dismiss()
    }

    override fun scrollToPosition(position: Int) {
        rvList.scrollToPosition(position)
    }

    override fun showToast(message: String) {
        context?.showToastMessage(message)
    }

    override fun setBackgroundColor(color: Int) {
        // Tints the sheet container rather than the inflated layout. Does nothing until the view
        // is attached.
        view?.parent?.let { (it as View).setBackgroundTint(color) }
    }

    override fun openDeeplink(deeplink: String) {
        context?.let {
            val intent = DeepLinkActivity.createIntent(it, deeplink)
            startActivity(intent)
        }
        dismiss()
    }

    override fun setTitle(title: String) {
        tvTitle.text = title
    }

    override fun setTitleColor(color: Int) {
        tvTitle.setTextColor(color)
    }

    override fun showItems(items: List<Any>) {
        adapter.setItems(items)
        // Redraws every row, since the list gives no change positions.
        adapter.notifyDataSetChanged()
    }

    override fun close() {
        dismiss()
    }

}
