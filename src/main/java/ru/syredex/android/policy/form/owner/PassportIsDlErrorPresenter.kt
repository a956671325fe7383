/*
 * Stores the driver name from the dialog arguments and shows it when the view first attaches.
 * Continue clicks become openDrivers.
 */
package ru.syredex.android.policy.form.owner

import android.os.Bundle
import app.policyform2.PolicyFormOwnersView
import ru.syredex.android.common.mvp.BasePresenter

class PassportIsDlErrorPresenter : BasePresenter<PolicyFormOwnersView>() {

    /**
     * initArguments must run before onFirstViewAttach, or reading this throws.
     */
    private lateinit var driverName: String

    override fun onFirstViewAttach() {
        viewState.showDriverName(driverName)
    }

    fun initArguments(arguments: Bundle) {
        driverName = arguments.getString(PassportIsDlErrorDialog.ARGUMENT_DRIVER_NAME, "")
    }

    fun onContinueClick() {
        viewState.openDrivers()
    }
}
