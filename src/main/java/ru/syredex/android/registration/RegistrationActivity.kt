/*
 * Hosts the registration flow in a navigation host and turns presenter commands into screen
 * changes. The Moxy presenter is built once from the app component and gets the launch intent's
 * extras as its arguments. It then drives this activity through the RegistrationView methods. Most
 * fragment destinations pop the whole nav_registration graph inclusively, so earlier registration
 * steps leave the back stack. Methods that go to another activity call finish() so this activity
 * ends. The public submit methods only pass user input on to the presenter, whose answers come
 * back as further view calls.
 */
package ru.syredex.android.registration

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import cards.DocumentType
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.loading.LoadingDialog
import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter
import registration2.RegistrationView
import ru.syredex.android.common.app.App
import ru.syredex.android.offer.afterreg.AfterRegistrationOfferDialog
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.registration.inner.AddDlFragment
import ru.syredex.android.registration.inner.fines.FinesRegistrationFragment
import ru.syredex.android.registration.inner.organization.bycar.GetOrganizationByCarFragment
import ru.syredex.android.registration.inner.galmelor.AddGrzGalmelorFragment
import ru.syredex.android.registration.inner.sts.AddStsFragmentRegistration
import ru.syredex.android.support.SupportDialogFragment
import ru.syredex.android.taxes.add.combo.AddFenveNixActivity
import ru.rosinsurances.android.R
import app.settings3.OffersManager

class RegistrationActivity : MvpAppCompatActivity(R.layout.activity_registration), RegistrationView {

    /**
     * Without intent extras the presenter gets Bundle.EMPTY instead of null. The factory lambda
     * runs only when moxyPresenter has no stored instance, so the presenter and its arguments
     * outlive activity recreation.
     */
    private val presenter: RegistrationPresenter by moxyPresenter {
        App.appComponent().registrationPresenter().apply { arguments = intent.extras ?: Bundle.EMPTY }
    }

    /**
     * Every navigation method reads this property. A view call that arrives before onCreate
     * assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavController

    /**
     * Carries an Int value so a mode can travel as a plain number and be read back with fromValue.
     */
    enum class RegistrationMode(val value: Int) {
        ADD(0),
        REGISTRATION(1);

        companion object {
            /**
             * Any value that matches no entry, including null, falls back to REGISTRATION. For
             * example, fromValue(0) gives ADD, while fromValue(7) and fromValue(null) both give
             * REGISTRATION.
             */
            fun fromValue(value: Int?) =
                values().firstOrNull { it.value == value } ?: REGISTRATION
        }
    }

