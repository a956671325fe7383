package app.db.tax

import com.squareup.moshi.Types
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.taxes.entities.TaxDetail
import ru.syredex.android.taxes.entities.TaxPayInfo
import ru.syredex.android.taxes.entities.TaxPaymentDescription
import ru.syredex.android.taxes.entities.TaxPaymentFlow

data class TaxEntity(
    val id: Long,
    val position: Long,
    val parentId: Long?,
    val status: Tax.Status,
    val ordinanceNumber: String,
    val type: Tax.Type,
    val typeText: String,
    val fullName: String,
    val foundByType: Tax.FoundByType,
    val documentEntity: TaxDocumentEntity,
    val amount: Long,
    val year: String?,
    val isPenalties: Boolean,
    val fileUrl: String,
    val executionCompletionDate: String,
    val progress: List<TaxPayInfo>,
    val details: List<TaxDetail>,
    val isPartialPaymentAvailable: Boolean,
    val minPartialPaymentAmount: Long,
    val paymentFlow: TaxPaymentFlow?,
    val paymentDescription: TaxPaymentDescription?,
    val isPaidByService: Boolean
) {

    /**
     * Status is stored by its string value; the two type converters that follow use int values
     * instead.
     */
    class TaxStatusConverter {

        fun fromValue(value: String) = Tax.Status.fromValue(value)

        fun toValue(status: Tax.Status) = status.value
    }

    class TaxTypeConverter {

        fun fromValue(value: Int) = Tax.Type.fromValue(value)

        fun toValue(type: Tax.Type) = type.value
    }

    class FoundByTypeConverter {

        fun fromValue(value: Int) = Tax.FoundByType.fromValue(value)

        fun toValue(type: Tax.FoundByType) = type.value
    }

    /**
     * The List<TaxPayInfo> type is built with Types.newParameterizedType because a class literal
     * cannot carry the element type. A JSON null decodes to an empty list rather than null.
     */
    class PayInfoListConverter {

        fun fromJson(value: String): List<TaxPayInfo> {
            return App.getAppComponent().getMoshi()
                .adapter<List<TaxPayInfo>>(Types.newParameterizedType(List::class.java, TaxPayInfo::class.java))
                .fromJson(value) ?: emptyList()
        }

        fun toJson(progress: List<TaxPayInfo>): String {
            return App.getAppComponent().getMoshi()
                .adapter<List<TaxPayInfo>>(Types.newParameterizedType(List::class.java, TaxPayInfo::class.java))
                .toJson(progress)
        }
    }

    /**
     * Uses the same scheme as PayInfoListConverter, including the empty-list result for null, but
     * for TaxDetail lists.
     */
    class TaxDetailListConverter {

        fun fromJson(value: String): List<TaxDetail> {
            return App.getAppComponent().getMoshi()
                .adapter<List<TaxDetail>>(Types.newParameterizedType(List::class.java, TaxDetail::class.java))
                .fromJson(value) ?: emptyList()
        }

        fun toJson(details: List<TaxDetail>): String {
            return App.getAppComponent().getMoshi()
                .adapter<List<TaxDetail>>(Types.newParameterizedType(List::class.java, TaxDetail::class.java))
                .toJson(details)
        }
    }

    /**
     * A null column value stays null and no adapter is created; otherwise the JSON object is
     * parsed or written.
     */
    class PaymentDescriptionConverter {

        fun fromJson(value: String?): TaxPaymentDescription? {
            return value?.let { App.getAppComponent().getMoshi().adapter(TaxPaymentDescription::class.java).fromJson(it) }
        }

        fun toJson(paymentDescription: TaxPaymentDescription?): String? {
            return paymentDescription?.let { App.getAppComponent().getMoshi().adapter(TaxPaymentDescription::class.java).toJson(it) }
        }
    }

    /**
     * Uses the same null handling as PaymentDescriptionConverter, for the payment flow object.
     */
    class PaymentFlowConverter {

        fun fromJson(value: String?): TaxPaymentFlow? {
            return value?.let { App.getAppComponent().getMoshi().adapter(TaxPaymentFlow::class.java).fromJson(it) }
        }

        fun toJson(paymentFlow: TaxPaymentFlow?): String? {
            return paymentFlow?.let { App.getAppComponent().getMoshi().adapter(TaxPaymentFlow::class.java).toJson(it) }
        }
    }

    companion object

    fun toTax() = Tax(
        id, position, parentId, status, ordinanceNumber, type,
        typeText, fullName, foundByType, documentEntity.toDocument(), amount, year,
        isPenalties, fileUrl, executionCompletionDate, progress, details,
        isPartialPaymentAvailable, minPartialPaymentAmount, paymentFlow, paymentDescription,
        isPaidByService
    )
}
