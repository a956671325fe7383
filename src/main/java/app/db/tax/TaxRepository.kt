package app.db.tax

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface TaxRepository {

    fun insertAll(taxes: List<TaxEntity>): Single<List<Long>>

    fun getAll(): Single<List<TaxEntity>>

    fun getById(id: Long): Single<TaxEntity>

    fun getByIds(ids: List<Long>): Single<List<TaxEntity>>

    fun getByDocument(typeValue: String, number: String): Single<List<TaxEntity>>

    fun updateAll(taxes: List<TaxEntity>): Completable

    fun deleteByIds(ids: List<Long>): Completable

    fun deleteByDocument(typeValue: String, number: String): Completable

    fun observeCount(): Flowable<Int>

    /**
     * Inserts every tax, then passes those whose id is not among the returned ids to updateAll.
     * Example: taxes 1, 2, 3 with returned ids [1, 3] update tax 2.
     */
    fun upsertAll(taxes: List<TaxEntity>): Completable {
        return insertAll(taxes)
            .map { insertedIds -> taxes.filterNot { insertedIds.contains(it.id) } }
            .flatMapCompletable { updateAll(it) }
    }
}
