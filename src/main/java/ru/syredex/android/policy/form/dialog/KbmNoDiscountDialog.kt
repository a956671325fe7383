/*
 * No code of its own: it overrides InfoBottomSheet's title, subtitle and image ids with the KBM
 * no-discount strings and the accident icon.
 */
package ru.syredex.android.policy.form.dialog

import dialogs.InfoBottomSheet
import ru.rosinsurances.android.R

/**
 * Диалог-подсказка об отсутствии скидки по КБМ.
 */
class KbmNoDiscountDialog : InfoBottomSheet() {

    override val titleRes = R.string.policy_offer_kbm_no_discount_title

    override val subtitleRes = R.string.policy_offer_kbm_no_discount_subtitle

    override val imageRes = R.drawable.ic_accident
}
