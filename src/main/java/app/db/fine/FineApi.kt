/*
 * Declares RxJava access to stored FineEntity records: one-shot reads return Single, inserts and
 * deletions return Completable, and the observe methods and subscribeCount return Flowable
 * streams. Records are looked up or removed by id, by license, by sts or by inn, and the NotIn
 * deletions take lists whose entries may be null.
 */
package app.db.fine

import ru.syredex.android.common.database.fine.FineEntity
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

interface FineApi {

    fun getAll(): Single<List<FineEntity>>

    fun deleteByNumber(license: String): Completable

    fun getAllOrderFines(): Single<List<FineEntity>>

    /**
     * The vararg parameter lets one call insert any number of entities, including none.
     */
    fun insert(vararg sts: FineEntity): Completable

    fun getFinesByInn(inn: String): Single<List<FineEntity>>

    fun delete(ids: List<Long>): Completable

    fun observeActive(): Flowable<Int>

    fun getByIds(ids: List<Long>): Single<List<FineEntity>>

    fun deleteAllByInn(): Completable

    fun deleteByStsNumber(sts: String): Completable

    fun deleteByStsNotIn(sts: List<String?>): Completable

    fun deleteByInnNotIn(inns: List<String?>): Completable

    fun observeByLicense(license: String): Flowable<List<FineEntity>>

    fun observeCount(): Flowable<Int>

    fun deleteAllBySts(): Completable

    fun deleteByDlNotIn(license: List<String?>): Completable

    fun deleteByInn(inn: String): Completable

    fun deleteAllByDl(): Completable

    fun observeAll(): Flowable<List<FineEntity>>

    fun observeByInn(inn: String): Flowable<List<FineEntity>>

    fun fetchById(id: Long): Single<FineEntity>

    fun observeBySts(sts: String): Flowable<List<FineEntity>>

    fun deleteWithoutDocument(): Completable

    fun deleteByIdList(ids: List<Long>): Completable

    /**
     * getCount answers once, while observeCount and subscribeCount keep emitting counts as
     * Flowable.
     */
    fun getCount(): Single<Int>

    fun getFinesBySts(sts: String): Single<List<FineEntity>>

    fun subscribeCount(): Flowable<Int>

    fun fetchIds(): Single<List<Long>>

    fun getFinesByDl(license: String): Single<List<FineEntity>>
}
