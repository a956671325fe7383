/*
 * Base repository for DcEntity entries. Subclasses supply the lookup, an id-returning insert and a
 * bulk save, which insertNew chains in that order.
 */
package app.dc

import io.reactivex.Completable
import io.reactivex.Single

abstract class EntryRepository {

    abstract fun findByTransportId(id: Long): Single<List<DcEntity>>

    // Inserts the entries and saves those whose ids were not returned by the insert
    fun insertNew(vararg pts: DcEntity): Completable {
        // Matching uses each entity's own id. Example: entries 1, 2 and 3 with returned ids [1, 3]
        // send only entry 2 on to saveEntries, which is also called when nothing remains.
        return insertReturningIds(*pts)
                .map { insertedIds ->
                    pts.filter { it.id !in insertedIds }
                }
                .flatMapCompletable { insertRemaining(this, it) }
    }

    abstract fun insertReturningIds(vararg entries: DcEntity): Single<List<Long>>

    abstract fun saveEntries(vararg entries: DcEntity): Completable

    private fun insertRemaining(repo: EntryRepository, items: List<DcEntity>): Completable {
        return repo.saveEntries(*items.toTypedArray())
    }

    fun getById(transportId: Long) = findByTransportId(transportId)

    fun insert(vararg entries: DcEntity) = insertNew(*entries)
}
