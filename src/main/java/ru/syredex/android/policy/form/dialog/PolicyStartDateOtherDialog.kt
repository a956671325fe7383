/*
 * Same title and icon as the other start-date sheets; only the subtitle string
 * policy_start_date_other sets it apart.
 */
package ru.syredex.android.policy.form.dialog

import dialogs.InfoBottomSheet
import ru.rosinsurances.android.R

class PolicyStartDateOtherDialog : InfoBottomSheet() {

    override val titleRes = R.string.policy_start_date_description_title

    override val subtitleRes = R.string.policy_start_date_other

    override val imageRes = R.drawable.ic_driver_experience
}
