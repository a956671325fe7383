/*
 * Hosts the receipt screen: on first creation it adds the receipt fragment and hands it the
 * launching intent's extras as arguments, and createIntent fills those extras under fixed string
 * keys. FileType maps each constant to a string value for those extras, and is written to a Parcel
 * separately by its constant name.
 */
package ru.syredex.android.receipt

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import app.models.ChargeType
import app.receipt.ReceiptFragment
import ru.rosinsurances.android.R

class ReceiptActivity : AppCompatActivity(R.layout.activity_container) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // it, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .apply {
                    setReorderingAllowed(true)
                    add(R.id.flContainer, ReceiptFragment::class.java, intent.extras, null)
                    commit()
                }
        }
    }

    companion object {
        /**
         * Function for creating Intent for receipt screen.
         *
         * @param context context from which this is called.
         * @param url URL for loading pdf.
         * @param id document ID.
         * @param type charge type of the document.
         * @param fileType type of file: payment or fine.
         */
        fun createIntent(context: Context, url: String, id: Long, type: ChargeType, fileType: FileType = FileType.PAYMENT) =
            Intent(context, ReceiptActivity::class.java).apply {
                putExtra("extra_pdf_url", url)
                putExtra("extra_id", id)
                putExtra("extra_type", type.value)
                // Stores the string value, not the enum, so FINE travels as "pdf" and must be read
                // back with fromValue.
                putExtra("extra_file_type", fileType.value)
            }
    }

    enum class FileType(val value: String): Parcelable {
        PAYMENT("payment"),
        FINE("pdf");

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<FileType> = FileTypeCreator()
            /**
             * Unknown strings fall back to PAYMENT: "pdf" gives FINE, while "fine" gives PAYMENT.
             */
            fun fromValue(value: String) = values().firstOrNull { it.value == value } ?: PAYMENT
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes the constant name, not value; createFromParcel reads it with valueOf, so both
            // sides must keep using name.
            out.writeString(name)
        }

        class FileTypeCreator : Parcelable.Creator<FileType> {
            override fun createFromParcel(parcel: Parcel) = FileType.valueOf(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<FileType>(size)
        }
    }

}
