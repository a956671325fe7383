/*
 * Room data access for profile rows, with an upsert built from an insert and an update. The insert
 * ignores conflicts, so rows whose id already exists are skipped and reported as -1. Those rows
 * are then passed to update. The two steps run as separate Room calls, one after the other.
 */
package app.profile3

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Single

@Dao
abstract class ProfileRepository {

    fun upsert(vararg profile: ProfileEntity): Completable {
        // Dropping rows by the returned row id works because a Long primary key is the rowid.
        // Example: A(id 1) is new and B(id 2) exists, so insert returns [1, -1] and only B is
        // updated. Duplicate ids in the input collapse to the last one.
        return insert(*profile)
            .map { insertedIds ->
                // Profiles whose id came back from the insert are dropped; the rest (-1, not inserted) get updated.
                profile
                    .associateBy { it.id }
                    .minus(insertedIds.filter { it != -1L })
                    .values.toTypedArray()
            }
            .flatMapCompletable {
                update(*it)
            }
    }

    @Transaction
    @Query("SELECT * FROM profile ")
    abstract fun getAll(): Single<List<ProfileEntity>>

    @Transaction
    @Query("SELECT * FROM profile WHERE id = :id")
    abstract fun getById(id: Long): Single<ProfileEntity?>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(vararg profile: ProfileEntity): Single<List<Long>>

    @Update
    abstract fun update(vararg profile: ProfileEntity): Completable

    fun findById(id: Long) = getById(id)
}
