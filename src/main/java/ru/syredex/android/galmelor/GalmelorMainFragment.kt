/*
 * Renders a car list with pull-to-refresh and an error banner, passing every tap and fragment
 * result to the presenter and acting on the presenter's callbacks by navigating, opening deeplinks
 * or URLs, or showing toasts. The presenter is created lazily from the app component and given the
 * fragment arguments. The adapter draws each item with the view holder registered for its class.
 * The swipe layout's enabled flag is shared state: showing the banner turns swiping off, and
 * loading or content turns it back on.
 */
package ru.syredex.android.galmelor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import basefragment.BaseViewBindingFragment
import app.cars.PolicyStatus
import app.galmelor.cars.CarHeader
import app.galmelor.cars.CarHeaderViewHolder
import app.galmelor.cars.CarViewHolder
import app.galmelor.cars.CarWithPolicyStatusesVO as CarWithPolicyStatuses
import app.galmelor.cars.CarsAdapter
import app.binding.GalmelorMainBinding
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.widget.PullToRefreshView
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.galmelor.car.info.GalmelorCarInfoFragment
import ru.syredex.android.galmelor.notifications.GalmelorNotificationsDialog
import ru.syredex.android.policy.add.car.AddPolicyFormCarFragment
import ru.syredex.android.policy.status.PayPolicyDialog
import ru.rosinsurances.android.R
import app.util.getErrorMessage
import app.util.openUrl
import app.util.showToastMessage
import app.galmelor.policy.GalmelorView

class GalmelorMainFragment : BaseViewBindingFragment<GalmelorMainBinding>(), GalmelorView {

    companion object

    private val presenter: GalmelorMainPresenter by moxyPresenter {
        App.component().galmelorMainPresenter().apply {
            // Falls back to Bundle.EMPTY so the presenter always gets a non-null bundle, even when
            // the fragment was opened without arguments.
            setArguments(arguments ?: Bundle.EMPTY)
        }
    }

    /**
     * Each registration maps an item class to a view holder factory, so the lists passed to
     * showCars are drawn by the factory registered for each item's class.
     */
    private val adapter = CarsAdapter().apply {
        typeRegistry.register(CarHeader::class to { parent: ViewGroup -> CarHeaderViewHolder(parent) })
        // The lambdas read presenter only when a click happens, so building the adapter at
        // fragment construction does not touch the presenter delegate early.
        typeRegistry.register(CarWithPolicyStatuses::class to { parent: ViewGroup -> CarViewHolder(parent,
            { carId, vehiclePlate, carStatus -> presenter.onCarClicked(carId, vehiclePlate, carStatus) },
            { action, eventClick -> presenter.onWebLinkClicked(action, eventClick) },
            { action, eventClick -> presenter.onLinkClicked(action, eventClick) },
            { action, eventClick -> presenter.onActionClicked(action, eventClick) }
        ) })
    }

    /**
     * Assigned in setupRefresh, so it must not be read before onViewReady has run.
     */
    private lateinit var pullToRefreshView: PullToRefreshView

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GalmelorMainBinding {
        // attachToRoot is false because the fragment attaches the returned view itself.
        return GalmelorMainBinding.inflate(inflater, container, false)
    }

    override fun onViewReady() {
        setupToolbar()
        setupRefresh()
        setupList()
        setupBannerButton()
        setupSecondaryButton()
        setupPrimaryButton()
        setupNotificationButton()
    }

    private fun setupToolbar() = with(binding) {
        toolbar.setTitle(R.string.galmelor)
    }

    private fun setupRefresh() {
        pullToRefreshView = PullToRefreshView(requireContext()).apply {
            setType(PullToRefreshView.RefreshType.GALMELOR)
        }

        binding.swipeRefresh.apply {
            setOnRefreshListener {
                presenter.onRefresh()
            }
            setRefreshHeader(pullToRefreshView)
            // Lets the header be dragged up to twice its height.
            setHeaderMaxDragRate(2.0f)
        }
    }

    private fun setupList() {
        binding.rvCars.adapter = adapter
    }

    private fun setupBannerButton() {
        // While the banner is shown, swiping is off, so this retry button is the way to request a
        // refresh.
        binding.bannerError.btnBannerErrorRetry.setOnClickListener {
            presenter.onRefresh()
        }
    }

