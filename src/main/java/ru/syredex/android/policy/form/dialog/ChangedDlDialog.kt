/*
 * A tooltip with no logic of its own: it only overrides the title, subtitle and image resource ids
 * that InfoBottomSheet declares.
 */
package ru.syredex.android.policy.form.dialog

import dialogs.InfoBottomSheet
import ru.rosinsurances.android.R

/**
 * Диалог-подсказка о КБМ при смене водительского удостоверения
 */
class ChangedDlDialog : InfoBottomSheet() {

    override val titleRes = R.string.policy_form_tooltip_kbm_title

    override val subtitleRes = R.string.policy_form_tooltip_kbm_subtitle

    override val imageRes = R.drawable.ic_kbm
}
