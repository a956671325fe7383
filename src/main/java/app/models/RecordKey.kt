/*
 * A composite key that identifies a record by six fields, including the private id, and compares
 * by value. equals and hashCode use the same six fields, so keys built from equal parts are
 * interchangeable in sets and maps.
 */
package app.models

class RecordKey(
    private val id: Long,
    val carId: Long?,
    val dlId: Long?,
    val innId: Long?,
    val type: IdType,
    val version: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordKey) return false
        if (id != other.id) return false
        if (carId != other.carId) return false
        if (dlId != other.dlId) return false
        if (innId != other.innId) return false
        if (type != other.type) return false
        if (version != other.version) return false
        return true
    }

    /**
     * Each field is folded in with the usual multiplier of 31, and a null field adds 0, so two
     * keys that differ only by null versus absent values hash the same as they compare.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (carId?.hashCode() ?: 0)
        result = 31 * result + (dlId?.hashCode() ?: 0)
        result = 31 * result + (innId?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + (version?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Hash(id=$id, carId=$carId, dlId=$dlId, innId=$innId, type=$type, version=$version)"
    }

    enum class IdType(val value: String) {

        TRANSPORT("car"),
        DL("dl"),
        INN("inn");

        companion object {
            /**
             * An unknown value such as "x" falls back to TRANSPORT.
             */
            fun fromValue(value: String): IdType {
                return values().find { it.value == value } ?: TRANSPORT
            }
        }

    }
}
