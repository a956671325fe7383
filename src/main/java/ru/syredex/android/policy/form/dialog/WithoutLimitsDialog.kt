/*
 * No code of its own: it points InfoBottomSheet's title, subtitle and image ids at the
 * policy-without-limits tooltip strings and icon.
 */
package ru.syredex.android.policy.form.dialog

import dialogs.InfoBottomSheet
import ru.rosinsurances.android.R

/**
 * Диалог-подсказка о полисе без ограничений
 */
class WithoutLimitsDialog : InfoBottomSheet() {

    override val titleRes = R.string.policy_form_tooltip_policy_without_limits_title

    override val subtitleRes = R.string.policy_form_without_limits_description

    override val imageRes = R.drawable.ic_without_limits
}
