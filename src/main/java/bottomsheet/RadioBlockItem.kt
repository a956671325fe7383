/*
 * Holds one single-choice question with its options and an error flag, and can be parcelled.
 * Through StateStorage, setSelected sets the error flag, the answer counts as missing while no
 * option is checked, and the checked option ids are exported. Options are written as a count
 * followed by each option's own parcel data.
 */
package bottomsheet

import android.os.Parcel
import android.os.Parcelable

class RadioBlockItem(
    val id: Int,
    val question: String,
    val options: List<RadioViewObject>,
    var isError: Boolean = false
) : Parcelable, StateStorage {

    override fun setSelected(flag: Boolean) {
        isError = flag
    }

    // True while no option is checked
    override fun isSelected() = options.none { it.isChecked }

    override fun getSavedValue(idKey: String, valuesKey: String): Map<String, Any> {
        // Example: options 10 (checked), 11 and 12 (checked) give values [10, 12]. With none
        // checked, values is an empty list.
        val values = options.filter { it.isChecked }.map { it.id }
        return mapOf(idKey to id, valuesKey to values)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flag: Int) = with(dest) {

        writeInt(id)
        writeString(question)

        // The count goes first, so createFromParcel knows how many options to read before the
        // error flag.
        writeInt(options.size)
        options.forEach { it.writeToParcel(dest, flag) }

        writeInt(if (isError) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is RadioBlockItem) {
            return false
        }

        if (id != other.id) {
            return false
        }

        if (question != other.question) {
            return false
        }

        // List equality compares options element by element, in order.
        if (options != other.options) {
            return false
        }

        if (isError != other.isError) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + question.hashCode()
        result = 31 * result + options.hashCode()
        result = 31 * result + if (isError) 1 else 0
        return result
    }

    override fun toString(): String {
        return "RadioBlockViewObject(id=$id, question=$question, options=$options, isError=$isError)"
    }

    class Creator : Parcelable.Creator<RadioBlockItem> {

        override fun createFromParcel(source: Parcel) = with(source) {

            val id = readInt()
            val question = readString()!!

            val optionsSize = readInt()
            // Each option is read straight from the same parcel in the order written, so the
            // options' own write and read must stay in step.
            val options = MutableList(optionsSize) { RadioViewObject.CREATOR.createFromParcel(source) }

            val isError = readInt() != 0

            RadioBlockItem(id, question, options, isError)
        }

        override fun newArray(size: Int) = arrayOfNulls<RadioBlockItem>(size)
    }

    companion object {

        @JvmField
        val CREATOR = Creator()
    }
}
