package app.util

import android.content.Context
import db.b_2

/**
 * Helps to check features support by known conditions
 */
class ContextChecks {
    /**
     * Both checks delegate entirely, with no logic of their own here.
     */
    fun isWithinLimit(context: Context, count: Int): Boolean = b_2.a(context, count)

    fun isSupported(context: Context): Boolean = b_2.e(context)
}
