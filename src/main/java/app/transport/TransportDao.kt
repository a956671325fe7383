/*
 * Gives Room access to stored transports as RxJava streams: inserts, updates, deletes, single and
 * list reads, and joined reads that attach each transport's documents. The only hand-written logic
 * is insertAndUpdate. It inserts with conflicts ignored and then updates the rows that were
 * ignored, so a batch works as an upsert. The short members near the end are aliases that call the
 * annotated methods unchanged.
 */
package app.transport

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
abstract class TransportDao {

    /**
     * With IGNORE, Room returns the new row id for each inserted entity and -1 for each one
     * skipped because its key already exists.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertTransports(vararg transport: TransportEntity): Single<List<Long>>

    /**
     * Example: take entities with ids 5 and 7 where row 5 already exists. The insert yields [-1,
     * 7], filterNewTransports keeps only the entity with id 5, and updateTransports then writes
     * it. The update runs only after the insert succeeds; an insert error ends the Completable
     * with no update.
     */
    fun insertAndUpdate(vararg transport: TransportEntity): Completable {
        return insertTransports(*transport)
            .map { filterNewTransports(transport, it) }
            .flatMapCompletable { updateTransportsAfterInsert(this, it) }
    }

    @Update
    abstract fun updateTransports(vararg transport: TransportEntity): Completable


    /**
     * Storing a count also marks the fines as loaded for that transport.
     */
    @Query("UPDATE transports SET finesCount = :finesCount, finesLoaded = 1 WHERE id = :id")
    abstract fun updateFinesCount(id: Long, finesCount: Int): Completable

    /**
     * Left joins keep a transport even when it has no documents. The two aliases of transportCards
     * split cards by type, 2 for diagnostic and 1 for registration. As a Single, the result fails
     * when no transport has this id.
     */
    @Query(
        """
                SELECT * FROM transports
                LEFT JOIN transportCards AS diagnostic_cards ON transports.id = diagnostic_cards.transportId AND diagnostic_cards.type = 2
                LEFT JOIN transportCards as registration_cards ON transports.id = registration_cards.transportId AND registration_cards.type = 1
                LEFT JOIN policies ON transports.id = policies.transportId
                LEFT JOIN sts ON transports.id = sts.transportId
                LEFT JOIN Pts ON transports.id = Pts.transportId
                LEFT JOIN RenroTo ON transports.id = RenroTo.transportId
                WHERE transports.id = :id LIMIT 1
            """
    )
    abstract fun getFullTransport(id: Long): Single<FullTransport>

    @Query(
        """
                SELECT * FROM transports
                LEFT JOIN transportCards AS diagnostic_cards ON transports.id = diagnostic_cards.transportId AND diagnostic_cards.type = 2
                LEFT JOIN transportCards as registration_cards ON transports.id = registration_cards.transportId AND registration_cards.type = 1
                LEFT JOIN policies ON transports.id = policies.transportId
                LEFT JOIN sts ON transports.id = sts.transportId
                LEFT JOIN Pts ON transports.id = Pts.transportId
                LEFT JOIN RenroTo ON transports.id = RenroTo.transportId
            """
    )
    abstract fun observeFullTransports(): Flowable<List<FullTransport>>

    @Query(
        """
                SELECT * FROM transports
                LEFT JOIN transportCards AS diagnostic_cards ON transports.id = diagnostic_cards.transportId AND diagnostic_cards.type = 2
                LEFT JOIN transportCards as registration_cards ON transports.id = registration_cards.transportId AND registration_cards.type = 1
                LEFT JOIN policies ON transports.id = policies.transportId
                LEFT JOIN sts ON transports.id = sts.transportId
                LEFT JOIN Pts ON transports.id = Pts.transportId
                LEFT JOIN RenroTo ON transports.id = RenroTo.transportId
                WHERE transports.id = :id LIMIT 1
            """
    )
    /**
     * Emits again whenever a queried table changes, so subscribers see edits to the transport or
     * to its documents.
     */
    abstract fun observeFullTransport(id: Long): Flowable<FullTransport>

