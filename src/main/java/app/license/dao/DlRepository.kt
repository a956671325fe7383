/*
 * Room DAO for the dl table. It offers one-shot Single reads, Flowable streams of rows, counts and
 * fines-loaded flags, and insert, update and delete by id, ids or number. insertOrUpdate chains
 * insert and update, and the short functions at the end forward to the generated queries.
 */
package app.license.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
abstract class DlRepository {

    @Query("SELECT * FROM dl")
    abstract fun getAll(): Single<List<DlEntity>>

    @Query("SELECT * FROM dl")
    abstract fun observeAll(): Flowable<List<DlEntity>>

    @Query("SELECT * FROM dl where id = :id LIMIT 1")
    abstract fun getById(id: Long): Single<DlEntity>

    @Query("SELECT * FROM dl where id = :id LIMIT 1")
    abstract fun observeById(id: Long): Flowable<DlEntity>

    @Query("SELECT * FROM dl where number = :number LIMIT 1")
    abstract fun getByNumber(number: String): Single<DlEntity>

    /**
     * Emits one flag per row, and emits again whenever the table changes.
     */
    @Query("SELECT isFinesLoaded FROM dl")
    abstract fun observeFinesLoadedFlags(): Flowable<List<Boolean>>

    @Query("SELECT COUNT(*) FROM dl")
    abstract fun count(): Single<Int>

    /**
     * Because of IGNORE, a row that conflicts comes back as -1 in the returned list instead of
     * failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(vararg dl: DlEntity): Single<List<Long>>

    @Update
    abstract fun update(vararg dl: DlEntity): Completable

    @Query("DELETE FROM dl WHERE id = :id")
    abstract fun removeById(id: Long): Completable

    @Query("DELETE FROM dl WHERE id = :id")
    abstract fun deleteById(id: Long): Completable

    @Query("SELECT COUNT(*) FROM dl")
    abstract fun observeCount(): Flowable<Int>

    @Query("DELETE FROM dl WHERE id IN (:ids)")
    abstract fun deleteByIds(ids: List<Long>): Completable

    @Query("DELETE FROM dl WHERE number = :number")
    abstract fun deleteByNumber(number: String): Completable

    @Query("UPDATE dl SET is_fines_loaded = 1 WHERE _id = :id")
    abstract fun setFinesLoaded(id: Long): Completable

    /** Inserts the entities and then updates the ones whose insert was skipped (id -1). */
    fun insertOrUpdate(vararg dl: DlEntity): Completable {
        // Builds a map of the entities keyed by id and removes every returned id other than -1.
        // The entities left over are sent to update. For example, entities 1 and 2 where row 1
        // already exists: insert returns [-1, 2], removing 2 leaves entity 1, and entity 1 is
        // updated.
        return insert(*dl)
            .map { insertedIds ->
                dl.associateBy { it.id }
                    .toMutableMap()
                    .minus(insertedIds.filterNot { it == -1L })
                    .values
                    .toTypedArray()
            }
            .flatMapCompletable { update(*it) }
    }

    /**
     * Thin aliases that forward straight to the queries above.
     */
    fun subscribeAll() = observeAll()

    fun observeActive() = observeCount()

    fun getCount() = count()

    fun delete(dl: DlEntity) = deleteById(dl.id)

    fun delete(ids: List<Long>) = deleteByIds(ids)
}
