/*
 * Shows the user's saved cars, passes taps and back presses to a presenter, and carries out the
 * navigation and view changes that the presenter requests through the PolicyCarView callbacks. The
 * presenter is created lazily and reads the fragment arguments first. Deleting a car is a round
 * trip: a row's delete action calls presenter.confirmDelete, which opens a dialog keyed
 * "request_deleted_car_from_choose_car", and the result listener registered in onCreate then calls
 * presenter.deleteCar. Choosing a valid car hands its plate back to policyFormFragment as a
 * navigation result.
 */
package ru.syredex.android.policy.choose.car

import fines.list.FinesListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import basefragment.BaseViewBindingFragment
import app.cars.PolicyCarView
import choosecar.view.ChooseCarViewHolder
import choosecar.view.ChooseCarViewObject
import app.binding.ChooseCarBinding
import app.textwatch.enableTransitions
import app.textwatch.setNavResult
import app.textwatch.setStatusBarColorFor
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R
import app.util.getDrawableCompat
import app.util.getErrorMessage
import app.util.showToastMessage

class ChooseCarFragment : BaseViewBindingFragment<ChooseCarBinding>(), PolicyCarView {

    companion object Factory {

        /**
         * The key strings must match the ones read back in the presenter's readArguments. The
         * close-funnel flag defaults to false.
         */
        fun createArguments(vehiclePlate: String?, isCloseFunnelAfterBackPressed: Boolean = false): Bundle {
            return bundleOf(
                "argument_vehicle_plate" to vehiclePlate,
                "argument_close_funnel_after_back_pressed" to isCloseFunnelAfterBackPressed
            )
        }
    }

    /**
     * Created through the app holder on first access. A null arguments bundle is replaced by an
     * empty one, so the close-funnel flag then reads as false.
     */
    private val presenter by moxyPresenter {
        App.holder.chooseCarPresenter().apply {
            readArguments(arguments ?: Bundle.EMPTY)
        }
    }

    // Each car row gets a view holder whose delete action asks the presenter for confirmation
    private val carsAdapter: FinesListAdapter = FinesListAdapter(this::onCarClick).apply {
        typeRegistry.register(ChooseCarViewObject::class to { parent: ViewGroup ->
            ChooseCarViewHolder(parent) { carStatus, position, vehiclePlate ->
                presenter.confirmDelete(carStatus, position, vehiclePlate)
            }
        })
    }

    /**
     * The item is typed Any, and the presenter ignores anything that is not a ChooseCarViewObject.
     */
    private fun onCarClick(item: Any, bundle: Bundle?) {
        presenter.onCarSelected(item, bundle)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ChooseCarBinding {
        return ChooseCarBinding.inflate(inflater, container, false)
    }

    override fun View.initViews() {
        setStatusBarGray()

        with(binding) {
            binding.toolbar.run {
                navigationIcon = context.getDrawableCompat(R.drawable.ic_app_close)

                // The close icon goes through the activity's back press rather than popping the
                // back stack directly.
                setNavigationOnClickListener {
                    activity?.onBackPressed()
                }
            }

            addCarButton.setOnClickListener {
                presenter.onAddCarClick()
            }

            carsList.layoutManager = LinearLayoutManager(this@initViews.context)
            carsList.adapter = carsAdapter

        }
    }

    private fun setStatusBarGray() {
        setStatusBarColorFor(R.color.policy_form_status_bar_color_gray)
    }

    /**
     * Always consumes the back press and leaves the choice between popping this screen and
     * finishing the activity to the presenter.
     */
    override fun shouldInterceptBack(): Boolean {
        presenter.onBackPressed()
        return true
    }

    /**
     * The presenter also calls this on a load error, so the list group and the error banner become
     * visible instead of the spinner.
     */
    override fun showContent() {
        with(binding) {
            rootContainer.enableTransitions()
            progressBar.isVisible = false
            carsGroup.isVisible = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This uses the same request key that showDialog passes to CommonDeleteDialog. The payload
        // is ignored: receiving the result is enough to delete the car stored by the last
        // confirmDelete.
        setFragmentResultListener("request_deleted_car_from_choose_car") { _, _ ->
            presenter.deleteCar()
        }
    }

    override fun addCar() {
        findNavController().navigate(R.id.action_chooseCarFragment_to_addPolicyFormCarFragment)
    }

    /**
     * Finishes the whole activity, despite the name. The presenter calls it on back press when the
     * funnel should close or when no cars were loaded.
     */
    override fun hideLoading() {
        activity?.finish()
    }

    override fun showError(vehiclePlate: String) {
        findNavController().navigate(
            R.id.action_chooseCarFragment_to_invalidVehiclePlateDialog,
            InvalidVehiclePlateDialog.createArguments(vehiclePlate)
        )
    }

    override fun showDialog(title: String, subtitle: String) {
        findNavController().navigate(
            R.id.action_chooseCarFragment_to_commonDeleteDialog,
            CommonDeleteDialog.createArguments(
                requestKey = "request_deleted_car_from_choose_car",
                title = title,
                subtitle = subtitle
            )
        )
    }

    override fun close() {
        findNavController().popBackStack()
    }

    /**
     * The plate is stored on the policyFormFragment back stack entry before popping, because
     * getBackStackEntry needs that entry to still be on the stack. Passing inclusive = false keeps
     * that destination, so it can read the plate.
     */
    override fun showInfo(vehiclePlate: String) {
        findNavController().apply {
            setNavResult(
                getBackStackEntry(R.id.policyFormFragment),
                "argument_vehicle_plate",
                vehiclePlate
            )
            popBackStack(R.id.policyFormFragment, false)
        }
    }

    override fun showError(payload: Bundle) {
        // Nothing is shown while the fragment has no context.
        context?.let {
            val field = payload.getErrorMessage(it)
            it.showToastMessage(field)
        }
    }

    /**
     * The presenter supplies the icon resource and title from ErrorHelper when a load fails.
     */
    override fun showFieldError(iconResource: Int, title: String) {
        binding.bannerError.run {
            content.isVisible = true
            ivBannerErrorIcon.setImageResource(iconResource)
            tvBannerErrorTitle.text = title
        }
    }

    override fun showCars(cars: List<ChooseCarViewObject>) {
        // The submission is posted to the list's message queue instead of being applied directly
        // inside the presenter callback.
        binding.carsList.post {
            carsAdapter.submitItems(cars)
        }
    }

    /**
     * This is the reverse of showContent.
     */
    override fun showLoading() {
        with(binding) {
            progressBar.isVisible = true
            carsGroup.isVisible = false
        }
    }
}
