/*
 * Shows and edits one policy screen through a Moxy view whose presenter owns all decisions; the
 * fragment only renders what the presenter pushes and reports clicks back. The presenter receives
 * the fragment's arguments, with the policy id, before first use. Taps on photos, the toolbar and
 * dialog buttons are forwarded to the presenter, while camera permission, the settings screen and
 * other activities run through result launchers and onActivityResult, whose outcomes also go back
 * to the presenter. showPolicy fills the series and number fields and picks one of three status
 * layouts.
 */
package app.policy.photo

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import basefragment.BaseBackFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import listing.DelegateAdapter
import app.loading.LoadingDialog
import moxy.ktx.moxyPresenter
import ui.multitype.StartSpacingDecoration
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Policy
import ru.syredex.android.common.ui.photo.PhotoPagerActivity
import ru.syredex.android.profile.transport.policy.edit.PolicyEditingPresenter
import ru.rosinsurances.android.R
import settings.AppSettingsActivityContract
import app.util.DateUtils
import app.util.getErrorMessage
import app.util.openUrl
import app.util.setImageTintRes
import app.util.setTextColorRes
import app.util.setTextWithoutHintAnimation
import app.util.showToast
import app.util.showToastMessage
import app.util.tintWithColorRes
import java.util.Locale

class PolicyEditFragment : BaseBackFragment(R.layout.fragment_policy), PhotoMenuView {

    /**
     * Built lazily by moxyPresenter; the arguments are copied onto the presenter inside apply, so
     * they are in place before it is returned, and Bundle.EMPTY is used when the fragment has
     * none.
     */
    private val presenter: PolicyEditingPresenter by moxyPresenter {
        App.appComponent().policyEditingPresenter().apply {
            arguments = this@PolicyEditFragment.arguments ?: Bundle.EMPTY
        }
    }

    /**
     * Assigned in setupViews and written by showPolicy and showValidStatus.
     */
    private lateinit var tilSeries: TextInputLayout
    private lateinit var tilNumber: TextInputLayout
    private lateinit var tilDate: TextInputLayout

    private lateinit var adapter: DelegateAdapter

    private lateinit var rvPhotos: RecyclerView

    /**
     * Views are looked up through setupViews, so every lateinit view below must be assigned there
     * before any show* method runs.
     */
    override fun View.initViews() = setupViews(this)

    private fun setupViews(view: View) {
        view.findViewById<Toolbar>(R.id.toolbar).run {
            setNavigationOnClickListener { presenter.closeScreen() }
            title = getString(R.string.policy_editing_title).uppercase(Locale.getDefault())
            inflateMenu(R.menu.menu_profile_edit)
            // Every menu item goes to presenter.dismissDialog, and returning true marks the click
            // as handled.
            setOnMenuItemClickListener {
                presenter.dismissDialog()
                true
            }

            menu.findItem(R.id.action_delete).icon?.tintWithColorRes(context, R.color.base_black)
            context?.let { navigationIcon?.tintWithColorRes(it, R.color.base_black) }
        }

        tilSeries = view.findViewById(R.id.tilSeries)
        tilNumber = view.findViewById(R.id.tilNumber)
        tilDate = view.findViewById(R.id.tilDate)

        // A null payload from the adapter becomes Bundle.EMPTY, so the presenter never receives
        // null.
        adapter = DelegateAdapter { item, payload -> presenter.onItemClick(item, payload ?: Bundle.EMPTY) }
        rvPhotos = view.findViewById(R.id.rvPhotos)
        rvPhotos.adapter = adapter
        rvPhotos.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        rvPhotos.addItemDecoration(StartSpacingDecoration(R.dimen.size_s))

        // The status views are declared at the end of the class but must be assigned here;
        // showPolicy before this point would throw for an uninitialized lateinit property.
        ivStatus = view.findViewById(R.id.ivStatus)
        tvStatusTitle = view.findViewById(R.id.tvStatusTitle)
        tvStatusSubtitle = view.findViewById(R.id.tvStatusSubtitle)
        btnBuy = view.findViewById(R.id.btnBuy)
    }

    override fun showError(payload: Bundle) {
        // Nothing is shown once the fragment is detached and has no context.
        context?.let { it.showToastMessage(getErrorMessage(payload, it)) }
    }

    override fun showContent() {
        // Does nothing without a fragment manager, so a detached fragment leaves no error.
        fragmentManager?.let { LoadingDialog.dismiss(it) }
    }

