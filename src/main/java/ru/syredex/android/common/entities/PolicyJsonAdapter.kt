/*
 * Converts Policy to and from a JSON object, and several of its keys differ from the property
 * names (carId, begDate, imageUrl). Reading walks the object once and matches each key against a
 * fixed option list. Each value goes into a local, and one mask bit is cleared for every defaulted
 * parameter that was read. At the end the mask decides between calling Policy's constructor
 * directly and calling, by reflection, the constructor that fills unread parameters with their
 * declared defaults. Writing emits all ten keys in the same order as the option list.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PolicyJsonAdapter(moshi: Moshi) : JsonAdapter<Policy>() {
    /**
     * The option indexes are the case numbers in fromJson, so reordering this list means
     * renumbering those branches and their mask bits.
     */
    private val options =
        JsonReader.Options.of(
            "id", "carId", "status", "series", "number",
            "begDate", "endDate", "companyName", "companyLogoUrl", "imageUrl",
        )
    /**
     * id and carId share this adapter. The trailing string in each adapter lookup is handed to
     * Moshi as a field name and is never used as a JSON key.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    private val statusAdapter: JsonAdapter<Policy.Status> =
        moshi.adapter(Policy.Status::class.java, emptySet(), "status")
    /**
     * The non-null string fields share this adapter, and their branches reject a null result
     * themselves, unlike the nullable adapter used for the two dates.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "series")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "beginDate")
    private val listOfImageAdapter = moshi.adapter<List<Policy.Image>>(
        Types.newParameterizedType(List::class.java, Policy.Image::class.java), emptySet(), "images",
    )
    /**
     * Caches the reflective defaults constructor after the first partial read. It is volatile so a
     * value stored by one thread is visible to others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Policy>? = null
    /**
     * Keys may arrive in any order. For a repeated key the last value wins, and clearing its bit a
     * second time changes nothing.
     */
    override fun fromJson(reader: JsonReader): Policy {
        // Each cleared bit marks a parameter that was read; the rest take their defaults
        var mask = -1
        var id: Long? = null
        // This starts at 0L rather than null, but when carId is absent its bit stays set and the
        // defaults constructor ignores this value.
        var transportId: Long? = 0L
        var status: Policy.Status? = null
        var series: String? = null
        var number: String? = null
        var beginDate: String? = null
        var endDate: String? = null
        var companyName: String? = null
        var companyLogoUrl: String? = null
        var images: List<Policy.Image>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are consumed and ignored, so extra fields never make parsing
                    // fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // id has no mask bit because it has no default, so both construction paths
                    // below require it and throw if it is missing.
                    id = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader,
                    )
                }
                1 -> {
                    transportId = this.longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("transportId", "carId", reader)
                    // Bit n stands for parameter n of Policy's constructor. carId is parameter 1,
                    // so bit 1 (value 2) is cleared, giving 0xFFFFFFFD.
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    status = this.statusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    series = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("series", "series", reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    number = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("number", "number", reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    // A JSON null is accepted here and still clears the bit, so an explicit null
                    // overrides whatever default beginDate has.
                    beginDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    endDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    companyName = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("companyName", "companyName", reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    companyLogoUrl = this.stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("companyLogoUrl", "companyLogoUrl", reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    images = this.listOfImageAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("images", "imageUrl", reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFC01 has bits 1 through 9 clear and bit 0 plus bits 10 and up set, which happens
        // only when all nine defaulted keys were read. For example, a body with just id and carId
        // leaves the mask at 0xFFFFFFFD and takes the reflective path.
        if (mask == 0xFFFFFC01.toInt()) {
            // Every non-null assertion below holds because each of these keys was read and its
            // branch threw on null.
            return Policy(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                transportId = transportId!!,
                status = status!!,
                series = series!!,
                number = number!!,
                beginDate = beginDate,
                endDate = endDate,
                companyName = companyName!!,
                companyLogoUrl = companyLogoUrl!!,
                images = images!!,
            )
        }
        // Looks up Policy's synthetic defaults constructor, which takes the ten parameters
        // followed by the int mask and the marker type Kotlin appends to such constructors.
        val constructor = this.constructorRef ?: Policy::class.java.getDeclaredConstructor(
            Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            Policy.Status::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            MutableList::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
        // There are twelve slots: the ten values, the mask in slot 10 and a null marker in slot
        // 11. Set bits in the mask make Policy substitute its defaults for the matching slots.
        val args = arrayOfNulls<Any?>(12)
        args[0] = id ?: throw Util.missingProperty("id", "id", reader)
        args[1] = transportId
        args[2] = status
        args[3] = series
        args[4] = number
        args[5] = beginDate
        args[6] = endDate
        args[7] = companyName
        args[8] = companyLogoUrl
        args[9] = images
        args[10] = mask
        args[11] = null
        return constructor.newInstance(*args)
    }

    override fun toJson(writer: JsonWriter, policy: Policy?) {
        // A null Policy is rejected, so callers who want null output must wrap this adapter with
        // nullSafe().
        policy ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Keys are written under their JSON names, mirroring the option list, so fromJson can read
        // the output back.
        writer.name("id")
        this.longAdapter.toJson(writer, policy.id)
        writer.name("carId")
        this.longAdapter.toJson(writer, policy.transportId)
        writer.name("status")
        this.statusAdapter.toJson(writer, policy.status)
        writer.name("series")
        this.stringAdapter.toJson(writer, policy.series)
        writer.name("number")
        this.stringAdapter.toJson(writer, policy.number)
        writer.name("begDate")
        nullableStringAdapter.toJson(writer, policy.beginDate)
        writer.name("endDate")
        nullableStringAdapter.toJson(writer, policy.endDate)
        writer.name("companyName")
        this.stringAdapter.toJson(writer, policy.companyName)
        writer.name("companyLogoUrl")
        this.stringAdapter.toJson(writer, policy.companyLogoUrl)
        writer.name("imageUrl")
        this.listOfImageAdapter.toJson(writer, policy.images)
        writer.endObject()
    }


    /**
     * A capacity of 28 is the exact length of GeneratedJsonAdapter(Policy).
     */
    override fun toString() = buildString(28) {
        append("GeneratedJsonAdapter(").append("Policy").append(')')
    }
}
