/*
 * Hosts adding a document: a transport by plate, a driver licence or an organization, chosen by
 * the document type in the intent extras. onCreate reads the flags and, only on first creation,
 * puts the matching fragment into flContainer. Entered values come in through handleArguments and
 * go to the presenter. The presenter's callbacks either open MainActivity on the fines tab or swap
 * in GetOrganizationByCarFragment. Leaving with an empty back stack goes through openNextScreen,
 * which picks the next screen from the flags. createIntent and createBundle write the keys that
 * onCreate and handleArguments read.
 */
package ru.syredex.android.profile.top.adding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.fines3.AddingView
import app.loading.LoadingDialog
import app.search.AddOrganizationFragment
import app.transfer.AddGrzFragment
import app.util.getErrorMessage
import app.util.orDefault
import app.util.showToastMessage
import cards.DocumentType
import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.main.MainActivity
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.registration.inner.AddDlFragment
import ru.syredex.android.registration.inner.organization.bycar.GetOrganizationByCarFragment
import ru.syredex.android.registration.inner.preload.FinesPreloadActivity
import ru.rosinsurances.android.R

class AddingActivity : MvpAppCompatActivity(R.layout.activity_adding), AddingView {

    /**
     * Set from the extras in onCreate and read only by openNextScreen.
     */
    private var isRegistration: Boolean = false
    private var isOpenPreloadScreen: Boolean = false
    /**
     * Passed to AddOrganizationFragment when the document type is ORGANIZATION.
     */
    private var stsNumber: String? = null

    private val presenter by moxyPresenter {
        App.appComponent().addingPresenter().apply { arguments = getIntent()?.extras ?: Bundle.EMPTY }
    }

    fun handleArguments(
        plateNumber: String? = null,
        plateRegion: String? = null,
        driverLicense: String? = null
    ) {
        // A full plate takes precedence: if plate number, region and licence are all given, only
        // addTransport runs; if none are given, nothing happens.
        if (plateRegion != null && plateNumber != null) {
            // A missing key or a null entry makes getLong return 0, and extras may be null; takeIf
            // turns both cases into null, so only a positive id reaches the presenter.
            val organizationId = intent.extras?.getLong("argument_organization_id")
                .takeIf { it != null && it > 0  }
            presenter.addTransport(plateNumber, plateRegion, organizationId)
        } else if (driverLicense != null) {
            presenter.loadDriverLicense(driverLicense)
        }
    }

    override fun showLoading() = LoadingDialog.show(supportFragmentManager)

    override fun showContent() = LoadingDialog.dismiss(supportFragmentManager)

    override fun close() {
        finish()
    }

    override fun showError(payload: Bundle) {
        showToastMessage(this@AddingActivity, payload.getErrorMessage(this@AddingActivity))
    }

    fun openNextScreen() {
        // The preload screen wins over the registration route. If neither flag is set, the
        // activity just finishes and the user returns to whatever screen is below.
        when {
            isOpenPreloadScreen -> startActivity(FinesPreloadActivity.createIntent(this))
            isRegistration -> startActivity(
                MainActivity.createIntent(
                    this, "tag_fines", bundleOf("is_from_registration" to true)
                )
            )
        }
        finish()
    }

    override fun onBackPressed() {
        // Pops a pushed fragment first; only when the back stack is empty does leaving go through
        // openNextScreen.
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            openNextScreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without extras, both flags stay false and stsNumber stays null.
        intent.extras?.let {
            isRegistration = it.getBoolean("argument_is_registration", false)
            isOpenPreloadScreen = it.getBoolean("argument_is_open_preload_screen", false)
            stsNumber = it.getString("argument_sts_number")
        }

        // On recreation the fragment manager restores the existing fragment, so replacing it again
        // would discard the user's state.
        if (savedInstanceState == null) {

            val documentType = DocumentType.fromValue(
                intent.extras?.getInt("argument_document_type").orDefault()
            )

            // Any type other than these three throws, so every caller must supply a valid
            // argument_document_type.
            val fragment = when (documentType) {
                DocumentType.TRANSPORT -> AddGrzFragment.newInstance(RegistrationActivity.RegistrationMode.ADD)
                DocumentType.DL -> {
                    // getInt returns 0 for a missing key rather than null, so the fallback applies
                    // only when extras are null; createBundle always writes this key.
                    val from = intent?.extras?.getInt("argument_from")
                        ?: R.string.event_add_dl_screen_from_deeplink

                    AddDlFragment.newInstance(RegistrationActivity.RegistrationMode.ADD, from)
                }
                DocumentType.ORGANIZATION -> AddOrganizationFragment.newInstance(stsNumber)
                else -> throw IllegalArgumentException()
            }

            supportFragmentManager.commit { replace(R.id.flContainer, fragment) }
        }
    }

    /**
     * Leaves this activity open beneath MainActivity, which is given the target item and the
     * notification-settings flag.
     */
    override fun showDebtDialog(targetItemId: Long, isOpenNotificationSettings: Boolean) {
        startActivity(
            MainActivity.createIntent(
                this,
                "tag_fines",
                bundleOf(
                    "target_item_id" to targetItemId,
                    "is_open_notification_settings" to isOpenNotificationSettings
                )
            )
        )
    }

    /**
     * This replacement is not added to the back stack, so back from here goes to openNextScreen.
     */
    override fun showDebtDetails(targetItemId: Long, stsNumber: String, isOpenNotificationSettings: Boolean) {
        supportFragmentManager.commit { replace(
            R.id.flContainer,
            GetOrganizationByCarFragment.newInstance(stsNumber, false, targetItemId, isOpenNotificationSettings)
        ) }
    }

    companion object {

        fun createIntent(
            context: Context,
            type: DocumentType,
            notificationId: Int = -1,
            trackingId: String = "",
            isRegistration: Boolean = false,
            isOpenPreloadScreen: Boolean = false,
            stsNumber: String? = null,
            from: Int = R.string.event_add_dl_screen_from_deeplink,
            organizationId: Long? = null
        ) = Intent(context, AddingActivity::class.java).apply {
            // Delegates to createBundle so that both build the same keys and defaults.
            putExtras(createBundle(
                type, notificationId, trackingId,
                isRegistration, isOpenPreloadScreen, stsNumber, from, organizationId
            ))
        }

        /**
         * Null stsNumber and organizationId are stored as null entries; reading
         * argument_organization_id then yields 0, which handleArguments discards.
         */
        fun createBundle(
            type: DocumentType,
            notificationId: Int = -1,
            trackingId: String = "",
            isRegistration: Boolean = false,
            isOpenPreloadScreen: Boolean = false,
            stsNumber: String? = null,
            from: Int = R.string.event_add_dl_screen_from_deeplink,
            organizationId: Long? = null,
        ) = bundleOf(
            "argument_document_type" to type.value,
            "EXTRA_NOTIFICATION_ID" to notificationId,
            "EXTRA_NOTIFICATION_TRACKING_ID" to trackingId,
            "argument_is_registration" to isRegistration,
            "argument_is_open_preload_screen" to isOpenPreloadScreen,
            "argument_sts_number" to stsNumber,
            "argument_from" to from,
            "argument_organization_id" to organizationId,
        )
    }
}
