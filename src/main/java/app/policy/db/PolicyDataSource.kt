/*
 * Policy rows are kept through abstract insert, update, delete and find calls; upsert inserts
 * first and then updates each policy whose id is absent from insert's result, and the wrappers at
 * the end forward to these.
 */
package app.policy.db

import io.reactivex.Completable
import io.reactivex.Single

abstract class PolicyDataSource {

    /**
     * Inserts the policies, then updates those the insert ignored because their id already exists.
     */
    fun upsert(vararg policies: PolicyEntity): Completable =
        insert(*policies)
            .map { insertedIds -> policies.filter { it.id !in insertedIds } }
            .flatMapCompletable { update(*it.toTypedArray()) }

    /**
     * upsert updates every policy whose id is not in this list, so it must hold the ids of the
     * rows actually inserted.
     */
    abstract fun insert(vararg entities: PolicyEntity): Single<List<Long>>

    abstract fun update(vararg entities: PolicyEntity): Completable

    abstract fun deleteByTransportId(transportId: Long): Completable

    abstract fun deleteById(id: Long): Completable

    abstract fun findByTransportId(transportId: Long): Single<List<PolicyEntity>>

    abstract fun findById(id: Long): Single<List<PolicyEntity>>

    fun getByTransportId(transportId: Long) = findByTransportId(transportId)

    fun getByPolicyId(id: Long) = findById(id)

    fun deleteByPolicyId(id: Long) = deleteById(id)

    /**
     * A single policy goes through upsert, so an existing id is updated, not skipped.
     */
    fun insertPolicy(policy: PolicyEntity) = upsert(policy)
}
