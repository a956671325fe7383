package document.db

import documentdb.DocumentEntity
import io.reactivex.Completable
import io.reactivex.Single

abstract class DocumentDao {

    /**
     * Inserts the documents, then updates those the insert ignored because their id already
     * exists.
     */
    fun upsert(vararg entities: DocumentEntity): Completable =
        insert(*entities)
            .map { insertedIds -> entities.filter { it.id !in insertedIds } }
            .flatMapCompletable { update(*it.toTypedArray()) }

    abstract fun loadByProfileId(id: Long): Single<List<DocumentEntity>>

    abstract fun insert(vararg entities: DocumentEntity): Single<List<Long>>

    abstract fun update(vararg entities: DocumentEntity): Completable

    fun byProfileId(id: Long) = loadByProfileId(id)
}
