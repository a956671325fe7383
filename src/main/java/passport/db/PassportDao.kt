/*
 * DAO for PassportEntity rows whose concrete members build on its abstract queries: an upsert from
 * insertAndReturnIds plus update, and shorter aliases.
 */
package passport.db

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

abstract class PassportDao {

    /**
     * Inserts the passports, then updates those the insert ignored because their id already
     * exists.
     */
    fun insertIfAbsent(vararg passports: PassportEntity): Completable =
        insertAndReturnIds(*passports)
            .map { insertedIds -> passports.filter { it.id !in insertedIds } }
            .flatMapCompletable { update(*it.toTypedArray()) }

    abstract fun delete(vararg passport: PassportEntity): Completable

    abstract fun deleteByIds(ids: List<Long>): Completable

    abstract fun getAll(): Single<List<PassportEntity>>

    abstract fun getById(id: Long): Single<PassportEntity>

    abstract fun getByNumber(number: String): Single<PassportEntity>

    abstract fun count(): Single<Int>

    /**
     * Its result decides what insertIfAbsent updates. With ids [1, 2, 3] passed and [1, 3]
     * returned, only passport 2 is updated; update runs even when none is left.
     */
    abstract fun insertAndReturnIds(vararg passports: PassportEntity): Single<List<Long>>

    abstract fun observeAll(): Flowable<List<PassportEntity>>

    abstract fun update(vararg passport: PassportEntity): Completable

    fun subscribeAll() = observeAll()

    fun insert(vararg passports: PassportEntity) = insertIfAbsent(*passports)

    fun save(passport: PassportEntity) = update(passport)

    /**
     * Overloads delete by parameter type: a list of ids goes to deleteByIds, entities go to the
     * abstract delete.
     */
    fun delete(ids: List<Long>) = deleteByIds(ids)
}
