package ru.syredex.android.policy.form.dialog

import dialogs.ToolbarDialog
import ru.rosinsurances.android.R

/**
 * Диалог с указанием, где можно найти серию и номер водительского удостоверения
 */
class DriverLicenseNumberDialog : ToolbarDialog() {

    /**
     * ToolbarDialog takes a separate toolbar title besides the body title and image.
     */
    override val toolbarTitleRes = R.string.policy_form_driver_license_series_number

    override val titleRes = R.string.policy_form_series_number_location_on_driver_license

    override val imageRes = R.drawable.dl_series_number
}
