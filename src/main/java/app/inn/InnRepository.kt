package app.inn

import v8.b_2
import v8.f_2
import v8.q_2

/**
 * Subclasses supply storage; replaceAll is built only from insert and update.
 */
abstract class InnRepository {
    abstract fun observeAll(): f_2<List<InnEntity>>

    abstract fun getById(id: Long): q_2<InnEntity>

    abstract fun getByNumber(number: String): q_2<InnEntity>

    abstract fun getAll(): q_2<List<InnEntity>>

    abstract fun count(): q_2<Int>

    abstract fun observeCount(): f_2<Int>

    /**
     * The returned ids decide replaceAll: every given entity whose id is absent from this list is
     * then updated.
     */
    abstract fun insert(vararg inns: InnEntity): q_2<List<Long>>

    abstract fun delete(vararg inns: InnEntity): b_2

    abstract fun update(vararg inns: InnEntity): b_2

    abstract fun deleteById(id: Long): b_2

    abstract fun deleteByIds(ids: List<Long>): b_2

    // Inserts the entities, then updates those whose ids were not among the inserted ones.
    fun replaceAll(vararg inns: InnEntity): b_2 = insert(*inns)
        .r { ids -> inns.filter { it.id !in ids } }
        .m { innsToUpdate -> update(*innsToUpdate.toTypedArray()) }
}
