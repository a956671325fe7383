/*
 * A tooltip with no code of its own: it only overrides InfoBottomSheet's title, subtitle and image
 * ids with driving-experience resources.
 */
package ru.syredex.android.policy.form.dialog

import dialogs.InfoBottomSheet
import ru.rosinsurances.android.R

/**
 * Диалог-подсказка о водительском стаже
 */
class DriverExperienceDialog : InfoBottomSheet() {

    override val titleRes = R.string.policy_form_tooltip_driving_experience_title

    override val subtitleRes = R.string.policy_form_tooltip_driving_experience_subtitle

    override val imageRes = R.drawable.ic_driver_experience
}
