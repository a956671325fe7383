package app.organization

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import v8.b_2
import v8.f_2
import v8.q_2

@Dao
abstract class OrganizationDao {
    /**
     * A row whose id already exists is overwritten rather than failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg organization: OrganizationEntity): q_2<List<Long>>

    @Delete()
    abstract fun delete(vararg organization: OrganizationEntity): b_2

    @Query("SELECT * FROM organization")
    abstract fun getAll(): q_2<List<OrganizationEntity>>

    @Query("SELECT * FROM organization")
    abstract fun observeAll(): f_2<List<OrganizationEntity>>

    @Query("SELECT * FROM organization WHERE id = :id")
    abstract fun getById(id: Long): q_2<OrganizationEntity>

    @Query("DELETE FROM organization WHERE id = :id")
    abstract fun deleteById(id: Long): b_2

    /**
     * An empty list matches no rows, so nothing is deleted.
     */
    @Query("DELETE FROM organization WHERE id IN (:ids)")
    abstract fun deleteByIds(ids: List<Long>): b_2

    @Query("SELECT COUNT(*) FROM organization")
    abstract fun count(): q_2<Int>

    // Inserts all organizations, then deletes those whose id is not among the returned row ids
    fun replaceAll(vararg organization: OrganizationEntity) = insert(*organization)
        .r { insertedIds ->
            organization.filter {
                !insertedIds.contains(it.id)
            }
        }
        .m { delete(*it.toTypedArray()) }
}
