/*
 * Bundles bank names, payment data, an optional transport number, a payment link, an id and a
 * transaction id, so they can travel inside a Parcel. writeToParcel writes the fields in a fixed
 * order, and CREATOR.createFromParcel reads them back in exactly that order. Nullable objects and
 * the nullable int are preceded by a 0/1 presence flag, while nullable strings rely on the
 * Parcel's own null handling.
 */
package profile.model

import android.os.Parcel
import android.os.Parcelable
import fines.payment.kit.PaymentData
import app.debt.TransportNumber
import java.util.LinkedHashMap

data class PelraNoData(
        val banks: Map<String, String>,
        val paymentData: PaymentData,
        val number: TransportNumber?,
        val paymentLink: String? = null,
        val paymentId: Int? = null,
        val transactionId: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The map is written as its size followed by key/value pairs, so the reader knows how
            // many pairs to consume.
            writeInt(banks.size)
            banks.forEach {
                writeString(it.key)
                writeString(it.value)
            }
            paymentData.writeToParcel(parcel, flags)
            // A 0 flag tells the reader to skip the TransportNumber creator. Without the flag, the
            // reader could not know whether object data follows.
            if (number == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                number.writeToParcel(parcel, flags)
            }
            writeString(paymentLink)
            if (paymentId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(paymentId)
            }
            writeString(transactionId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PelraNoData> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PelraNoData {
            return PelraNoData(
                parcel.readInt().let { size ->
                    LinkedHashMap<String?, String?>(size).apply {
                        repeat(size) {
                            put(parcel.readString(), parcel.readString())
                        }
                    }
                } as Map<String, String>,
                PaymentData.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    TransportNumber.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PelraNoData?> {
            return arrayOfNulls(size)
        }
    }
}
