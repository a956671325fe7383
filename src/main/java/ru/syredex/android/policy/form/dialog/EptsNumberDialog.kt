package ru.syredex.android.policy.form.dialog

import dialogs.ToolbarDialog
import ru.rosinsurances.android.R

/**
 * Диалог с указанием, где можно найти серию и номер ЭПТС
 */
class EptsNumberDialog : ToolbarDialog() {

    /**
     * Same three-resource shape as the other ToolbarDialog subclasses; only the IDs differ.
     */
    override val toolbarTitleRes = R.string.policy_form_epts_series_number

    override val titleRes = R.string.policy_form_series_number_location_on_epts

    override val imageRes = R.drawable.epts_series_number
}
