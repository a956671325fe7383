/*
 * Carries what a payment of fines, orders or taxes needs between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel share one hand-written layout. Lists are
 * written as a count followed by their elements, booleans as 0 or 1 ints, and most nullable fields
 * as a 0/1 presence flag followed by the value. Parcel reads are positional, so both sides must
 * keep the same field order. The helper methods choose which item ids count by ChargeType: fines
 * and orders for FINE, taxes for TAX.
 */
package fines.payment.kit

import android.os.Parcel
import android.os.Parcelable
import app.models.ChargeType
import profile.model.PersonName
import ru.syredex.android.prepay.entity.PaymentInfoResponse

@Suppress("ParcelCreator")
data class PaymentData(
    val fineIds: List<Long>,
    val orderIds: List<Long>,
    val taxIds: List<Long>,
    val type: ChargeType,
    val person: PersonName,
    val isZeroFee: Boolean,

    val fullAmount: Long,
    val feeAmount: Long,
    var paymentSystem: String,
    val merchant: PaymentInfoResponse.Merchant?,
    val cardAuthMethods: List<PaymentInfoResponse.CardAuthMethod>,

    var paymentType: String = "",
    var paymentToken: String? = null,

    val isTaxIpFssp: Boolean = false,
    val taxPartialPayAmount: Long = 0,

    val startPaymentFromScreen: Int,
    val recurringPaymentTransactionId: Long? = null,
    val isUseAutoPayment: Boolean = false,
    val autoPaymentConfigId: Long? = null,

    val saveCard: Boolean?,
    val usePseudonative: Boolean? = null
) : Parcelable {

    /**
     * Returns 0 because the layout holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * A new field or reordered write needs the matching read at the same position in
     * createFromParcel, or every later value is read from the wrong bytes.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(fineIds.size)
        for (item in fineIds) out.writeLong(item)
        out.writeInt(orderIds.size)
        for (item in orderIds) out.writeLong(item)
        out.writeInt(taxIds.size)
        for (item in taxIds) out.writeLong(item)
        type.writeToParcel(out, flags)
        person.writeToParcel(out, flags)
        out.writeInt(if (isZeroFee) 1 else 0)
        out.writeLong(fullAmount)
        out.writeLong(feeAmount)
        out.writeString(paymentSystem)

        // The flag tells the reader whether a Merchant follows; 0 means null and nothing more is
        // written for it.
        if (merchant == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            merchant.writeToParcel(out, flags)
        }

        // The count comes first so createFromParcel knows how many CardAuthMethod entries to read
        // back.
        out.writeInt(cardAuthMethods.size)
        for (item in cardAuthMethods) {
            item.writeToParcel(out, flags)
        }

        out.writeString(paymentType)
        // writeString accepts null, so paymentToken needs no presence flag; readString gives the
        // null back.
        out.writeString(paymentToken)

        out.writeInt(if (isTaxIpFssp) 1 else 0)
        out.writeLong(taxPartialPayAmount)
        out.writeInt(startPaymentFromScreen)

        if (recurringPaymentTransactionId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(recurringPaymentTransactionId)
        }

        out.writeInt(if (isUseAutoPayment) 1 else 0)
        if (autoPaymentConfigId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(autoPaymentConfigId)
        }

        // Nullable Booleans take up to two ints, presence then value: null, false and true are
        // written as (0), (1, 0) and (1, 1).
        if (saveCard == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (saveCard) 1 else 0)
        }

        if (usePseudonative == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (usePseudonative) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentData> = object : Parcelable.Creator<PaymentData> {
            override fun createFromParcel(parcel: Parcel): PaymentData {
                val fineIds = mutableListOf<Long>()
                // The range end parcel.readInt() is evaluated once, before the loop, so the count
                // is read ahead of the elements it precedes.
                for (idx in 0 until parcel.readInt()) fineIds += parcel.readLong()
                val orderIds = mutableListOf<Long>()
                for (idx in 0 until parcel.readInt()) orderIds += parcel.readLong()

                val taxIds = mutableListOf<Long>()
                for (idx in 0 until parcel.readInt()) taxIds += parcel.readLong()

                val chargeType = ChargeType.CREATOR.createFromParcel(parcel)
                val person = PersonName.CREATOR.createFromParcel(parcel)
                val isZeroFee = parcel.readInt() != 0
                val fullAmount = parcel.readLong()
                val feeAmount = parcel.readLong()
                // paymentSystem and paymentType are written from non-null properties, so these
                // non-null assertions fail only if the reads fall out of step with the writes.
                val paymentSystem = parcel.readString()!!
                val merchantPresent = parcel.readInt() != 0
                val merchant = if (!merchantPresent) null else {
                    PaymentInfoResponse.Merchant.CREATOR.createFromParcel(parcel)
                }

                val cardAuthMethods = mutableListOf<PaymentInfoResponse.CardAuthMethod>()
                val numAuthMethods = parcel.readInt()
                for (idx in 0 until numAuthMethods) {
                    cardAuthMethods += PaymentInfoResponse.CardAuthMethod.CREATOR.createFromParcel(
                        parcel
                    )
                }

                val paymentType = parcel.readString()!!
                val paymentToken = parcel.readString()
                val isTaxIpFssp = parcel.readInt() != 0
                val taxPartialPayAmount = parcel.readLong()
                val startPaymentFromScreen = parcel.readInt()

                // The last five fields are read inside this argument list. Kotlin evaluates
                // arguments in the order written, so these reads follow startPaymentFromScreen in
                // the order writeToParcel wrote them.
                return PaymentData(
                    fineIds = fineIds,
                    orderIds = orderIds,
                    taxIds = taxIds,
                    type = chargeType,
                    person = person,
                    isZeroFee = isZeroFee,
                    fullAmount = fullAmount,
                    feeAmount = feeAmount,
                    paymentSystem = paymentSystem,
                    merchant = merchant,
                    cardAuthMethods = cardAuthMethods,
                    paymentType = paymentType,
                    paymentToken = paymentToken,
                    isTaxIpFssp = isTaxIpFssp,
                    taxPartialPayAmount = taxPartialPayAmount,
                    startPaymentFromScreen = startPaymentFromScreen,
                    recurringPaymentTransactionId = if (parcel.readInt() == 0) null else parcel.readLong(),
                    isUseAutoPayment = parcel.readInt() != 0,
                    autoPaymentConfigId = if (parcel.readInt() == 0) null else parcel.readLong(),
                    saveCard = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    usePseudonative = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<PaymentData>(size)
        }
    }

    /**
     * FINE returns fines first, then orders; TAX returns only taxIds. Example: fines [5] and
     * orders [7] under FINE give [5, 7], which joinItemIds turns into "5,7".
     */
    fun getItemIds(): List<Long> = when (type) {
        ChargeType.FINE -> fineIds + orderIds
        ChargeType.TAX -> taxIds
    }

    fun joinItemIds(): String {
        return getItemIds().joinToString(",")
    }

    fun hasItems() = when (type) {
        ChargeType.FINE -> fineIds.isNotEmpty() || orderIds.isNotEmpty()
        ChargeType.TAX -> taxIds.isNotEmpty()
    }

    /**
     * Example: one fine and one order under FINE count as 2 items, so this returns true.
     */
    fun hasMultipleItems() = when (type) {
        ChargeType.FINE -> fineIds.size + orderIds.size > 1
        ChargeType.TAX -> taxIds.size > 1
    }

    fun isPersonPaymentAllowed(): Boolean {
        // Requires at least one item for the current type as well as a valid person.
        return hasItems() && person.isValid()
    }

    fun isAutoPaymentAllowed(payMethod: String): Boolean {
        // A null autoPaymentConfigId counts as 0 and so blocks auto payment. Example:
        // isUseAutoPayment true, "A3" and config id 4 give true; the same call with a null id
        // gives false.
        return isUseAutoPayment && payMethod == "A3" && (autoPaymentConfigId ?: 0L) > 0L
    }

    enum class ItemKind {
        FINE,
        ORDER,
        TAX
    }
}
