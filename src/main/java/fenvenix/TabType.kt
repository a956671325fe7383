package fenvenix

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The tabs of the add-tax-documents screen. value is the form used in intent extras and in the
 * deep link's "type" parameter.
 */
@Parcelize
enum class TabType(val value: String) : Parcelable {
    SNILS("snils"),
    INN("inn"),
    PASSPORT("passport"),
    UIN("uin");

    companion object {
        fun fromValue(value: String?): TabType? = values().find { it.value == value }
    }
}
