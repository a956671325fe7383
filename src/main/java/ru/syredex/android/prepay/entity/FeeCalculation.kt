/*
 * Holds one fee rule: an inclusive price range, a fee amount and a fee type, and computes fees for
 * lists of amounts. The type can be passed through an Android Parcel and read from JSON with
 * Moshi, and omitted JSON keys fall back to the defaults given here. calculateTotalFee is the only
 * public entry point: it picks per-amount or whole-total charging, and calculateFee applies the
 * first rule whose range holds the amount.
 */
package ru.syredex.android.prepay.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import java.math.RoundingMode

@JsonClass(generateAdapter = true)
data class FeeCalculation(
    @Json(name = "minPrice") val minPrice: Long = 0,
    @Json(name = "maxPrice") val maxPrice: Long = 0,
    @Json(name = "feeAmount") val feeAmount: Long = 9,
    @Json(name = "feeType") val feeType: String = "percent"
) : Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<FeeCalculation> = object : Parcelable.Creator<FeeCalculation> {
            // Values must be read back in the order writeToParcel writes them; a different order
            // would swap prices and fee amounts.
            override fun createFromParcel(parcel: Parcel) = FeeCalculation(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<FeeCalculation>(size)
        }

        // Fixed fee for "RUB"/"SRUB" types, otherwise feeAmount is a percentage of the amount.
        private fun calculateFee(amount: Long, calculations: List<FeeCalculation>): Long = when {
            // Zero or negative amounts cost nothing, and an amount outside every range also falls
            // through to 0.
            amount < 1 -> 0
            else -> calculations.firstOrNull { calculation -> amount >= calculation.minPrice && amount <= calculation.maxPrice }
                ?.let { calculation ->
                    if (calculation.feeType == "RUB" || calculation.feeType == "SRUB") {
                        calculation.feeAmount
                    } else {
                        // Dividing by 100 always ends, so BigDecimal needs no MathContext here;
                        // for example 1050 at 9 percent gives 10.5 × 9 = 94.5, which rounds half
                        // up to 95.
                        BigDecimal(amount)
                            .divide(BigDecimal(100))
                            .multiply(BigDecimal(calculation.feeAmount))
                            .setScale(0, RoundingMode.HALF_UP)
                            .toLong()
                    }
                } ?: 0
        }

        private fun List<FeeCalculation>.containsSpecialFee() = map { it.feeType }.any {
            // A single special entry anywhere in the list switches the whole calculation to
            // per-amount mode. "spercent" still falls into the percentage branch of calculateFee.
            it == "SRUB" || it == "spercent"
        }

        // Special fee types are charged per amount; otherwise the fee is taken from the total.
        fun calculateTotalFee(amounts: List<Long>, calculations: List<FeeCalculation>): Long = if (calculations.containsSpecialFee()) {
            // For example, with one SRUB rule of 50 covering both amounts, [100, 200] gives 50 +
            // 50 = 100, while the whole-total path charges one fee.
            amounts.map {
                calculateFee(it, calculations)
            }.sum()
        } else {
            calculateFee(amounts.sum(), calculations)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(minPrice)
        out.writeLong(maxPrice)
        out.writeLong(feeAmount)
        out.writeString(feeType)
    }
}
