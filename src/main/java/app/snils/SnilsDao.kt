/*
 * Declares RxJava data-access operations for SnilsEntity records, left abstract for an
 * implementation, plus insertIfAbsent, which feeds insertAndGetIds' result into replace. Example:
 * inserting ids 1, 2 and 3 and getting back [1, 3] passes only entity 2 to replace.
 */
package app.snils

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

abstract class SnilsDao {

  // Inserts the entities, then replaces those whose ids were not reported as inserted.
  fun insertIfAbsent(vararg snilses: SnilsEntity): Completable =
          insertAndGetIds(*snilses)
                  .map { insertedIds ->
                    snilses.filter { item ->
                      if (insertedIds.contains(item.id)) false else true
                    }
                  }
                  .flatMapCompletable { replace(*it.toTypedArray()) }

  abstract fun getAll(): Single<MutableList<SnilsEntity>>

  abstract fun observeAll(): Flowable<MutableList<SnilsEntity>>

  abstract fun getById(id: Long): Single<SnilsEntity>

  abstract fun getByNumber(number: String): Single<SnilsEntity>

  abstract fun count(): Single<Int>

  abstract fun insertAndGetIds(vararg snils: SnilsEntity): Single<List<Long>>

  abstract fun delete(vararg snilses: SnilsEntity): Completable

  abstract fun deleteByIds(ids: MutableList<Long>): Completable

  abstract fun replace(vararg passport: SnilsEntity): Completable

  /**
   * Plain aliases of observeAll and getById.
   */
  fun subscribeAll() = observeAll()

  fun findById(id: Long) = getById(id)
}
