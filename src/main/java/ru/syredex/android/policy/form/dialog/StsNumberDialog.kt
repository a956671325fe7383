package ru.syredex.android.policy.form.dialog

import dialogs.ToolbarDialog
import ru.rosinsurances.android.R

/**
 * Диалог с указанием, где можно найти серию и номер СТС
 */
class StsNumberDialog : ToolbarDialog() {

    override val toolbarTitleRes = R.string.policy_form_sts_series_number

    /**
     * Two distinct strings: toolbarTitleRes for the bar, titleRes for the body text.
     */
    override val titleRes = R.string.policy_form_series_number_location_on_sts

    override val imageRes = R.drawable.sts_series_number
}
