package hashdb

import app.models.RecordKey

/**
 * Row of the `hash` table: the sync version last seen for one transport, driver licence or INN.
 * An id of 0 lets SQLite assign the key on insert.
 */
data class HashEntity(
    val transportId: Long? = null,
    val dlId: Long? = null,
    val innId: Long? = null,
    val type: String,
    var version: String? = null,
) {
    var id: Long = 0

    fun toHash() = RecordKey(id, transportId, dlId, innId, RecordKey.IdType.fromValue(type), version)
}
