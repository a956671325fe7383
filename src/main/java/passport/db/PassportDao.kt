package passport.db

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

abstract class PassportDao {

    /**
     * Inserts the passports, then updates those the insert ignored because their id already
     * exists.
     */
    fun insertIfAbsent(vararg passports: Passport2): Completable =
        insertAndReturnIds(*passports)
            .map { insertedIds -> passports.filter { it.id !in insertedIds } }
            .flatMapCompletable { update(*it.toTypedArray()) }

    abstract fun delete(vararg passport: Passport2): Completable

    abstract fun deleteByIds(ids: List<Long>): Completable

    abstract fun getAll(): Single<List<Passport2>>

    abstract fun getById(id: Long): Single<Passport2>

    abstract fun getByNumber(number: String): Single<Passport2>

    abstract fun count(): Single<Int>

    abstract fun insertAndReturnIds(vararg passports: Passport2): Single<List<Long>>

    abstract fun observeAll(): Flowable<List<Passport2>>

    abstract fun update(vararg passport: Passport2): Completable

    fun subscribeAll() = observeAll()

    fun insert(vararg passports: Passport2) = insertIfAbsent(*passports)

    fun save(passport: Passport2) = update(passport)

    fun delete(ids: List<Long>) = deleteByIds(ids)
}