    override fun onPhotoDeleted(photoId: Long) {
        fragmentManager?.let {
            // The dialog gets the photo id and this fragment as its target with request code 0, so
            // it can report back here.
            PhotoMenuDialog.newInstance(photoId).apply {
                setTargetFragment(this@PolicyEditFragment, 0)
            }.show(it, null)
        }
    }

    override fun showSuccess() {
        requireActivity().showToast(R.string.permission_storage_title)
    }

    override fun showRetry() {
        // Launches the settings contract with null input; its result callback is empty, so nothing
        // is sent back to the presenter.
        pickPhotoLauncher.launch(null)
    }

    override fun launchIntent(intent: Intent) {
        // Request code 2 goes to the presenter unchanged through onActivityResult below.
        startActivityForResult(intent, 2)
    }

    override fun showPhotos(photos: List<String>, position: Int) {
        context?.let {
            // The pager opens the given list at position, titled with the photo title string.
            val pagerIntent = PhotoPagerActivity.createIntent(
                it, photos,
                R.string.policy_editing_photo_title,
                position
            )
            startActivity(pagerIntent)
        }
    }

    override fun showEmptyState() {
        context?.let {
            // Yes deletes the policy through the presenter; No has a null listener, so the dialog
            // just closes.
            MaterialAlertDialogBuilder(it)
                .setTitle(R.string.profile_dialog_title)
                .setMessage(getString(R.string.profile_policy_dialog_message))
                .setPositiveButton(R.string.app_yes) { _, _ ->
                    presenter.deletePolicy()
                }
                .setNegativeButton(R.string.app_no, null)
                .create()
                .show()
        }
    }

    /**
     * Both launchers are property initializers because registerForActivityResult must be called
     * while the fragment is being created, not after it starts.
     */
    private val pickPhotoLauncher = registerForActivityResult(AppSettingsActivityContract()) { }

