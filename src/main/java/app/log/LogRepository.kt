package app.log

import v8.b_2

/**
 * Gives access to stored log entries.
 */
interface LogRepository {

    /**
     * Emits the most recent log entries, at most [limit] of them.
     */
    fun observeRecent(limit: Int): b_2

    /**
     * Accepts any number of entries, including none.
     */
    fun observeLogs(vararg logs: LogEntry): b_2
}
