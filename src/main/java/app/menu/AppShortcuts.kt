/*
 * Builds the launcher shortcuts for fines, taxes, profile and pay-by-UIN as Context extensions,
 * each needing API 25 or higher. Each shortcut has a fixed id and rank, and its label reflects the
 * counts or flags passed in. Every intent opens MainActivity on a tab tag, sometimes with a second
 * activity on top. Each intent's action is replaced with an empty string before use.
 */
package app.menu

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.graphics.drawable.Icon
import android.os.Build
import cards.DocumentType
import ru.syredex.android.main.MainActivity
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.taxes.add.combo.AddFenveNixActivity
import ru.syredex.android.uin.PayByUinActivity
import ru.rosinsurances.android.R

object AppShortcuts {

    /**
     * ShortcutInfo exists only from API 25, so callers must check the version before calling this.
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    fun Context.finesShortcut(finesOrderCount: Int): ShortcutInfo {
        // For example, 2 gives the count string formatted with 2, while 0 or a negative count
        // gives the no-fines text.
        val shortLabel = if (finesOrderCount > 0) {
            getString(R.string.shortcuts_fines_count, finesOrderCount)
        } else {
            getString(R.string.shortcuts_no_fines)
        }
        val icon = Icon.createWithResource(this, R.drawable.ic_shortcut_fines)
        // A fixed id means republishing replaces this shortcut rather than adding another; ranks
        // run from 3 here down to 0 for UIN.
        return ShortcutInfo.Builder(this, "id1")
            .setShortLabel(shortLabel)
            .setRank(3)
            .setIcon(icon)
            .setIntent(finesIntent(this))
            .build()
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    fun Context.taxesShortcut(taxesCount: Int): ShortcutInfo {
        val shortLabel = if (taxesCount > 0) {
            getString(R.string.shortcuts_taxes_count, taxesCount)
        } else {
            getString(R.string.shortcuts_no_taxes)
        }
        val icon = Icon.createWithResource(this, R.drawable.ic_shortcut_taxes)
        return ShortcutInfo.Builder(this, "id2")
            .setShortLabel(shortLabel)
            .setRank(2)
            .setIcon(icon)
            .setIntent(taxesIntent(this))
            .build()
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    fun Context.profileShortcut(hasSts: Boolean, hasInn: Boolean, hasDl: Boolean): ShortcutInfo {
        // Checked in order, so the first missing document wins. hasSts=true, hasDl=true and
        // hasInn=false give the INN intents. hasInn is ignored while STS or DL is missing.
        val (intents: Array<Intent>, descriptionResId: Int) = when {
            !hasSts -> buildStsIntents(this) to R.string.shortcuts_add_sts
            hasSts && !hasDl -> buildDlIntents(this) to R.string.shortcuts_add_dl
            hasSts && hasDl && !hasInn -> buildInnIntents(this) to R.string.shortcuts_add_inn
            else -> profileIntents(this) to R.string.shortcuts_profile
        }
        val icon = Icon.createWithResource(this, R.drawable.ic_shortcut_profile)
        return ShortcutInfo.Builder(this, "id3")
            .setShortLabel(getString(descriptionResId))
            .setRank(1)
            .setIcon(icon)
            .setIntents(intents)
            .build()
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    fun Context.uinShortcut(): ShortcutInfo {
        val icon = Icon.createWithResource(this, R.drawable.ic_shortcut_uin)
        return ShortcutInfo.Builder(this, "id4")
            .setShortLabel(getString(R.string.shortcuts_pay_by_uin))
            .setRank(0)
            .setIcon(icon)
            .setIntents(payByUinIntents(this))
            .build()
    }

    private fun finesIntent(context: Context) = MainActivity.createIntent(context, "tag_fines")
        .clearAction()

    private fun taxesIntent(context: Context) = MainActivity.createIntent(context, "tag_taxes")
        .clearAction()

    /**
     * A single intent opens the profile tab with nothing stacked on top.
     */
    private fun profileIntents(context: Context) = arrayOf(
        MainActivity.createIntent(context, "tag_profile").clearAction()
    )

    /**
     * With setIntents the last intent is launched and the earlier ones form its back stack, so
     * Back from adding returns to the profile tab.
     */
    private fun buildStsIntents(context: Context) = arrayOf(
        MainActivity.createIntent(context, "tag_profile").clearAction(),
        AddingActivity.createIntent(context, DocumentType.TRANSPORT).clearAction()
    )

    /**
     * Passes an event resource as from, marking that this screen was opened from a shortcut.
     */
    private fun buildDlIntents(context: Context) = arrayOf(
        MainActivity.createIntent(context, "tag_profile").clearAction(),
        AddingActivity.createIntent(
            context,
            DocumentType.DL,
            from = R.string.event_add_dl_screen_from_shortcut
        ).clearAction()
    )

    private fun buildInnIntents(context: Context) = arrayOf(
        MainActivity.createIntent(context, "tag_profile").clearAction(),
        AddFenveNixActivity.createIntent(context).clearAction()
    )

    /**
     * Paying by UIN is stacked on the fines tab, not the profile tab.
     */
    private fun payByUinIntents(context: Context) = arrayOf(
        MainActivity.createIntent(context, "tag_fines").clearAction(),
        PayByUinActivity.createIntent(context).clearAction()
    )

    /**
     * Uses apply, so it changes the same Intent it returns; ShortcutInfo requires each intent to
     * have a non-null action.
     */
    private fun Intent.clearAction(): Intent = apply { action = "" }
}
