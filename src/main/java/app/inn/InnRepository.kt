/*
 * Abstract storage contract for InnEntity records that exposes Rx streams; subclasses supply the
 * queries and writes, and the concrete helpers only compose them. For example, replaceAll with
 * entities of ids 1 and 2, where insert returns [1], then updates entity 2.
 */
package app.inn

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

abstract class InnRepository {
    abstract fun observeAll(): Flowable<List<InnEntity>>

    abstract fun getById(id: Long): Single<InnEntity>

    abstract fun getByNumber(number: String): Single<InnEntity>

    abstract fun getAll(): Single<List<InnEntity>>

    abstract fun count(): Single<Int>

    abstract fun observeCount(): Flowable<Int>

    abstract fun insert(vararg inns: InnEntity): Single<List<Long>>

    abstract fun delete(vararg inns: InnEntity): Completable

    abstract fun update(vararg inns: InnEntity): Completable

    abstract fun deleteById(id: Long): Completable

    abstract fun deleteByIds(ids: List<Long>): Completable

    // Inserts the entities, then updates those whose ids were not among the inserted ones.
    fun replaceAll(vararg inns: InnEntity): Completable = insert(*inns)
        .map { ids -> inns.filter { it.id !in ids } }
        .flatMapCompletable { innsToUpdate -> update(*innsToUpdate.toTypedArray()) }

    fun subscribeAll() = observeAll()

    /**
     * Emits the record count, not a filtered list.
     */
    fun observeActive() = observeCount()

    /**
     * Completes when insert succeeds and discards the returned ids.
     */
    fun insertOrIgnore(vararg inns: InnEntity): Completable = insert(*inns).ignoreElement()

    fun delete(ids: List<Long>) = deleteByIds(ids)
}
