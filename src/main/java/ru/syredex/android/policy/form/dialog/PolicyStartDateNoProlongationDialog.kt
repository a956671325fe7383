/*
 * Overrides InfoBottomSheet's resource ids; it shares its title and icon with the other start-date
 * sheets and differs only in its no-prolongation subtitle.
 */
package ru.syredex.android.policy.form.dialog

import dialogs.InfoBottomSheet
import ru.rosinsurances.android.R

class PolicyStartDateNoProlongationDialog : InfoBottomSheet() {

    override val titleRes = R.string.policy_start_date_description_title

    override val subtitleRes = R.string.policy_start_date_no_prolongation

    override val imageRes = R.drawable.ic_driver_experience
}
