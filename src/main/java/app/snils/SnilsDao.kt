package app.snils

import v8.b_2
import v8.f_2
import v8.q_2

/**
 * insertIfAbsent relies on insertAndGetIds returning ids that match entity ids; any entity whose
 * id is missing is replaced.
 */
abstract class SnilsDao {

  // Inserts the entities, then replaces those whose ids were not reported as inserted.
  fun insertIfAbsent(vararg snilses: SnilsEntity): b_2 =
          insertAndGetIds(*snilses)
                  .r { insertedIds ->
                    snilses.filter { item ->
                      if (insertedIds.contains(item.id)) false else true
                    }
                  }
                  .m { replace(*it.toTypedArray()) }

  abstract fun getAll(): q_2<MutableList<SnilsEntity>>

  abstract fun observeAll(): f_2<MutableList<SnilsEntity>>

  abstract fun getById(id: Long): q_2<SnilsEntity?>?

  abstract fun getByNumber(number: String): q_2<SnilsEntity?>?

  abstract fun count(): q_2<Int?>?

  abstract fun insertAndGetIds(vararg snils: SnilsEntity): q_2<List<Long>>

  abstract fun insert2(vararg snilses: SnilsEntity): b_2

  abstract fun deleteByIds(ids: MutableList<Long>): b_2

  abstract fun replace(vararg passport: SnilsEntity): b_2
}