    companion object RegistrationExtras {
        /**
         * Null car data is written under its key as a null entry, not left out. The defaults -1
         * and "" fill the notification keys when the caller passes nothing.
         */
        fun createExtras(
            notificationId: Int = -1,
            trackingId: String = "",
            carId: Long? = null,
            vehicleNumber: String? = null,
            vehicleRegion: String? = null
        ): Bundle {
            return bundleOf(
                "EXTRA_NOTIFICATION_ID" to notificationId,
                "EXTRA_NOTIFICATION_TRACKING_ID" to trackingId,
                "extra_car_id" to carId,
                "extra_vehicle_number" to vehicleNumber,
                "extra_vehicle_region" to vehicleRegion
            )
        }

        /**
         * Builds its extras through createExtras, so the keys and defaults stay the same whether a
         * caller needs a Bundle or an Intent.
         */
        fun createIntent(
            context: Context,
            notificationId: Int = -1,
            trackingId: String = "",
            carId: Long? = null,
            vehicleNumber: String? = null,
            vehicleRegion: String? = null
        ): Intent {
            return Intent(context, RegistrationActivity::class.java).apply {
                putExtras(createExtras(notificationId, trackingId, carId, vehicleNumber, vehicleRegion))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws ClassCastException if the flContainer fragment is not a NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.flContainer) as NavHostFragment
        navController = navHostFragment.navController

        // Runs after navController is assigned, so view calls made while state is restored can
        // navigate.
        presenter.restoreState(savedInstanceState)
    }

    override fun showFinesRegistration(
        withUserTransfer: Boolean,
        carId: Long?,
        vehicleNumber: String?,
        vehicleRegion: String?
    ) {
        navController.navigate(
            R.id.finesRegistrationFragment,
            FinesRegistrationFragment.newArguments(withUserTransfer, carId, vehicleNumber, vehicleRegion),
            navOptions {
                // The inclusive pop drops the whole registration graph, so pressing back from the
                // fines screen does not return to earlier registration steps.
                popUpTo(R.id.nav_registration) {
                    inclusive = true
                }
            }
        )
    }

    override fun openGetOrganizationByCarScreen(stsNumber: String, withUserTransfer: Boolean) {
        navController.navigate(
            R.id.getOrganizationByCarFragment,
            GetOrganizationByCarFragment.createArguments(stsNumber, withUserTransfer, null, false),
            navOptions {
                popUpTo(R.id.nav_registration) {
                    inclusive = true
                }
            }
        )
    }

    override fun openSupportDialog(text: String) {
        (SupportDialogFragment.newInstance(text)).show(supportFragmentManager, "SendEmailDialogFragment")
    }

    override fun showInsurancesRegistration(carId: Long?, vehicleNumber: String?, vehicleRegion: String?) {
        navController.navigate(
            R.id.addGrzGalmelorFragment,
            AddGrzGalmelorFragment.newArguments(carId, vehicleNumber, vehicleRegion),
            navOptions {
                popUpTo(R.id.nav_registration) {
                    inclusive = true
                }
            }
        )
    }

    override fun openGalmelorMainScreen() {
        // The destination is an activity, so finish() is needed to take this activity off the
        // task.
        navController.navigate(R.id.galmelorMainActivity)
        finish()
    }

    override fun openAddOrganizationScreen(isSucceeded: Boolean, dlNumber: String?) {
        navController.navigate(
            R.id.addingActivity,
            AddingActivity.createBundle(
                DocumentType.ORGANIZATION,
                isRegistration = true,
                isOpenPreloadScreen = isSucceeded,
                stsNumber = dlNumber
            )
        )
        // Ends this activity once the adding activity starts.
        finish()
    }

    override fun openAddDlScreen(isSucceeded: Boolean, vehicleNumber: String?) {
        navController.navigate(
            R.id.finesAddDlFragment,
            AddDlFragment.createArguments(
                RegistrationMode.REGISTRATION,
                R.string.event_add_dl_screen_from_registration,
                isOrganization = isSucceeded,
                isAfterCar = true,
                stsNumber = vehicleNumber
            ),
            navOptions {
                // Clears the registration graph like the other fragment destinations, so back from
                // this screen leaves the flow.
                popUpTo(R.id.nav_registration) {
                    inclusive = true
                }
            }
        )
    }

    override fun openMainScreen() {
        // When the after-registration offer is available, this branch shows the offer dialog and
        // does not finish. The main screen opens only in the else branch, which also passes
        // is_from_registration.
        if (App.appComponent().offersManager().isOfferAvailable(OffersManager.OfferType.AFTER_REG)) {
            showAfterRegistrationOffer()
        } else {
            navController.navigate(
                R.id.mainActivity,
                bundleOf("is_from_registration" to true)
            )
            finish()
        }
    }

    override fun showAddingSts(grz: String) {
        // Dismisses any loading dialog still shown before the next screen replaces the content.
        showContent()
        navController.navigate(
            R.id.addStsFragmentRegistration,
            AddStsFragmentRegistration.createArgs(grz, RegistrationMode.REGISTRATION, false),
            navOptions {
                popUpTo(R.id.nav_registration) {
                    inclusive = true
                }
                // Only this destination sets slide animations. Forward moves slide right-to-left,
                // and back moves reverse them.
                anim {
                    enter = R.anim.slide_in_right
                    exit = R.anim.slide_out_left
                    popEnter = R.anim.slide_in_left
                    popExit = R.anim.slide_out_right
                }
            }
        )
    }

    override fun showLoading() {
        LoadingDialog.show(supportFragmentManager)
    }

    override fun showContent() {
        LoadingDialog.dismiss(supportFragmentManager)
    }

    override fun showError(payload: Bundle) {
        // Falls back to the error_open_app string when the payload has no error_message entry.
        val errorMessage = payload.getString("error_message", getString(R.string.error_open_app))
        // The dialog cannot be cancelled by the back button or by touching outside. The user
        // closes it with OK or hands the same message to the presenter through the support button.
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.app_error)
            .setMessage(errorMessage)
            .setPositiveButton(R.string.app_ok) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            .setNegativeButton(R.string.progress_pay_button_support) { _: DialogInterface, _: Int ->
                presenter.showSupportMessage(errorMessage)
            }
            .setOnCancelListener { dialog: DialogInterface ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
            .apply { setCanceledOnTouchOutside(false) }
            .show()
    }

    override fun showTaxesRegistration() {
        // The taxes flow is another activity, so this activity finishes after navigating.
        navController.navigate(
            R.id.addFenveNixActivity,
            AddFenveNixActivity.buildArgs(isRegistration = true),
            navOptions {
                popUpTo(R.id.nav_registration) {
                    inclusive = true
                }
            }
        )
        finish()
    }

    override fun openFinesPreloadScreen() {
        // Unlike the other activity destinations, this one does not call finish(), so this
        // activity stays in the task beneath the preload screen.
        navController.navigate(
            R.id.finesPreloadActivity,
            bundleOf(),
            navOptions {
                popUpTo(R.id.nav_registration) {
                    inclusive = true
                }
            }
        )
    }

    /**
     * Passes the entered value on unchanged. The presenter decides what happens next, for example
     * showAddingSts.
     */
    fun submitGrz(grz: String) {
        presenter.addGrz(grz)
    }

    /**
     * Every argument has a default, so a caller can pass only the fields it has. A missing
     * stsNumber reaches the presenter as "" because of orEmpty(), while the other nullable values
     * pass through as null.
     */
    fun submitRegistrationWithDefaults(
        stsNumber: String? = null,
        vehicleNumber: String? = null,
        dlNumber: String? = null,
        isOrganization: Boolean = false,
        withTransfer: Boolean = false,
        isRotateOrientation: Boolean = false,
        isAfterCar: Boolean = false
    ) {
        presenter.checkUserTransfer(stsNumber.orEmpty(), vehicleNumber, dlNumber, isOrganization, withTransfer, isRotateOrientation, isAfterCar)
    }

    /**
     * Forwards the organization flag and number to the presenter's skipAddDl.
     */
    fun submitUserTransfer(isOrganization: Boolean, stsNumber: String?) {
        presenter.skipAddDl(isOrganization, stsNumber)
    }

    /**
     * If the offers map has no AFTER_REG entry or its data is null, nothing navigates. In that
     * case openMainScreen neither shows the offer nor finishes.
     */
    private fun showAfterRegistrationOffer() {
        App.appComponent().offersManager().offers()[OffersManager.OfferType.AFTER_REG]?.data?.let { data ->
            navController.navigate(
                R.id.afterRegistrationOfferDialog,
                AfterRegistrationOfferDialog.createArguments(
                    image = data.valueToString("image"),
                    title = data.valueToString("title"),
                    message = data.valueToString("message"),
                    inputHint = data.valueToString("inputHint"),
                    buttonText = data.valueToString("buttonText")
                )
            )
        }
    }

    /**
     * Turns a missing key or a null value into "" and any other value into its toString(). For
     * example, a stored 42 becomes "42", and an absent "image" becomes "".
     */
    private fun Map<String, Any>.valueToString(key: String): String {
        return this[key]?.toString() ?: ""
    }
}
