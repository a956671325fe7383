/*
 * Converts `Sts` objects to and from JSON with Moshi. It maps the JSON keys "carId", "stsNumber",
 * "markName", "modelName" and "productionYear" onto the properties `transportId`, `number`,
 * `mark`, `model` and `year`. Each delegate adapter is fetched from the `Moshi` instance once, at
 * construction, and both directions reuse it. `fromJson` gathers values into locals and records in
 * a bit mask which fields with default values were seen. It then calls the primary constructor or
 * the reflected Kotlin defaults constructor, and sets `organization` afterwards.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.serializers.NullToEmptyString
import java.lang.reflect.Constructor

@Suppress("unused", "NullableBooleanElvis", "UselessCallOnNotNull", "DEPRECATION",
    "UNCHECKED_CAST")
class StsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Sts>() {
    /**
     * `selectName` returns a key's position in this list, and that position is the case number in
     * `fromJson`, so the order here and the `when` branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "carId",
        "stsNumber", "issueDate", "markName", "modelName", "productionYear", "enginePower",
        "vin", "bodyNumber", "is127Error", "organizationId", "organization")

    /**
     * Shared by `id` and `carId`; the adapter is non-nullable, so a JSON null for either key makes
     * `fromJson` throw.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "number")

    /**
     * Requested with the `NullToEmptyString` qualifier, so Moshi supplies whatever adapter is
     * registered for that annotation on `String`. It reads and writes `issueDate`, `mark`,
     * `model`, `vin` and `bodyNumber`, but not `stsNumber`.
     */
    private val stringAtNullToEmptyStringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, setOf(NullToEmptyString()),
                    "issueDate")

    /**
     * Uses the boxed Java type so that a JSON null is returned as Kotlin null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "year")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "enginePower")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "is127Error")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "organizationId")

    private val nullableOrganizationAdapter: JsonAdapter<Organization?> =
            moshi.adapter(Organization::class.java, emptySet(), "organization")

    @Volatile
    private var constructorRef: Constructor<Sts>? = null

    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Sts").append(')') }

    override fun fromJson(reader: JsonReader): Sts {
        var id: Long? = null
        var carId: Long? = null
        var number: String? = null
        var issueDate: String? = null
        var mark: String? = null
        var model: String? = null
        var productionYear: Int? = null
        var enginePower: Double? = null
        var vin: String? = null
        var bodyNumber: String? = null
        // Starts as `false` so that the primitive constructor argument always has a value. If the
        // key is absent, bit 1024 stays set and the constructor's own default is used instead.
        var is127Error: Boolean = false
        var organizationId: Long? = null
        var organization: Organization? = null
        // `organization` is not a constructor parameter, so this flag separates an absent key,
        // which leaves the property untouched, from an explicit JSON null, which assigns null.
        var organization_isSet = false
        // All bits start set. Each field with a default clears the bit whose index equals its
        // constructor parameter position, from `issueDate` at bit 3 up to `organizationId` at bit
        // 11.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unrecognised keys are skipped together with their values, however deeply
                    // nested.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws `unexpectedNull`. An absent key is reported later by
                    // `missingProperty` when the object is built.
                    id = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }
                1 -> {
                    carId = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transportId",
                        "carId", reader)
                }
                2 -> {
                    number = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
                        "stsNumber", reader)
                }
                3 -> {
                    issueDate = this.stringAtNullToEmptyStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("issueDate", "issueDate",
                                    reader)
                    // 8 is `1 shl 3`, and `issueDate` is constructor parameter 3.
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    mark = this.stringAtNullToEmptyStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mark", "markName",
                        reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    model = this.stringAtNullToEmptyStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "modelName",
                        reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    // An explicit null is accepted and still clears bit 64, so null is passed in
                    // place of the default.
                    productionYear = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (64.inv())
                }
                7 -> {
                    enginePower = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (128.inv())
                }
                8 -> {
                    vin = this.stringAtNullToEmptyStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vin", "vin",
                                    reader)
                    mask0 = mask0 and (256.inv())
                }
                9 -> {
                    bodyNumber = this.stringAtNullToEmptyStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bodyNumber", "bodyNumber",
                                    reader)
                    mask0 = mask0 and (512.inv())
                }
                10 -> {
                    is127Error = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is127Error", "is127Error",
                        reader)
                    mask0 = mask0 and (1024.inv())
                }
                11 -> {
                    organizationId = this.nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (2048.inv())
                }
                12 -> {
                    organization = this.nullableOrganizationAdapter.fromJson(reader)
                    organization_isSet = true
                }
            }
        }
        reader.endObject()
        // All defaulted properties were present: the primary constructor can be used directly
        val localInstance: Sts = if (mask0 == 0xFFFFF007.toInt()) {
            Sts(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                transportId = carId ?: throw Util.missingProperty("transportId", "carId", reader),
                number = number ?: throw Util.missingProperty("number", "stsNumber", reader),
                issueDate = issueDate as String,
                mark = mark as String,
                model = model as String,
                year = productionYear,
                enginePower = enginePower,
                vin = vin as String,
                bodyNumber = bodyNumber as String,
                is127Error = is127Error,
                organizationId = organizationId
            )
        } else {
            // The synthetic constructor takes every parameter, then an `Int` mask and a marker.
            // The argument types must match the primary constructor's parameter list in order.
            val localConstructor: Constructor<Sts> = this.constructorRef ?:
                    Sts::class.java.getDeclaredConstructor(Long::class.java,
                            Long::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, Int::class.javaObjectType,
                            Double::class.javaObjectType, String::class.java, String::class.java,
                            Boolean::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Absent fields are passed as null or `false` with their bits still set, so the
            // constructor replaces them with their defaults. Bits 0 to 2 belong to the three
            // required parameters.
            localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    carId ?: throw Util.missingProperty("transportId", "carId", reader),
                    number ?: throw Util.missingProperty("number", "stsNumber", reader),
                    issueDate, mark, model, productionYear, enginePower,
                    vin, bodyNumber, is127Error, organizationId, mask0, null)
        }
        // Assigned after construction because there is no matching parameter; only a key present
        // in the input overwrites the instance's own value.
        if (organization_isSet) {
            localInstance.organization = organization
        }
        return localInstance
    }

    override fun toJson(writer: JsonWriter, value_: Sts?) {
        // This adapter does not accept null; callers that need it must wrap the adapter with
        // `nullSafe()`.
        if (value_ == null) {
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all thirteen keys under the same names `fromJson` reads, so the output can be
        // parsed back by this adapter.
        writer.beginObject()
        writer.name("id")
        this.longAdapter.toJson(writer, value_.id)
        writer.name("carId")
        this.longAdapter.toJson(writer, value_.transportId)
        writer.name("stsNumber")
        this.stringAdapter.toJson(writer, value_.number)
        writer.name("issueDate")
        this.stringAtNullToEmptyStringAdapter.toJson(writer, value_.issueDate)
        writer.name("markName")
        this.stringAtNullToEmptyStringAdapter.toJson(writer, value_.mark)
        writer.name("modelName")
        this.stringAtNullToEmptyStringAdapter.toJson(writer, value_.model)
        writer.name("productionYear")
        this.nullableIntAdapter.toJson(writer, value_.year)
        writer.name("enginePower")
        this.nullableDoubleAdapter.toJson(writer, value_.enginePower)
        writer.name("vin")
        this.stringAtNullToEmptyStringAdapter.toJson(writer, value_.vin)
        writer.name("bodyNumber")
        this.stringAtNullToEmptyStringAdapter.toJson(writer, value_.bodyNumber)
        writer.name("is127Error")
        this.booleanAdapter.toJson(writer, value_.is127Error)
        writer.name("organizationId")
        this.nullableLongAdapter.toJson(writer, value_.organizationId)
        writer.name("organization")
        this.nullableOrganizationAdapter.toJson(writer, value_.organization)
        writer.endObject()
    }
}
