/*
 * Bottom sheet dialog whose accept button asks the presenter to load remind info and whose close
 * icon goes to the presenter's close handling. The presenter replies through the view: setLoading
 * swaps a progress bar with the content group, showMessage toasts, close dismisses the sheet, and
 * completeRemind notifies the parent fragment if it implements RemindListener. Views are looked up
 * in onViewCreated, so view commands need the view to exist first.
 */
package zalreto

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import app.util.showToastMessage
import ru.syredex.android.common.app.App
import ru.syredex.android.registration.inner.sts.remind.AddZalreToBottomPresenter
import ru.rosinsurances.android.R

class AddZalreToFragment : MvpBottomSheetDialogFragment(),
    AddZalreToView {

    /**
     * Implemented by the parent fragment to receive completeRemind from this sheet.
     */
    interface RemindListener {
        fun onRemindCompleted()
    }

    /**
     * Set in onAttach, null when there is no parent fragment or it does not implement
     * RemindListener, and cleared in onDetach so the parent is not held after detach.
     */
    private var listener: RemindListener? = null

    private lateinit var closeButton: ImageView
    private lateinit var acceptButton: Button
    private lateinit var loadingProgress: ProgressBar
    private lateinit var contentGroup: Group

    private val presenter: AddZalreToBottomPresenter by moxyPresenter {
        App.component.addZalreToBottomPresenter()
    }

    private fun onCloseClicked(v: View) {
        presenter.onCloseClick()
    }

    private fun onAcceptClicked(v: View) {
        presenter.loadRemindInfo()
    }

    override fun completeRemind() {
        listener?.onRemindCompleted()
    }

    override fun close() {
        dismiss()
    }

    override fun setLoading(isLoading: Boolean) {
        // INVISIBLE rather than GONE keeps the sheet's size while the content is swapped for the
        // progress bar.
        if (isLoading) {
            loadingProgress.visibility = View.VISIBLE
            contentGroup.visibility = View.INVISIBLE
        } else {
            loadingProgress.visibility = View.INVISIBLE
            contentGroup.visibility = View.VISIBLE
        }
    }

    override fun showMessage(message: String) {
        context?.showToastMessage(message)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = parentFragment as? RemindListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(
            R.layout.dialog_registarion_bottom_remind,
            container,
            false
        )
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        closeButton = view.findViewById(R.id.ivClose)
        acceptButton = view.findViewById(R.id.btnAccept)
        loadingProgress = view.findViewById(R.id.pbLoading)
        contentGroup = view.findViewById(R.id.groupViews)

        closeButton.setOnClickListener(::onCloseClicked)
        acceptButton.setOnClickListener(::onAcceptClicked)
    }

}