    private fun setupSecondaryButton() {
        binding.ivHelp.setOnClickListener {
            presenter.onLoadFailedRetry()
        }
    }

    private fun setupPrimaryButton() {
        binding.fabAddCar.setOnClickListener {
            presenter.onRetry()
        }
    }

    private fun setupNotificationButton() {
        binding.ivNotification.setOnClickListener {
            presenter.publishCarList()
        }
    }

    /**
     * The true branch re-enables swiping first, because showCarError may have turned it off before
     * another load starts.
     */
    override fun setLoading(loading: Boolean) {
        binding.run {
            if (loading) {
                swipeRefresh.isEnabled = true
                swipeRefresh.autoRefresh()
            } else {
                swipeRefresh.finishRefresh()
            }
        }
    }

    override fun showLoading() {
        binding.run {
            bannerError.content.isVisible = false
            setLoading(true)
        }
    }

    override fun showCarError(iconRes: Int, title: String) {
        // Stops any running refresh animation before the banner takes its place.
        setLoading(false)

        binding.run {
            bannerError.content.isVisible = true

            // Prevent swipe if banner is shown
            swipeRefresh.isEnabled = false

            bannerError.apply {
                ivBannerErrorIcon.setImageResource(iconRes)
                tvBannerErrorTitle.text = title
            }
        }
    }

    override fun showContent() {
        setLoading(false)
        binding.bannerError.content.isVisible = false
        // Undoes the swipe lock set by showCarError.
        binding.swipeRefresh.isEnabled = true
    }

    override fun showCars(items: List<Any>) {
        adapter.updateItems(items)
        // The icon depends only on item count, so a list holding just a header still shows it.
        binding.ivNotification.isVisible = items.isNotEmpty()
    }

    override fun showEmptyState() {
        findNavController().navigate(R.id.action_galmelorMainFragment_to_helpFragment)
    }

    override fun showPlates(vehiclePlates: ArrayList<String>) {
        findNavController().navigate(R.id.action_galmelorMainFragment_to_galmelorNotificationsDialog,
            GalmelorNotificationsDialog.createArguments(vehiclePlates)
        )
    }

    override fun showSeries(deeplink: String) {
        startActivity(DeepLinkActivity.createIntent(requireContext(), deeplink))
    }

    override fun showPolicyError(carId: Int, vehiclePlate: String, carStatus: PolicyStatus) {
        findNavController().navigate(R.id.action_galmelorMainFragment_to_galmelorCarInfoFragment,
            GalmelorCarInfoFragment.createArguments(carId, vehiclePlate, carStatus))
    }

    override fun showPolicyStatus(action: String) {
        // Does nothing when the fragment is not attached to an activity.
        activity?.let { activity -> startActivity(DeepLinkActivity.createIntent(activity, action)) }
    }

    override fun showMessage(url: String) {
        activity?.let { activity -> activity.openUrl(url) }
    }

    override fun showPolicyCarInfo(action: String, eventClick: String) {
        findNavController().navigate(R.id.action_galmelorMainFragment_to_payPolicyDialog,
            PayPolicyDialog.createArguments(action, eventClick))
    }

    override fun hideLoading() {
        // Passes isFromFunnel = false to the add-car form.
        findNavController().navigate(R.id.action_galmelorMainFragment_to_addPolicyFormCarFragment,
            AddPolicyFormCarFragment.createArguments(isFromFunnel = false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Result listeners are registered in onCreate, so results set under these keys by
        // destinations opened from this screen reach the presenter. The keys must match the ones
        // those destinations use exactly.
        setFragmentResultListener("add_car_request_code") { _, bundle ->
            presenter.onAddCarResult(bundle)
        }
        setFragmentResultListener("car_changed_request_code") { _, bundle ->
            presenter.onCarsChangedResult(bundle)
        }
        setFragmentResultListener("changed_notifications_request_code") { _, bundle ->
            presenter.onCarNameChanged(bundle)
        }
    }

    override fun showError(payload: Bundle) {
        // Skips the toast when there is no context; the message is built from the payload bundle.
        context?.let { context -> context.showToastMessage(getErrorMessage(payload, context)) }
    }
}
