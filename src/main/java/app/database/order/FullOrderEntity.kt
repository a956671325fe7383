/*
 * Combines an embedded order row with a nullable embedded fine row and turns both into one Order.
 */
package app.database.order

import androidx.room.Embedded
import ru.syredex.android.common.database.fine.FineEntity
import ru.syredex.android.common.entities.Order

data class FullOrderEntity(@Embedded val orderEntity: OrderEntity, @Embedded val fineEntity: FineEntity?) {
    fun toOrder() = orderEntity.toOrder().also { it.fine = fineEntity?.toFine() }
}
