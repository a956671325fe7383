/*
 * No logic: it overrides ToolbarDialog's toolbar title, title and image resource ids to show where
 * the body number appears on the STS.
 */
package ru.syredex.android.policy.form.dialog

import dialogs.ToolbarDialog
import ru.rosinsurances.android.R

/**
 * Диалог с указанием, где можно найти номер кузова.
 */
class VehicleBodyNumberDialog : ToolbarDialog() {

    override val toolbarTitleRes = R.string.policy_form_vehicle_body_number

    override val titleRes = R.string.policy_form_vehicle_body_number_location_on_sts

    override val imageRes = R.drawable.vehicle_body_number
}
