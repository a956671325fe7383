/*
 * Converts Order objects to and from JSON objects through Moshi, handing each field to a per-type
 * adapter obtained from the Moshi instance at construction. Reading collects each known key into a
 * local, rejects JSON nulls for non-null fields and skips unknown keys. It then builds the Order
 * through its plain constructor, or, when accrualOriginalAmount was absent, through the reflective
 * constructor that lets Kotlin supply that default. closedByUser and fine are applied after
 * construction as property assignments. Writing emits every key in a fixed order under the same
 * names the reader accepts.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.syredex.android.common.serializers.DateTime

class OrderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Order>() {
    /**
     * Key order matters: selectName returns the position of a matched key, and the when branches
     * in fromJson rely on these positions. For example, "stsNumber" at index 5 fills the sts value
     * and "fine" at index 22 is last, so inserting a key here shifts every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "amount",
        "amountToPay", "accrualOriginalAmount", "number", "stsNumber", "driverLicense",
        "innNumber", "date", "uin", "description", "departmentName", "departmentPhone", "status",
        "imgUrl", "fileUrl", "entityName", "progress", "person", "deletedByUser",
        "deletedByUserDateTime", "closedByUser", "fine")

    /**
     * The third argument only names the field in Moshi's error messages; this one adapter is
     * reused for id and the three other non-null Long amounts.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "number")

    /**
     * Same String type as stringAdapter but typed nullable, so a JSON null yields null instead of
     * reaching unexpectedNull.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "sts")

    /**
     * Requested with the DateTime qualifier, so Moshi returns whatever adapter is registered for
     * that annotation rather than the plain Long adapter; the conversion format is decided there.
     */
    private val longAtDateTimeAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        setOf(DateTime()), "date")

    /**
     * Built from a parameterized List<PayStatus> type so the element type survives erasure and
     * each element is decoded by the PayStatus adapter.
     */
    private val listOfPayStatusAdapter: JsonAdapter<List<PayStatus>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PayStatus::class.java),
            emptySet(), "progress")

    private val personAdapter: JsonAdapter<Person> = moshi.adapter(Person::class.java,
        emptySet(), "person")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "deletedByUser")

    /**
     * Uses the boxed Long type so the qualified adapter can produce and accept null for
     * deletedByUserDateTime.
     */
    private val nullableLongAtDateTimeAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        setOf(DateTime()), "deletedDate")

    private val nullableFineAdapter: JsonAdapter<Fine?> = moshi.adapter(Fine::class.java,
        emptySet(), "fine")

    @Volatile
    private var constructorRef: Constructor<Order>? = null

    override fun toString(): String {
        // Capacity 27 is exactly the length of "GeneratedJsonAdapter(Order)": 21 plus 5 plus 1.
        return buildString(27) {
            append("GeneratedJsonAdapter(").append("Order").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Order {
        var id: Long? = null
        var amount: Long? = null
        var amountToPay: Long? = null
        // Starts at 0L rather than null because it is passed straight to the default-arguments
        // constructor when the key is absent; that value is then ignored since bit 3 of mask0
        // stays set.
        var accrualAmount: Long? = 0L
        var number: String? = null
        var vehicleCertificateNumber: String? = null
        var driverLicenseNumber: String? = null
        var personNumber: String? = null
        var accrualDate: Long? = null
        var uin: String? = null
        var description: String? = null
        var departmentName: String? = null
        var departmentPhone: String? = null
        var status: String? = null
        var imgUrl: String? = null
        var fileUrl: String? = null
        var entityName: String? = null
        var paymentProgress: List<PayStatus>? = null
        var person: Person? = null
        var deletedByUser: Boolean? = null
        var deletedDate: Long? = null
        var closedByUser: Boolean? = null
        var fine: Fine? = null
        // Separates a "fine" key holding JSON null, which must overwrite the property with null,
        // from an absent key, which must leave the property untouched; fine alone cannot tell
        // those apart.
        var fineSet = false
        // A set bit tells the default-arguments constructor to use that parameter's default; a bit
        // is cleared only when its value came from JSON, and only bit 3, for
        // accrualOriginalAmount, is ever cleared here.
        var mask0 = -1
        // Throws if the next token does not start an object, so an array or primitive here is
        // rejected before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns -1 for keys not in options, which the last branch handles; a key repeated in
            // the JSON is read again and the later value wins.
            when (reader.selectName(options)) {
                // unexpectedNull covers a key present with JSON null; a key that never appears is
                // caught later by missingProperty, so both cases end in a JsonDataException naming
                // the field.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> amount = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("amount", "amount", reader)
                2 -> amountToPay = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "amountToPay",
                        "amountToPay",
                        reader
                    )
                3 -> {
                    // 0xfffffff7 has every bit set except bit 3 (value 8), so and-ing clears only
                    // that bit: -1 becomes 0xfffffff7.
                    accrualAmount = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "accrualOriginalAmount",
                            "accrualOriginalAmount",
                            reader
                        )
                    // Clear bit 3: accrualOriginalAmount was given, so its default is not used
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> number = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("number", "number", reader)
                // Nullable string
                5 -> vehicleCertificateNumber = nullableStringAdapter.fromJson(reader)
                // Nullable string
                6 -> driverLicenseNumber = nullableStringAdapter.fromJson(reader)
                // Nullable string
                7 -> personNumber = nullableStringAdapter.fromJson(reader)
                // The key is "date" but the value goes through the DateTime-qualified adapter, so
                // it must be in whatever form that adapter reads.
                8 -> accrualDate = longAtDateTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("date", "date", reader)
                9 -> uin = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uin", "uin", reader)
                10 -> description = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("description", "description", reader)
                11 -> departmentName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "departmentName",
                        "departmentName", reader
                    )
                12 -> departmentPhone = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "departmentPhone",
                        "departmentPhone", reader
                    )
                13 -> status = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                // Nullable string
                14 -> imgUrl = nullableStringAdapter.fromJson(reader)
                // Nullable string
                15 -> fileUrl = nullableStringAdapter.fromJson(reader)
                16 -> entityName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("entityName", "entityName", reader)
                // An empty JSON array is accepted and yields an empty list; only a JSON null is
                // rejected.
                17 -> paymentProgress = listOfPayStatusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "progress", "progress",
                        reader
                    )
                18 -> person = personAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "person",
                    "person", reader
                )
                19 -> deletedByUser = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deletedByUser", "deletedByUser", reader)
                // Nullable date
                20 -> deletedDate = nullableLongAtDateTimeAdapter.fromJson(reader)
                21 -> closedByUser = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("closedByUser", "closedByUser", reader)
                22 -> {
                    // No null check here: fine may legitimately be null, and the flag below
                    // records that the key appeared either way.
                    fine = nullableFineAdapter.fromJson(reader)
                    fineSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone would leave the value unread; skipValue consumes it whole,
                    // including nested objects or arrays, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // With "accrualOriginalAmount": 500 present, mask0 is 0xfffffff7 and the plain constructor
        // gets 500; with the key absent, mask0 stays -1 and the reflective path lets the
        // constructor compute its default.
        return if (mask0 == 0xfffffff7.toInt()) {
            // Named arguments keep this call independent of parameter order; the cast of
            // accrualAmount cannot fail here because this branch runs only after key 3 was read
            // and its null rejected.
            Order(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                amountToPay = amountToPay ?: throw Util.missingProperty(
                    "amountToPay",
                    "amountToPay", reader
                ),
                accrualOriginalAmount = accrualAmount as Long,
                number = number ?: throw Util.missingProperty("number", "number", reader),
                sts = vehicleCertificateNumber,
                driverLicense = driverLicenseNumber,
                innNumber = personNumber,
                date = accrualDate ?: throw Util.missingProperty("date", "date", reader),
                uin = uin ?: throw Util.missingProperty("uin", "uin", reader),
                description = description
                    ?: throw Util.missingProperty("description", "description", reader),
                departmentName = departmentName
                    ?: throw Util.missingProperty("departmentName", "departmentName", reader),
                departmentPhone = departmentPhone
                    ?: throw Util.missingProperty(
                        "departmentPhone",
                        "departmentPhone", reader
                    ),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                imgUrl = imgUrl,
                fileUrl = fileUrl,
                entityName = entityName
                    ?: throw Util.missingProperty("entityName", "entityName", reader),
                progress = paymentProgress ?: throw Util.missingProperty(
                    "progress",
                    "progress", reader
                ),
                person = person ?: throw Util.missingProperty("person", "person", reader),
                deletedByUser = deletedByUser ?: throw Util.missingProperty(
                    "deletedByUser",
                    "deletedByUser", reader
                ),
                deletedDate = deletedDate
            ).apply {
                // closedByUser is set outside the constructor; when the key was absent, the elvis
                // keeps the value the new object already holds.
                this.closedByUser = closedByUser ?: this.closedByUser
                // Guarded by fineSet so an absent key keeps the object's own value while an
                // explicit null clears it.
                if (fineSet) {
                    this.fine = fine
                }
            }
        } else {
            // Parameter types must match the Kotlin default-arguments constructor exactly: 23
            // declared parameters, an Int bit mask, then the marker type; getDeclaredConstructor
            // throws NoSuchMethodException if Order's constructor changes without this list.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Order> = this.constructorRef
                ?: Order::class.java.getDeclaredConstructor(
                    Long::class.java,
                    Long::class.java,
                    Long::class.java,
                    Long::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Person::class.java,
                    Boolean::class.java,
                    Long::class.javaObjectType,
                    Boolean::class.java,
                    Long::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).apply { this@OrderJsonAdapter.constructorRef = this }
            // Required values are still checked here, so a missing required key fails the same way
            // on both paths. The trailing false and null fill two constructor parameters not read
            // from JSON; their mask bits stay set, so their defaults apply, as in the plain call
            // that omits them. The final null fills the marker slot.
            val localInstance = localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                amount ?: throw Util.missingProperty("amount", "amount", reader),
                amountToPay ?: throw Util.missingProperty("amountToPay", "amountToPay", reader),
                accrualAmount,
                number ?: throw Util.missingProperty("number", "number", reader),
                vehicleCertificateNumber,
                driverLicenseNumber,
                personNumber,
                accrualDate ?: throw Util.missingProperty("date", "date", reader),
                uin ?: throw Util.missingProperty("uin", "uin", reader),
                description ?: throw Util.missingProperty("description", "description", reader),
                departmentName ?: throw Util.missingProperty("departmentName", "departmentName", reader),
                departmentPhone ?: throw Util.missingProperty("departmentPhone", "departmentPhone", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                imgUrl,
                fileUrl,
                entityName ?: throw Util.missingProperty("entityName", "entityName", reader),
                paymentProgress ?: throw Util.missingProperty("progress", "progress", reader),
                person ?: throw Util.missingProperty("person", "person", reader),
                deletedByUser ?: throw Util.missingProperty("deletedByUser", "deletedByUser", reader),
                deletedDate,
                false,
                null,
                mask0,
                null
            ).apply {
                // Same post-construction step as the plain path, so closedByUser and fine are
                // handled identically on both paths.
                this.closedByUser = closedByUser ?: this.closedByUser
                if (fineSet) {
                    this.fine = fine
                }
            }
            localInstance
        }
    }

    override fun toJson(writer: JsonWriter, value_: Order?) {
        if (value_ === null) {
            // The message points to nullSafe because this adapter writes only non-null Orders; the
            // wrapped adapter handles null by writing a JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all 23 keys with the spelling the reader's options accept, so fromJson maps each
        // key back to the same field; the sts property goes out as "stsNumber" and deletedDate as
        // "deletedByUserDateTime".
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("amount")
        longAdapter.toJson(writer, value_.amount)
        writer.name("amountToPay")
        longAdapter.toJson(writer, value_.amountToPay)
        writer.name("accrualOriginalAmount")
        // Always written, even when the value came from the constructor default, so reading the
        // output back no longer depends on that default.
        longAdapter.toJson(writer, value_.accrualOriginalAmount)
        writer.name("number")
        stringAdapter.toJson(writer, value_.number)
        writer.name("stsNumber")
        // A null field is handed to the adapter as null; whether the key stays in the output is
        // decided by the writer, not here.
        nullableStringAdapter.toJson(writer, value_.sts)
        writer.name("driverLicense")
        nullableStringAdapter.toJson(writer, value_.driverLicense)
        writer.name("innNumber")
        nullableStringAdapter.toJson(writer, value_.innNumber)
        writer.name("date")
        longAtDateTimeAdapter.toJson(writer, value_.date)
        writer.name("uin")
        stringAdapter.toJson(writer, value_.uin)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("departmentName")
        stringAdapter.toJson(writer, value_.departmentName)
        writer.name("departmentPhone")
        stringAdapter.toJson(writer, value_.departmentPhone)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("imgUrl")
        nullableStringAdapter.toJson(writer, value_.imgUrl)
        writer.name("fileUrl")
        nullableStringAdapter.toJson(writer, value_.fileUrl)
        writer.name("entityName")
        stringAdapter.toJson(writer, value_.entityName)
        writer.name("progress")
        listOfPayStatusAdapter.toJson(writer, value_.progress)
        writer.name("person")
        personAdapter.toJson(writer, value_.person)
        writer.name("deletedByUser")
        booleanAdapter.toJson(writer, value_.deletedByUser)
        writer.name("deletedByUserDateTime")
        nullableLongAtDateTimeAdapter.toJson(writer, value_.deletedDate)
        writer.name("closedByUser")
        // closedByUser and fine are written from the object's current property values, which may
        // have been changed after construction.
        booleanAdapter.toJson(writer, value_.closedByUser)
        writer.name("fine")
        nullableFineAdapter.toJson(writer, value_.fine)
        // Closes the object opened by beginObject; every name written above must be followed by
        // exactly one value for this to succeed.
        writer.endObject()
    }
}
