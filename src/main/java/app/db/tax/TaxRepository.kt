package app.db.tax

import v8.b_2
import v8.f_2
import v8.q_2

interface TaxRepository {

    fun insert(taxes: List<TaxEntity>): q_2<List<Long>>

    fun getAll(): q_2<List<TaxEntity>>

    fun getById(id: Long): q_2<TaxEntity>

    fun getByIds(ids: List<Long>): q_2<List<TaxEntity>>

    fun getByTypeAndNumber(typeValue: String, number: String): q_2<List<TaxEntity>>

    fun update(taxes: List<TaxEntity>): b_2

    fun deleteByIds(ids: List<Long>): b_2

    fun deleteByTypeAndNumber(typeValue: String, number: String): b_2

    fun countAll(): f_2<Int>

    /**
     * Inserts every tax, then passes those whose id is not among the returned ids to update.
     * Example: taxes 1, 2, 3 with returned ids [1, 3] update tax 2.
     */
    fun insertAndUpdate(taxes: List<TaxEntity>): b_2 {
        return insert(taxes)
            .r { insertedIds -> taxes.filterNot { insertedIds.contains(it.id) } }
            .m { update(it) }
    }
}
