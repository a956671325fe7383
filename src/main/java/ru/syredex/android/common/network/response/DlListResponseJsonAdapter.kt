/*
 * Reads and writes DlListResponse, a list of Dl sent under the key driverLicense as a JSON array.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.entities.Dl

class DlListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DlListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("driverLicense")
    /**
     * newParameterizedType builds the List<Dl> type, so Moshi returns its collection adapter,
     * which applies the Dl adapter to each element. An empty array yields an empty list.
     */
    private val listOfDlAdapter: JsonAdapter<List<Dl>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Dl::class.java),
            emptySet(), "dlList")

    override fun fromJson(reader: JsonReader): DlListResponse {
        var dlList: List<Dl>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null in place of the array is rejected because dlList is non-null.
                    dlList = listOfDlAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("dlList", "driverLicense", reader)
                }
                -1 -> reader.skipName().also { reader.skipValue() }
            }
        }
        reader.endObject()
        // dlList has no default, so an absent key fails here instead of falling back to a value.
        return DlListResponse(
            dlList = dlList ?: throw Util.missingProperty("dlList", "driverLicense", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DlListResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("driverLicense")
        listOfDlAdapter.toJson(writer, value_.dlList)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("DlListResponse").append(')')
    }
}
