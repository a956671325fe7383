package ru.syredex.android.policy.form.dialog

import dialogs.ToolbarDialog
import ru.rosinsurances.android.R

/**
 * Диалог с указанием, где можно найти VIN номер
 */
class VinNumberDialog : ToolbarDialog() {

    /**
     * Like the other number dialogs, it overrides resources and nothing else.
     */
    override val toolbarTitleRes = R.string.policy_form_vin_number

    override val titleRes = R.string.policy_form_vin_number_location_on_sts

    override val imageRes = R.drawable.vin_number
}
