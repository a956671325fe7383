package app.log

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Gives access to stored log entries.
 */
interface LogRepository {

    /**
     * Deletes every log entry but the most recent ones, at most [limit] of them.
     */
    fun deleteAllButRecent(limit: Int): Completable

    /**
     * Accepts any number of entries, including none.
     */
    fun observeLogs(vararg logs: LogEntry): Completable

    fun insert(vararg logs: LogEntry): Completable

    fun getAll(): Single<List<LogEntry>>
}
