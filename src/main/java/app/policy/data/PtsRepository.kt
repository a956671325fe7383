package app.policy.data

import io.reactivex.Completable
import io.reactivex.Single

abstract class PtsRepository {

    /**
     * Inserts the entries, then updates those the insert ignored because their id already exists.
     */
    fun insert(vararg entities: PtsEntity): Completable =
        insertIds(*entities)
            .map { insertedIds -> entities.filter { it.id !in insertedIds } }
            .flatMapCompletable { persist(*it.toTypedArray()) }

    abstract fun loadPtsById(id: Long): Single<List<PtsEntity>>

    abstract fun insertIds(vararg entities: PtsEntity): Single<List<Long>>

    abstract fun persist(vararg entities: PtsEntity): Completable
}
