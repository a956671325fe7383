package converters

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ru.syredex.android.common.entities.PayStatus

/**
 * Maps the payment progress of a fine or an order to and from the JSON text of its progress
 * column.
 */
class PayStatusConverter {

    private val adapter = Moshi.Builder().build()
        .adapter<List<PayStatus>>(Types.newParameterizedType(List::class.java, PayStatus::class.java))

    fun toJson(progress: List<PayStatus>): String = adapter.toJson(progress)

    /**
     * A stored JSON null reads as an empty list.
     */
    fun fromJson(value: String): List<PayStatus> = adapter.fromJson(value) ?: emptyList()
}
