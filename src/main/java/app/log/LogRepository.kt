package app.log

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Gives access to stored log entries.
 */
interface LogRepository {

    /**
     * Emits the most recent log entries, at most [limit] of them.
     */
    fun observeRecent(limit: Int): Completable

    /**
     * Accepts any number of entries, including none.
     */
    fun observeLogs(vararg logs: LogEntry): Completable

    fun insert(vararg logs: LogEntry): Completable

    fun getAll(): Single<List<LogEntry>>
}
