/*
 * A start-date tooltip that differs from its two siblings only in the
 * policy_start_date_prolongation subtitle; the title and icon are shared.
 */
package ru.syredex.android.policy.form.dialog

import dialogs.InfoBottomSheet
import ru.rosinsurances.android.R

class PolicyStartDateProlongationDialog : InfoBottomSheet() {

    override val titleRes = R.string.policy_start_date_description_title

    override val subtitleRes = R.string.policy_start_date_prolongation

    override val imageRes = R.drawable.ic_driver_experience
}
