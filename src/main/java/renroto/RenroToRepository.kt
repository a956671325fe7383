/*
 * An abstract store for records grouped by transport. Subclasses implement insert, update and
 * load, and saveOwners chains an insert with an update of the owners that were not inserted.
 */
package renroto

import io.reactivex.Completable
import io.reactivex.Single

abstract class RenroToRepository {

    abstract fun insertOwners(owners: List<RenroToEntity>): Single<List<Long>>

    abstract fun updateOwners(owners: List<RenroToEntity>): Completable

    abstract fun loadOwners(transportId: Long): Single<List<RenroToEntity>>

    fun saveOwners(vararg owners: RenroToEntity): Completable {
        // Owners whose id is not among the inserted ids are written with an update instead
        return insertOwners(owners.toList())
            .map { ids ->
                val existingIds = ids.filterNot { it == FAILED_INDEX }
                // For example, with owners 5 and 8, if insert returns [5, -1], only owner 8 goes
                // to updateOwners. If every id comes back, updateOwners still runs, with an empty
                // list.
                owners.filter { it.id !in existingIds }
            }
            .flatMapCompletable { updateOwners(it) }
    }

    companion object {
        private const val FAILED_INDEX: Long = -1
    }

    fun getByTransportId(transportId: Long) = loadOwners(transportId)

    fun insert(vararg owners: RenroToEntity) = saveOwners(*owners)
}
