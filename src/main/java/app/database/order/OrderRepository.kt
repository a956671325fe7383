/*
 * Room data access for the orders table, with reactive reads, counts, inserts and deletions.
 * Flowable queries emit again whenever the tables they read change. Single queries read once, and
 * Completable calls finish without a value. The FullOrderEntity reads run inside a transaction.
 * The two count queries join request_auth, so they count only orders whose sts or license_key
 * equals a stored number.
 */
package app.database.order

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface OrderRepository {
    @Transaction
    @Query("select * from orders")
    fun observeAll(): Flowable<List<FullOrderEntity>>

    /**
     * A join yields one row per matching request_auth row, so an order whose sts and license_key
     * match two different numbers is counted twice. Orders flagged closedByUser or deletedByUser
     * are left out.
     */
    @Query("select count(o.uin) from orders o inner join request_auth ra on o.sts = ra.number or o.license_key = ra.number where o.closedByUser != 1 and o.deletedByUser != 1")
    fun observeActive(): Flowable<Int>

    @Transaction
    @Query("select * from orders where sts = :sts")
    fun observeByStatus(sts: String): Flowable<List<FullOrderEntity>>

    @Transaction
    @Query("select * from orders where license_key = :license")
    fun observeByLicense(license: String): Flowable<List<FullOrderEntity>>

    @Transaction
    @Query("select * from orders where inn = :inn")
    fun observeByInn(inn: String): Flowable<List<FullOrderEntity>>

    @Query("select * from orders where sts = :sts")
    fun getOrdersBySts(sts: String): Single<List<OrderEntity>>

    @Query("select * from orders where license_key = :license")
    fun getOrdersByDl(license: String): Single<List<OrderEntity>>

    @Query("select * from orders where inn = :inn")
    fun getOrdersByInn(inn: String): Single<List<OrderEntity>>

    /**
     * An empty ids list makes the IN clause match no row, so the result is an empty list.
     */
    @Query("select * from orders where id in (:ids)")
    fun getByIds(ids: List<Long>): Single<List<OrderEntity>>

    /**
     * Room's Single fails with EmptyResultSetException when no row has this id, rather than
     * emitting null.
     */
    @Query("select * from orders where id = :id")
    fun findById(id: Long): Single<OrderEntity>

    @Query("select id from orders")
    fun findIds(): Single<List<Long>>

    @Query("select * from orders")
    fun getAll(): Single<List<OrderEntity>>

    /**
     * Counts the same join as observeActive, but without the closed or deleted filters.
     */
    @Query("select count(o.uin) from orders o inner join request_auth ra on o.sts = ra.number or o.license_key = ra.number")
    fun observeCount(): Flowable<Int>

    @Query("select count(uin) from orders where status = '0'")
    fun getCount(): Single<Int>

    /**
     * Unknown ids are skipped silently, and an empty list deletes nothing.
     */
    @Query("DELETE FROM orders WHERE id IN (:ids)")
    fun delete(ids: List<Long>): Completable

    @Query("DELETE FROM orders WHERE license_key IN (:license)")
    fun deleteByDlNotIn(license : List<String>): Completable

    @Query("DELETE FROM orders WHERE sts = :sts")
    fun deleteByStsNumber(sts: String): Completable

    @Query("DELETE FROM orders WHERE sts IN (:sts)")
    fun deleteByStsNotIn(sts: List<String>): Completable

    @Query("DELETE FROM orders WHERE inn IN (:inns)")
    fun deleteByInnNotIn(inns: List<String>): Completable

    @Query("DELETE FROM orders WHERE license_key = :license")
    fun deleteByLicense(license : String): Completable

    @Query("DELETE FROM orders WHERE inn = :inn")
    fun deleteByInn(inn : String): Completable

    /**
     * IGNORE leaves an existing row with the same id untouched. Re-inserting a changed order
     * therefore does not refresh its stored fields.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(vararg orders: OrderEntity): Completable

    /**
     * Deletes every row in orders, with no filter on sts.
     */
    @Query("DELETE FROM orders")
    fun deleteAllBySts(): Completable

    @Query(
        "DELETE FROM orders o WHERE o.uin NOT " +
                "IN (SELECT f.orders FROM fines f) " +
                "AND o.uin NOT IN " +
                "(SELECT f1.uin FROM fines f1) " +
                "AND substr(o.uin, 1, 1) != 0"
    )
    /**
     * Removes orders whose uin appears in neither the orders column nor the uin column of fines.
     */
    fun deleteAllByDl(): Completable

    @Query(
        "DELETE FROM orders WHERE deletedByUser = 0 AND isNewOrder = 0"
    )
    /**
     * Keeps rows flagged deletedByUser or isNewOrder and removes every other order.
     */
    fun deleteAllByInn(): Completable

    @Query("DELETE FROM orders WHERE license is NULL and sts is NULL and inn is NULL")
    fun deleteWithoutDocument(): Completable

    /**
     * Removes orders whose status text is '0' or '5', leaving rows with any other status.
     */
    @Query("DELETE FROM orders WHERE status = '0' OR status = '5'")
    fun syncOrders(): Completable
}
