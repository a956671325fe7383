/*
 * Room DAO for the sts table: one-shot reads return Single, live reads return a Flowable that
 * re-emits when the table changes, and writes return Completable. The get, observe and subscribe
 * helpers only forward to the queries, and upsert chains insert then update.
 */
package app.db.sts

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
abstract class StsEntityStorage {

    @Query("""SELECT * 
                        FROM sts""")
    abstract fun findAll(): Single<List<StsEntity>>

    @Query("""SELECT * 
                        FROM sts 
                        WHERE transport_id = :id""")
    abstract fun findByTransport(id: Long): Single<List<StsEntity>>

    @Query("""SELECT * 
                        FROM sts 
                        WHERE st_number = :number""")
    /**
     * Room fails this Single with EmptyResultSetException when no row matches; with several
     * matches only the first row is used.
     */
    abstract fun findByNumber(number: String): Single<StsEntity>

    /**
     * Room loads the transport by a second query, so the transaction keeps both reads consistent.
     */
    @Transaction
    @Query("""SELECT * 
                        FROM sts 
                        WHERE st_number = :stsNumber""")
    abstract fun findFullTransportByNumber(stsNumber: String): Single<FullTransportByStsNumber>

    @Query("""SELECT * 
                        FROM sts 
                        WHERE _id = :id""")
    /**
     * Returns a list, so a missing id gives an empty list rather than an error.
     */
    abstract fun findById(id: Long): Single<List<StsEntity>>

    @Query("SELECT _id FROM sts")
    abstract fun getAllIds(): Single<List<Long>>

    /**
     * @return full list of inserted ids
     * */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(vararg sts: StsEntity): Single<List<Long>>

    /**
     * Inserts with IGNORE, then updates the rows whose ids were not returned. Example: ids 5 and 7
     * with 5 already stored gives insertedIds [-1, 7]; removing 7 leaves entity 5, which is then
     * updated. Repeated ids keep only the last entity.
     */
    fun upsert(vararg sts: StsEntity): Completable = insert(*sts)
            .map { insertedIds ->
                sts.associateBy(StsEntity::id)
                        .minus(insertedIds.filter { it != -1L }) // insertedId == -1 when row was not inserted
                        .values
                        .toTypedArray()
            }
            .flatMapCompletable { requiredForUpdate ->
                update(*requiredForUpdate)
            }

    @Query("""SELECT EXISTS(
                           SELECT 1 
                           FROM sts 
                           WHERE transport_id = :transportId
                    )""")
    abstract fun existsForTransport(transportId: Long): Single<Boolean>

    @Query("""SELECT count(_id) 
                            FROM sts""")
    abstract fun count(): Flowable<Int>

    @Query("""SELECT * 
                        FROM sts""")
    abstract fun observeAll(): Flowable<List<StsEntity>>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun update(vararg sts: StsEntity): Completable

    fun getAll() = findAll()

    fun getById(id: Long) = findById(id)

    fun getByNumber(number: String) = findByNumber(number)

    fun observeTotal() = count()

    fun subscribeAll() = observeAll()

    @Query("DELETE FROM sts WHERE number = :number")
    abstract fun deleteByStsNumber(number: String): Completable

    /**
     * Lists one id per flagged row, so a transport with several flagged rows appears more than
     * once.
     */
    @Query("SELECT transport_id FROM sts WHERE is_127_error = 1")
    abstract fun getTransportIds(): Single<List<Long>>

    @Query("SELECT EXISTS(SELECT 1 FROM sts WHERE transport_id = :transportId AND is_127_error = 1)")
    abstract fun isHas127Error(transportId: Long): Single<Boolean>
}
