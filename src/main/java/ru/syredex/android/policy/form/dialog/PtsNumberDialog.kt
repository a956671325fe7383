package ru.syredex.android.policy.form.dialog

import dialogs.ToolbarDialog
import ru.rosinsurances.android.R

/**
 * Диалог с указанием, где можно найти серию и номер ПТС
 */
class PtsNumberDialog : ToolbarDialog() {

    /**
     * Each ToolbarDialog subclass pairs a toolbar title, a body title and an image.
     */
    override val toolbarTitleRes = R.string.policy_form_pts_series_number

    override val titleRes = R.string.policy_form_series_number_location_on_pts

    override val imageRes = R.drawable.pts_series_number
}
