/*
 * Holds a checkbox question, its options and a mutable error flag, and exposes them through
 * StateStorage. setSelected drives isError, isSelected reports that nothing is checked, and
 * getSavedValue exports the checked option ids. The block is parcelled with its options nested in
 * order.
 */
package bottomsheet

import android.os.Parcel
import android.os.Parcelable

data class CheckBoxBlockViewObject(
    val id: Int,
    val question: String,
    val options: List<CheckBoxViewObject>,
    var isError: Boolean = false
) : Parcelable, StateStorage {

    override fun setSelected(select: Boolean) {
        isError = select
    }

    // True when none of the options is checked
    override fun isSelected(): Boolean {
        return options.none { it.isChecked }
    }

    override fun getSavedValue(idKey: String, valuesKey: String): Map<String, Any> {
        // Checked ids follow the options' list order, not position. For example, options 5
        // checked, 7 unchecked and 9 checked give valuesKey to [5, 9], and with none checked the
        // list is empty.
        val checkedItems = options.filter { it.isChecked }
        val mapId = checkedItems.map { it.id }
        return mapOf(
            idKey to id,
            valuesKey to mapId
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(question)
        out.writeInt(options.size)
        options.forEach { item ->
            item.writeToParcel(out, flags)
        }
        // isError is written last as 1 or 0 and is read back as true for any non-zero value.
        out.writeInt(if (isError) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CheckBoxBlockViewObject> {

        override fun createFromParcel(parcel: Parcel): CheckBoxBlockViewObject {
            val id = parcel.readInt()
            val question = parcel.readString()
            val size = parcel.readInt()
            val options = mutableListOf<CheckBoxViewObject>()
            for (i in 0 until size) {
                options.add(CheckBoxViewObject.createFromParcel(parcel))
            }
            val isError = parcel.readInt() != 0
            return CheckBoxBlockViewObject(id, question!!, options, isError)
        }

        override fun newArray(size: Int): Array<CheckBoxBlockViewObject?> {
            return arrayOfNulls(size)
        }
    }


}