    @Query(
        """
                SELECT * from transports
            """
    )
    abstract fun getAllFullTransports(): Single<List<FullTransport>>

    @Query(
        """
                SELECT * from transports WHERE id = :id LIMIT 1
            """
    )
    abstract fun observeTransport(id: Long): Flowable<TransportEntity>

    @Query(
        """
                SELECT * from transports WHERE id = :id LIMIT 1
            """
    )
    abstract fun getTransport(id: Long): Single<TransportEntity>

    @Query(
        """
                SELECT * FROM transports
            """
    )
    abstract fun getAllTransports(): Single<List<TransportEntity>>

    @Query(
        """
                SELECT COUNT(id) from transports
            """
    )
    abstract fun getTransportCount(): Single<Int>

    @Query("DELETE FROM transports WHERE id = :id")
    abstract fun deleteTransport(id: Long): Completable

    @Query("DELETE FROM transports WHERE id IN (:ids)")
    abstract fun deleteTransports(ids: List<Long>): Completable

    @Query("DELETE FROM transports WHERE profileId = :id")
    abstract fun deleteByProfileId(id: Long): Completable

    @Query("SELECT finesLoaded FROM transports")
    abstract fun observeFinesLoadedFlags(): Flowable<List<Boolean>>

    @Query("UPDATE transports SET finesLoaded = 1 WHERE id = :id")
    abstract fun setFinesLoaded(id: Long): Completable

    @Query("UPDATE transport SET is_fines_loaded = 0 WHERE _id = :id")
    abstract fun markTransportNotLoaded(id: Long): Completable

    /**
     * getAll, getAllWithDocuments and getFullTransports all run the same query.
     */
    fun getAll() = getAllFullTransports()

    fun getAllWithDocuments() = getAllFullTransports()

    fun getFullTransports() = getAllFullTransports()

    fun getFullTransportById(id: Long) = getFullTransport(id)

    fun observeAll() = observeFullTransports()

    fun subscribeAll() = observeFullTransports()

    fun observeById(id: Long) = observeFullTransport(id)

    fun getById(id: Long) = getTransport(id)

    fun getCount() = getTransportCount()

    /**
     * Both insert and upsert go through insertAndUpdate, so existing rows are updated rather than
     * left unchanged.
     */
    fun insert(vararg transport: TransportEntity) = insertAndUpdate(*transport)

    fun upsert(vararg transport: TransportEntity) = insertAndUpdate(*transport)

    fun deleteById(id: Long) = deleteTransport(id)

    fun deleteByCarId(carId: Long) = deleteTransport(carId)

    fun delete(ids: List<Long>) = deleteTransports(ids)

    companion object {

        // Returns the entities whose insert was ignored. Entities are keyed by id, so when two
        // share an id only the last is kept. Every id that came back as a real row id is then
        // removed from the map, and what remains is the conflicting set.
        private fun filterNewTransports(
            transport: Array<out TransportEntity>,
            insertedIds: List<Long>
        ): Array<out TransportEntity> {
            val insertedTransportsMap = transport.associateBy { transportEntity: TransportEntity -> transportEntity.id }
                .toMutableMap()
            // -1 marks an ignored row, so that entity must stay in the map.
            val filteredIds = insertedIds.filter { id: Long -> id != -1L }
            filteredIds.forEach { id: Long -> insertedTransportsMap.remove(id) }
            return insertedTransportsMap.values.toTypedArray()
        }

        // Takes the DAO as a parameter because the companion object has no DAO instance of its
        // own.
        private fun updateTransportsAfterInsert(
            transportDao: TransportDao,
            transports: Array<out TransportEntity>
        ): Completable {
            return transportDao.updateTransports(*transports)
        }
    }
}
