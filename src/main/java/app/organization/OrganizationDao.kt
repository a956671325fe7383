/*
 * Stores and reads organization rows through Room with RxJava types, so each call runs only when
 * its Single, Completable or Flowable is subscribed. Rows are written as an upsert in replaceAll:
 * an ignore-on-conflict insert first, then an update of every entity the insert skipped. The
 * subscribeAll, withReplaceInsert and delete wrappers forward to observeAll, replaceAll and
 * deleteByIds.
 */
package app.organization

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
abstract class OrganizationDao {
    /**
     * A row whose id already exists is skipped rather than failing the insert; its row id is returned as -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(vararg organization: OrganizationEntity): Single<List<Long>>

    @Update
    abstract fun update(vararg organization: OrganizationEntity): Completable

    @Query("SELECT * FROM organization")
    abstract fun getAll(): Single<List<OrganizationEntity>>

    /**
     * Unlike getAll, which gives one snapshot, this emits the list again whenever the organization
     * table changes.
     */
    @Query("SELECT * FROM organization")
    abstract fun observeAll(): Flowable<List<OrganizationEntity>>

    /**
     * Room makes this Single fail, not emit null, when no row has the id.
     */
    @Query("SELECT * FROM organization WHERE id = :id")
    abstract fun getById(id: Long): Single<OrganizationEntity>

    @Query("DELETE FROM organization WHERE id = :id")
    abstract fun deleteById(id: Long): Completable

    @Query("DELETE FROM organization WHERE id IN (:ids)")
    abstract fun deleteByIds(ids: List<Long>): Completable

    @Query("SELECT COUNT(*) FROM organization")
    abstract fun count(): Single<Int>

    // Inserts all organizations, then updates those whose id is not among the returned row ids
    fun replaceAll(vararg organization: OrganizationEntity) = insert(*organization)
        .map { insertedIds ->
            organization.filter {
                // The Long primary key is the table's row id, so an inserted row returns its own
                // organizationId; a skipped row returns -1 and so falls into the update list.
                !insertedIds.contains(it.organizationId)
            }
        }
        .flatMapCompletable { update(*it.toTypedArray()) }

    fun subscribeAll() = observeAll()

    fun withReplaceInsert(organization: OrganizationEntity) = replaceAll(organization)

    fun delete(ids: List<Long>) = deleteByIds(ids)
}
