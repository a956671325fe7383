package app.util

import android.content.Context
import me.leolin.shortcutbadger.ShortcutBadger

/**
 * Helps to check features support by known conditions
 */
class ContextChecks {
    /**
     * Both checks delegate entirely, with no logic of their own here.
     */
    fun isWithinLimit(context: Context, count: Int): Boolean = ShortcutBadger.applyCount(context, count)

    fun isSupported(context: Context): Boolean = ShortcutBadger.isBadgeCounterSupported(context)
}
