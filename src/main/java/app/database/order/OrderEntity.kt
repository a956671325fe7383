/*
 * Holds one order as a Room row in the orders table and maps it to the domain Order. Most fields
 * come from the constructor. paymentId and refundId are mutable body properties, and toOrder
 * copies some values onto the built Order after it is constructed.
 */
package app.database.order

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.syredex.android.common.entities.Order
import ru.syredex.android.common.entities.PayStatus
import ru.syredex.android.common.entities.Person

/**
 * license is stored in the license_key column and entityName in entity_name. Every other field
 * uses its property name as its column name.
 */
@Entity(tableName = "orders")
data class OrderEntity(
        @PrimaryKey
        val id: Long,
        val amount: Long,
        val amountToPay: Long,
        val accrualOriginalAmount: Long,
        val number: String,
        val sts: String?,
        @ColumnInfo(name = "license_key")
        val license: String?,
        var inn: String?,
        val date: Long,
        val uin: String,
        val description: String,
        val departmentName: String,
        val departmentPhone: String,
        val status: String,
        val imgUrl: String?,
        val fileUrl: String?,
        @ColumnInfo(name = "entity_name")
        val entityName: String,
        val progress: List<PayStatus>,
        val closedByUser: Boolean,
        val person: Person,
        val deletedByUser: Boolean,
        val deletedDate: Long?,
        var isNewOrder : Boolean,
        var creationDate: Long?
) {

    /**
     * Arguments are passed by position, so their order must match Order's constructor. If a field
     * is added or reordered on either side, values land in the wrong parameter.
     */
    fun toOrder(): Order {
        return Order(
            id,
            amount,
            amountToPay,
            accrualOriginalAmount,
            number,
            sts,
            license,
            inn,
            date,
            uin,
            description,
            departmentName,
            departmentPhone,
            status,
            imgUrl,
            fileUrl,
            entityName,
            progress,
            person,
            deletedByUser,
            deletedDate,
            isNewOrder,
            creationDate
        ).also {
            // closedByUser is not a constructor argument of Order, so it is assigned after the
            // Order is built.
            it.closedByUser = closedByUser
            it.closedDate = paymentId
        }
    }

    /**
     * These are outside the primary constructor, so they start null and the data class equals,
     * hashCode and copy ignore them.
     */
    var paymentId: Long? = null
    var refundId: Long? = null

    companion object

}
