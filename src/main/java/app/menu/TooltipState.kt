/*
 * Decides whether the chat or profile tooltip should appear, using PreferencesManager for the
 * stored app-open count and a per-tooltip shown flag. Once marked, a tooltip stays hidden while
 * its flag is set.
 */
package app.menu

import app.settings3.PreferencesManager

class TooltipState(
    private val preferencesManager: PreferencesManager,
) {

    /**
     * At count 3 both tooltips qualify, at 1 only chat, and at 7 only profile.
     */
    fun shouldShowChatTooltip(): Boolean =
        preferencesManager.getLong("pref_open_count") in chatCounts &&
            !preferencesManager.getBoolean("pref_chat_tooltip_shown")

    fun shouldShowProfileTooltip(): Boolean =
        preferencesManager.getLong("pref_open_count") in profileCounts &&
            !preferencesManager.getBoolean("pref_profile_tooltip_shown")

    fun markChatTooltipShown() {
        preferencesManager.putBoolean("pref_chat_tooltip_shown", true)
    }

    fun markProfileTooltipShown() {
        preferencesManager.putBoolean("pref_profile_tooltip_shown", true)
    }

    companion object {
        // App open counts on which each tooltip is offered
        private val profileCounts = setOf(3L, 7L)
        private val chatCounts = setOf(1L, 3L)
    }
}
