/*
 * Converts Push.Action to and from a JSON object with a nullable "name" and a required "link".
 * Writing emits both keys in that order, and name is written as JSON null when unset. Reading
 * collects fields by key, skips unknown keys and uses a bit mask to note whether "name" was seen.
 * If it was, the primary constructor is called; otherwise a cached reflective constructor receives
 * the mask, so the class applies its own default for name.
 */
package ru.syredex.android.common.notification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Push_ActionJsonAdapter(moshi: Moshi) : JsonAdapter<Push.Action>() {
    /**
     * The index order here is what selectName returns, so branch 0 handles "name" and branch 1
     * handles "link".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "link")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "link")

    /**
     * Looked up on the first read that lacks "name" and reused afterwards; two concurrent first
     * reads may both perform the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Push.Action>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Push.Action").append(')')
    }

    override fun toJson(writer: JsonWriter, value_: Push.Action?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.name("link")
        this.stringAdapter.toJson(writer, value_.link)
        writer.endObject()
    }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): Push.Action {
        reader.beginObject()
        var name: String? = null
        var link: String? = null
        // All bits set means every defaulted property is still unset. Clearing bit 0 records that
        // "name" was read, even when its value was JSON null.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0001.inv()
                }
                1 -> {
                    // An explicit null for "link" fails here, while an absent "link" fails after
                    // the loop.
                    link = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link", reader)
                }
            }
        }
        reader.endObject()
        // Example: with "name" present, -1 with bit 0 cleared gives -2; with it absent, the mask
        // stays -1 and the reflective path is taken.
        if (mask0 == -2) {
            @Suppress("UNCHECKED_CAST")
            return Push.Action(
                name = name,
                link = link ?: throw Util.missingProperty("link", "link", reader)
            )
        }
        // Some defaulted properties were absent: use the synthetic constructor that fills in defaults by mask
        val constructor: Constructor<Push.Action> = this.constructorRef ?:
            Push.Action::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return constructor.newInstance(
            name,
            link ?: throw Util.missingProperty("link", "link", reader),
                mask0,
                null
                )
        }
    }
