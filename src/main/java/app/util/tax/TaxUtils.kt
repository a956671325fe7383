/*
 * Classifies a Tax by its status and sums the payments in its progress list. Payment lookups scan
 * progress from the end, so the last matching entry wins. The file also matches numbered documents
 * (Inn, Passport, Snils) against Document types. TaxUtils exposes the same rules as plain
 * functions taking the tax as an argument.
 */
package app.util.tax

import app.db.tax.TaxEntity
import app.models.NumberedDocument
import ru.syredex.android.common.entities.Document
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.profile.entities.Passport
import ru.syredex.android.profile.entities.Snils
import ru.syredex.android.taxes.entities.TaxPayInfo

/**
 * A status matches a pay status when their values are equal. PAID also accepts PAID_FORCE.
 */
private fun isPaymentMatching(status: Tax.Status, payStatus: TaxPayInfo.PayStatus): Boolean {
    return status.value == payStatus.value || status == Tax.Status.PAID && payStatus == TaxPayInfo.PayStatus.PAID_FORCE
}

val Tax.isUnpaid: Boolean
    get() = status in setOf(Tax.Status.NOT_PAID, Tax.Status.PAID_PARTIALLY)

val Tax.isUnpaidActive: Boolean
    get() = status in setOf(Tax.Status.NOT_PAID, Tax.Status.PAID_PARTIALLY) && isPartialPaymentAvailable

val Tax.totalAmount: Long
    get() = amount + totalPaid

/**
 * Entries with null or blank dates are dropped before the search, so a later matching entry
 * without a date falls back to an earlier dated one. Returns "" when nothing matches.
 */
fun Tax.getPayInfoComment(forStatus: Tax.Status) = progress.filter { !it.date.isNullOrBlank() }.findLast { isPaymentMatching(forStatus, it.payStatus) }?.date.orEmpty()

fun Tax.getPayStatus(forStatus: Tax.Status) = progress.findLast { isPaymentMatching(forStatus, it.payStatus) }?.payStatus

fun Tax.getPayInfoMessage(payStatus: TaxPayInfo.PayStatus) = progress.findLast { it.payStatus == payStatus }?.text.orEmpty()

val Tax.isIpFssp: Boolean
    get() = type == Tax.Type.IP_FSSP

infix fun NumberedDocument?.matchesDocument(document: Document?): Boolean {
    // False if either side is null. Otherwise both the type and the number must agree.
    return this != null && document != null && isDocumentOfType(document.type) && document.number == this.number
}

infix fun NumberedDocument?.isDocumentOfType(type: Document.Type): Boolean {
    return type == Document.Type.INN && this is Inn ||
        type == Document.Type.PASSPORT && this is Passport ||
        type == Document.Type.SNILS && this is Snils
}

/**
 * Float division avoids integer truncation: 300 paid of 1000 total gives 30. A zero total gives
 * NaN, which toInt turns into 0.
 */
val Tax.paidPercents: Int
    get() = (totalPaid.toFloat() / totalAmount * 100).toInt()

// -1 when the paid sum cannot be computed
val Tax.totalPaid: Long
    get() = try {
        // Entries with a null amount count as zero.
        progress.sumOf { it.amount ?: 0L }
    } catch (ignore: Exception) {
        -1L
    }

val NumberedDocument?.documentType: Document.Type?
    get() {
        return when (this) {
            is Inn -> Document.Type.INN
            is Passport -> Document.Type.PASSPORT
            is Snils -> Document.Type.SNILS
            else -> null
        }
    }

fun List<TaxEntity>.toTaxes() = map(TaxEntity::toTax)

fun Tax.isPartialPaid() = status == Tax.Status.PAID_PARTIALLY

fun Tax.isNotPaid() = status == Tax.Status.NOT_PAID

/**
 * The same rules called as TaxUtils.x(tax).
 */
object TaxUtils {
    fun isIpFssp(tax: Tax) = tax.isIpFssp
    fun isUnpaid(tax: Tax) = tax.isUnpaid
    fun isUnpaidActive(tax: Tax) = tax.isUnpaidActive
    fun getPaidPercent(tax: Tax) = tax.paidPercents
    fun getTotalPaid(tax: Tax) = tax.totalPaid
    fun getTotalAmount(tax: Tax) = tax.totalAmount
    fun getPayStatus(tax: Tax, forStatus: Tax.Status) = tax.getPayStatus(forStatus)
    fun getPayInfoComment(tax: Tax, forStatus: Tax.Status) = tax.getPayInfoComment(forStatus)
    /**
     * A null pay status yields an empty string without searching.
     */
    fun getPayInfoMessage(tax: Tax, payStatus: TaxPayInfo.PayStatus?) = payStatus?.let { tax.getPayInfoMessage(it) }.orEmpty()
    fun toTaxes(entities: List<TaxEntity>) = entities.toTaxes()
}
