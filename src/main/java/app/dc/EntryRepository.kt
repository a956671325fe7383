package app.dc

import v8.b_2
import v8.q_2

abstract class EntryRepository {

    abstract fun findByTransportId(id: Long): q_2<List<DcEntity>>

    // Inserts the entries and saves those whose ids were not returned by the insert
    fun insertNew(vararg pts: DcEntity): b_2 {
        // Entries are matched to the returned ids by id alone.
        return insertReturningIds(*pts)
                .r { insertedIds ->
                    pts.filter { it.id !in insertedIds }
                }
                .m { insertRemaining(this, it) }
    }

    abstract fun insertReturningIds(vararg entries: DcEntity): q_2<List<Long>>

    abstract fun saveEntries(vararg entries: DcEntity): b_2

    private fun insertRemaining(repo: EntryRepository, items: List<DcEntity>): b_2 {
        return repo.saveEntries(*items.toTypedArray())
    }
}
