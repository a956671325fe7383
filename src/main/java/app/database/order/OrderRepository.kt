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
     * Counts only orders whose sts or license_key matches a request_auth number and that the user
     * has neither closed nor deleted.
     */
    @Query("select count(o.uin) from orders o inner join request_auth ra on o.sts = ra.number or o.license_key = ra.number where o.closedByUser != 1 and o.deletedByUser != 1")
    fun countOrders(): Flowable<Int>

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
    fun findByStatus(sts: String): Single<List<OrderEntity>>

    @Query("select * from orders where license_key = :license")
    fun findByLicense(license: String): Single<List<OrderEntity>>

    @Query("select * from orders where inn = :inn")
    fun findByInn(inn: String): Single<List<OrderEntity>>

    @Query("select * from orders where id in (:ids)")
    fun findByIds(ids: List<Long>): Single<List<OrderEntity>>

    @Query("select * from orders where id = :id")
    fun findById(id: Long): Single<OrderEntity>

    @Query("select id from orders")
    fun findIds(): Single<List<Long>>

    @Query("select * from orders")
    fun findAll(): Single<List<OrderEntity>>

    /**
     * Uses the same request_auth match as countOrders but also counts closed and deleted orders.
     */
    @Query("select count(o.uin) from orders o inner join request_auth ra on o.sts = ra.number or o.license_key = ra.number")
    fun countAllOrders(): Flowable<Int>

    /**
     * Status '0' is the unpaid value, and syncOrders deletes orders with this status.
     */
    @Query("select count(uin) from orders where status = '0'")
    fun countUnpaid(): Single<Int>

    @Query("DELETE FROM orders WHERE id IN (:ids)")
    fun deleteByIds(ids: List<Long>): Completable

    @Query("DELETE FROM orders WHERE license_key IN (:license)")
    fun deleteByLicenses(license : List<String>): Completable

    @Query("DELETE FROM orders WHERE sts = :sts")
    fun deleteByStatus(sts: String): Completable

    @Query("DELETE FROM orders WHERE sts IN (:sts)")
    fun deleteByStatuses(sts: List<String>): Completable

    @Query("DELETE FROM orders WHERE inn IN (:inns)")
    fun deleteByInns(inns: List<String>): Completable

    @Query("DELETE FROM orders WHERE license_key = :license")
    fun deleteByLicense(license : String): Completable

    @Query("DELETE FROM orders WHERE inn = :inn")
    fun deleteByInn(inn : String): Completable

    /**
     * An order whose id already exists is skipped, so re-saving never updates a stored row.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun saveOrders(vararg orders: OrderEntity): Completable

    @Query("DELETE FROM orders")
    fun clearOrders(): Completable

    /**
     * Removes orders whose uin is referenced by no fine, either through fines.orders or fines.uin.
     */
    @Query(
        "DELETE FROM orders o WHERE o.uin NOT " +
                "IN (SELECT f.orders FROM fines f) " +
                "AND o.uin NOT IN " +
                "(SELECT f1.uin FROM fines f1) " +
                "AND substr(o.uin, 1, 1) != 0"
    )
    fun deleteStored(): Completable

    /**
     * Orders the user deleted and new orders are kept, so the table is not fully emptied.
     */
    @Query(
        "DELETE FROM orders WHERE deletedByUser = 0 AND isNewOrder = 0"
    )
    fun deleteAll(): Completable

    /**
     * Status is stored as text, so these quoted literals must match that form.
     */
    @Query("DELETE FROM orders WHERE status = '0' OR status = '5'")
    fun syncOrders(): Completable
}
