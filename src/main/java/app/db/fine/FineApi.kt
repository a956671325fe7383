package app.db.fine

import ru.syredex.android.common.database.fine.FineEntity
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Single and Completable methods finish once; Flowable methods can emit repeatedly.
 */
interface FineApi {

    fun fetchAllFines(): Single<List<FineEntity>>

    fun deleteByLicense(license: String): Completable

    fun fetchFines(): Single<List<FineEntity>>

    /**
     * Entities are passed as varargs, so Java callers may pass an array.
     */
    fun deleteFines(vararg sts: FineEntity): Completable

    fun fetchFinesByInn(inn: String): Single<List<FineEntity>>

    fun deleteByIds(ids: List<Long>): Completable

    fun countUnpaid(): Flowable<Int>

    fun fetchByIds(ids: List<Long>): Single<List<FineEntity>>

    fun deleteAll(): Completable

    fun deleteBySts(sts: String): Completable

    /**
     * List elements may be null.
     */
    fun deleteByStsList(sts: List<String?>): Completable

    fun deleteByInns(inns: List<String?>): Completable

    fun observeByLicense(license: String): Flowable<List<FineEntity>>

    fun observeCount(): Flowable<Int>

    fun clearAll(): Completable

    fun deleteByLicenses(license: List<String?>): Completable

    fun deleteByInn(inn: String): Completable

    fun deleteAllCached(): Completable

    fun observeAll(): Flowable<List<FineEntity>>

    fun observeByInn(inn: String): Flowable<List<FineEntity>>

    /**
     * A Single cannot emit null, so a missing id has to end in an error.
     */
    fun fetchById(id: Long): Single<FineEntity>

    fun observeBySts(sts: String): Flowable<List<FineEntity>>

    fun deleteExpired(): Completable

    fun deleteByIdList(ids: List<Long>): Completable

    fun countAll(): Single<Int>

    fun fetchBySts(sts: String): Single<List<FineEntity>>

    fun observeCountAll(): Flowable<Int>

    fun fetchIds(): Single<List<Long>>

    fun fetchByLicense(license: String): Single<List<FineEntity>>
}