    /**
     * Three outcomes: granted opens the chooser, denied with no rationale calls showLoading, and
     * denied with rationale calls hideLoading.
     */
    private val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            presenter.openImageChooser()
        } else if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            // No rationale after a denial means the user chose not to be asked again
            presenter.showLoading()
        } else {
            presenter.hideLoading()
        }
    }

    override fun requestPermission() {
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    /**
     * Not cancelable by back or an outside touch, so only one of the two buttons can close it, and
     * each button tells the presenter which path to take.
     */
    override fun showPermissionDeniedDialog() {
        MaterialAlertDialogBuilder(requireActivity())
            .setTitle(R.string.permission_camera_title)
            .setMessage(R.string.permission_camera_photo_subtitle)
            .setPositiveButton(R.string.permission_action_allow) { di, _ ->
                presenter.showEmptyState()
                di.dismiss()
            }
            .setNegativeButton(R.string.permission_action_deny) { di, _ ->
                presenter.hideLoading()
                di.dismiss()
            }
            .setCancelable(false)
            .create()
            .apply { setCanceledOnTouchOutside(false) }
            .show()
    }

    override fun showLoading() {
        // Shown through the same fragment manager that showContent uses to dismiss it.
        fragmentManager?.let { LoadingDialog.show(it) }
    }

    override fun showMessage(url: String) {
        context?.let { openUrl(it, url) }
    }

    override fun showItems(items: List<Any>) {
        // Replaces the whole list and redraws every row; no diffing is done.
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }

    override fun close() {
        // Closing is delegated to the activity's back handling.
        activity?.onBackPressed()
    }

    /**
     * Every request code and result is handed to the presenter, including those from the settings
     * and intent launches.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun showPolicy(policy: Policy) {
        setTextWithoutHintAnimation(tilSeries, policy.series)
        setTextWithoutHintAnimation(tilNumber, policy.number)

        // Checks run in order pending, invalid, valid and the first match wins; if no flag is set,
        // the status views keep whatever they showed before.
        when {
            policy.status.isPending -> showPendingStatus()
            policy.status.isInvalid -> showInvalidStatus(policy.status, policy.endDate)
            policy.status.isValid -> showValidStatus(policy.status, policy.beginDate, policy.endDate)
        }
    }

    /**
     * Called with the begin date as date; the end date only fills tilDate.
     */
    private fun showValidStatus(status: Policy.Status, date: String?, endDate: String?) {
        ivStatus.setImageTintRes(R.color.base_green)
        ivStatus.setImageResource(R.drawable.ic_policy_valid)
        tvStatusTitle.setTextColorRes(R.color.base_green)
        btnBuy.visibility = View.GONE

        // Colours and icon are set above first, so the unknown cases below must override them
        // afterwards.
        when (status) {
            Policy.Status.VALID -> {
                tvStatusTitle.setText(R.string.policy_editing_status_valid_title)
                tvStatusSubtitle.setText(R.string.policy_editing_status_valid_subtitle)
            }
            Policy.Status.VALID_SOON -> {
                tvStatusTitle.setText(R.string.policy_editing_status_valid_title)
                tvStatusSubtitle.text = getString(
                    R.string.policy_editing_status_valid_soon_subtitle,
                    date?.let { DateUtils.reformatDate(it, "yyyy-MM-dd", "dd MMMM yyyy") } ?: ""
                )
            }
            Policy.Status.VALID_STATUS_UNKNOWN,
            Policy.Status.VALID_DATE_STATUS_UNKNOWN -> {
                ivStatus.setImageResource(R.drawable.ic_app_help)
                ivStatus.setImageTintRes(R.color.base_black)
                tvStatusTitle.setTextColorRes(R.color.base_black)
                tvStatusTitle.setText(R.string.policy_editing_status_valid_unknown_title)
                tvStatusSubtitle.setText(R.string.policy_editing_status_valid_unknown_subtitle)
            }
            else -> {}
        }

        // A null end date gives an empty string, so tilDate is left unchanged rather than cleared.
        val dateDDMMYYYY = endDate?.let { DateUtils.reformatDate(it, "yyyy-MM-dd", "dd.MM.yyyy") } ?: ""
        if (dateDDMMYYYY.isNotEmpty()) {
            val date = getString(R.string.policy_editing_date, dateDDMMYYYY)
            setTextWithoutHintAnimation(tilDate, date)
        }
    }

    /**
     * Receives the end date, used only for the expired subtitle.
     */
    private fun showInvalidStatus(status: Policy.Status, date: String?) {
        ivStatus.setImageTintRes(R.color.base_red)
        ivStatus.setImageResource(R.drawable.ic_policy_invalid)
        tvStatusTitle.setTextColorRes(R.color.base_red)
        // Only the invalid layout shows the buy button, and its click is set below to ask the
        // presenter for the insurance link.
        btnBuy.visibility = View.VISIBLE

        when (status) {
            Policy.Status.INVALID_NOT_EXIST -> {
                tvStatusTitle.setText(R.string.policy_editing_status_invalid_not_exist_title)
                tvStatusSubtitle.setText(R.string.policy_editing_status_invalid_not_exist_subtitle)
            }
            Policy.Status.INVALID_EXPIRED -> {
                tvStatusTitle.setText(R.string.policy_editing_status_invalid_expired_title)
                tvStatusSubtitle.text = getString(
                    R.string.policy_editing_status_invalid_expired_subtitle,
                    date?.let { DateUtils.reformatDate(it, "yyyy-MM-dd", "dd MMMM yyyy") } ?: ""
                )
            }
            Policy.Status.INVALID_REPEALED -> {
                tvStatusTitle.setText(R.string.policy_editing_status_invalid_repealed_title)
                tvStatusSubtitle.setText(R.string.policy_editing_status_invalid_repealed_subtitle)
            }
            else -> {}
        }

        btnBuy.setOnClickListener { presenter.loadInsuranceLink() }
    }

    /**
     * Leaves tilDate and the buy button's click listener as they were; it only hides the button.
     */
    private fun showPendingStatus() {
        ivStatus.setImageTintRes(R.color.base_black)
        ivStatus.setImageResource(R.drawable.ic_app_clock)
        tvStatusTitle.setTextColorRes(R.color.base_black)

        tvStatusTitle.setText(R.string.policy_editing_status_pending_title)
        tvStatusSubtitle.setText(R.string.policy_editing_status_pending_subtitle)

        btnBuy.visibility = View.GONE
    }

    /**
     * Assigned in setupViews together with the other views.
     */
    private lateinit var ivStatus: ImageView
    private lateinit var tvStatusTitle: TextView
    private lateinit var tvStatusSubtitle: TextView
    private lateinit var btnBuy: Button

    companion object {
        fun newInstance(policyId: Long): PolicyEditFragment = PolicyEditFragment().apply {
            // The policy id is stored under argument_policy_id; the presenter gets this bundle
            // when it is created.
            arguments = bundleOf("argument_policy_id" to policyId)
        }
    }
}
