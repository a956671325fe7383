/*
 * Lists the payment methods, each with a Moshi JSON name equal to its constant name. Each method
 * is parcelled by writing its constant name as a string, and CREATOR reads it back through
 * valueOf.
 */
package fines.payment.kit

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

enum class PaymentMethod : Parcelable {
    @Json(name = "CARD") CARD,
    @Json(name = "GOOGLEPAY") GOOGLEPAY,
    @Json(name = "SBP") SBP,
    @Json(name = "SBP_SBER") SBP_SBER;

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethod> = object : Parcelable.Creator<PaymentMethod> {
            override fun createFromParcel(parcel: Parcel): PaymentMethod {
                // valueOf throws IllegalArgumentException for a name that matches no constant, and
                // the non-null assertion throws if the string is null.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int) = arrayOfNulls<PaymentMethod>(size)
        }
    }
}
