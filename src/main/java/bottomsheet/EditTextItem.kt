/*
 * Holds one text question, its hint, the user's answer and an error flag, and can be parcelled to
 * save state. Through StateStorage, setSelected sets the error flag and the answer counts as
 * missing while blank. getSavedValue exports the id together with the answer wrapped in a
 * one-element list.
 */
package bottomsheet

import android.os.Parcel
import android.os.Parcelable

class EditTextItem(
    val id: Int,
    val question: String,
    val hint: String,
    var userInput: String = "",
    var isError: Boolean = false
) : Parcelable, StateStorage {

    override fun setSelected(flag: Boolean) {
        isError = flag
    }

    // True while the answer is blank
    override fun isSelected() = userInput.isBlank()

    /**
     * Example: with keys "id" and "values", id 5 and input "abc", this returns {id=5,
     * values=[abc]}. A blank answer is still exported as a one-element list.
     */
    override fun getSavedValue(idKey: String, valuesKey: String): Map<String, Any> {
        return mapOf(idKey to id, valuesKey to listOf(userInput))
    }

    override fun describeContents() = 0

    /**
     * The field order here must match the read order in Creator.createFromParcel, and the boolean
     * travels as an int, 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flag: Int) = with(dest) {

        writeInt(id)
        writeString(question)
        writeString(hint)
        writeString(userInput)
        writeInt(if (isError) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is EditTextItem) {
            return false
        }

        if (id != other.id) {
            return false
        }

        if (question != other.question) {
            return false
        }

        if (hint != other.hint) {
            return false
        }

        if (userInput != other.userInput) {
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
        result = 31 * result + hint.hashCode()
        result = 31 * result + userInput.hashCode()
        result = 31 * result + if (isError) 1 else 0
        return result
    }

    override fun toString(): String {
        return "EditTextViewObject(id=$id, question=$question, hint=$hint, userInput=$userInput, isError=$isError)"
    }

    class Creator : Parcelable.Creator<EditTextItem> {

        override fun createFromParcel(source: Parcel) = with(source) {

            // The three readString()!! calls rely on writeToParcel having written these non-null
            // strings.
            EditTextItem(readInt(), readString()!!, readString()!!, readString()!!, readInt() != 0)
        }

        override fun newArray(size: Int) = arrayOfNulls<EditTextItem>(size)
    }

    companion object {

        @JvmField
        val CREATOR = Creator()
    }
}
