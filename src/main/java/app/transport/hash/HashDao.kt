/*
 * Reactive access to HashEntity records: insert any number at once, look one up by id, or read
 * them all.
 */
package app.transport.hash

import hashdb.HashEntity
import io.reactivex.Completable
import io.reactivex.Single

interface HashDao {

    fun insert(vararg hashRecord: HashEntity): Completable

    fun getByDl(dlId: Long): Single<HashEntity>

    fun getByInn(innId: Long): Single<HashEntity>

    fun getByTransport(id: Long): Single<HashEntity>

    fun getAll(): Single<List<HashEntity>>
}
