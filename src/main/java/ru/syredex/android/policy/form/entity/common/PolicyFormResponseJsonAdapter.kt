/*
 * Reads and writes PolicyFormResponse as one JSON object. fromJson matches each key to an index,
 * decodes its value with the adapter for that field's type and stores it in a nullable local. Once
 * the object is closed, it checks that the six required fields were found and builds the data
 * class. Nested objects and the driver list are delegated to adapters taken from the same Moshi
 * instance. toJson writes all seventeen fields in the same order as the options list.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PolicyFormResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PolicyFormResponse>() {
    /**
     * The index of each name here must match its branch in fromJson: "formCompleteness" is 7 and
     * "withTrailer" is 16. Inserting a name shifts every branch after it.
     */
    private val options = JsonReader.Options.of(
        "id",
        "autoOwner",
        "car",
        "docType",
        "drivers",
        "email",
        "endDate",
        "formCompleteness",
        "isOwnerPolicyholder",
        "isTaxi",
        "isUnlimitedDrivers",
        "phone",
        "policyholder",
        "startDate",
        "status",
        "userStartDate",
        "withTrailer"
    )

    /**
     * Int::class.java is the primitive int type, so this adapter is not nullable; a JSON null for
     * "id" fails while decoding.
     */
    private val intAdapter = moshi.adapter<Int>(
        Int::class.java, emptySet(),
        "id"
    )

    /**
     * Nested types are resolved through the same Moshi instance, so their conversion follows
     * whatever adapters it has for them.
     */
    private val autoOwnerAdapter = moshi.adapter<AutoOwner>(AutoOwner::class.java, emptySet(), "autoOwner")

    private val carAdapter = moshi.adapter<Car>(Car::class.java, emptySet(), "car")

    /**
     * javaObjectType (java.lang.Integer) gives a nullable adapter, and docType and status both use
     * it.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(
        Int::class.javaObjectType, emptySet(),
        "docType"
    )

    /**
     * Building the parameterized List<Driver> type makes Moshi decode each array element with the
     * adapter for Driver.
     */
    private val listOfDriverAdapter = moshi.adapter<List<Driver>>(
        Types.newParameterizedType(List::class.java, Driver::class.java), emptySet(),
        "drivers"
    )

    /**
     * This one nullable instance serves email, endDate, phone, startDate and userStartDate.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java, emptySet(),
        "email"
    )

    private val formCompletenessAdapter =
        moshi.adapter<FormCompleteness>(FormCompleteness::class.java, emptySet(), "formCompleteness")

    /**
     * This one nullable instance serves isOwnerPolicyholder, isTaxi, isUnlimitedDrivers and
     * withTrailer.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType, emptySet(),
        "isOwnerPolicyholder"
    )

    private val policyholderAdapter =
        moshi.adapter<Policyholder>(Policyholder::class.java, emptySet(), "policyholder")

    override fun fromJson(reader: JsonReader): PolicyFormResponse {
        reader.beginObject()
        // Every local is nullable, even for required properties, so a key that never appears can
        // be detected after the loop.
        var id: Int? = null
        var autoOwner: AutoOwner? = null
        var car: Car? = null
        var docType: Int? = null
        var drivers: List<Driver>? = null
        var email: String? = null
        var endDate: String? = null
        var formCompleteness: FormCompleteness? = null
        var isOwnerPolicyholder: Boolean? = null
        var isTaxi: Boolean? = null
        var isUnlimitedDrivers: Boolean? = null
        var phone: String? = null
        var policyholder: Policyholder? = null
        var startDate: String? = null
        var status: Int? = null
        var userStartDate: String? = null
        var withTrailer: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // unexpectedNull covers a key that is present with a null value. A key that is
                    // missing altogether is reported later, by missingProperty.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    autoOwner = autoOwnerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "autoOwner",
                        "autoOwner",
                        reader
                    )
                }
                2 -> {
                    car = carAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "car",
                        "car",
                        reader
                    )
                }
                3 -> {
                    // Optional fields accept either null or absence without raising an error.
                    docType = nullableIntAdapter.fromJson(reader)
                }
                4 -> {
                    drivers = listOfDriverAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "drivers",
                        "drivers",
                        reader
                    )
                }
                5 -> {
                    email = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    endDate = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    formCompleteness =
                        formCompletenessAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "formCompleteness",
                            "formCompleteness",
                            reader
                        )
                }
                8 -> {
                    isOwnerPolicyholder = nullableBooleanAdapter.fromJson(reader)
                }
                9 -> {
                    isTaxi = nullableBooleanAdapter.fromJson(reader)
                }
                10 -> {
                    isUnlimitedDrivers = nullableBooleanAdapter.fromJson(reader)
                }
                11 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                }
                12 -> {
                    policyholder =
                        policyholderAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "policyholder",
                            "policyholder",
                            reader
                        )
                }
                13 -> {
                    startDate = nullableStringAdapter.fromJson(reader)
                }
                14 -> {
                    status = nullableIntAdapter.fromJson(reader)
                }
                15 -> {
                    userStartDate = nullableStringAdapter.fromJson(reader)
                }
                16 -> {
                    withTrailer = nullableBooleanAdapter.fromJson(reader)
                }
                -1 -> {
                    // An unrecognised key and its value are both skipped, so extra fields in the
                    // input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // This closes the object only after hasNext is false; it must run before the
        // required-field checks that follow.
        reader.endObject()
        // Each required local that is still null here means its key never appeared, and
        // missingProperty then throws. Named arguments are evaluated in the order written, so if
        // both "id" and "car" are missing, the error names id.
        return PolicyFormResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            autoOwner = autoOwner ?: throw Util.missingProperty("autoOwner", "autoOwner", reader),
            car = car ?: throw Util.missingProperty("car", "car", reader),
            docType = docType,
            drivers = drivers ?: throw Util.missingProperty("drivers", "drivers", reader),
            email = email,
            endDate = endDate,
            formCompleteness = formCompleteness
                ?: throw Util.missingProperty("formCompleteness", "formCompleteness", reader),
            isOwnerPolicyholder = isOwnerPolicyholder,
            isTaxi = isTaxi,
            isUnlimitedDrivers = isUnlimitedDrivers,
            phone = phone,
            policyholder = policyholder
                ?: throw Util.missingProperty("policyholder", "policyholder", reader),
            startDate = startDate,
            status = status,
            userStartDate = userStartDate,
            withTrailer = withTrailer
        )
    }

    override fun toJson(writer: JsonWriter, value_: PolicyFormResponse?) {
        // The adapter itself rejects a null value; callers that need null handling must wrap it
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are written in the same order as options, with nested values passed to their own
        // adapters. How a null optional value is emitted depends on the writer's null setting.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("autoOwner")
        autoOwnerAdapter.toJson(writer, value_.autoOwner)
        writer.name("car")
        carAdapter.toJson(writer, value_.car)
        writer.name("docType")
        nullableIntAdapter.toJson(writer, value_.docType)
        writer.name("drivers")
        listOfDriverAdapter.toJson(writer, value_.drivers)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("endDate")
        nullableStringAdapter.toJson(writer, value_.endDate)
        writer.name("formCompleteness")
        formCompletenessAdapter.toJson(writer, value_.formCompleteness)
        writer.name("isOwnerPolicyholder")
        nullableBooleanAdapter.toJson(writer, value_.isOwnerPolicyholder)
        writer.name("isTaxi")
        nullableBooleanAdapter.toJson(writer, value_.isTaxi)
        writer.name("isUnlimitedDrivers")
        nullableBooleanAdapter.toJson(writer, value_.isUnlimitedDrivers)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("policyholder")
        policyholderAdapter.toJson(writer, value_.policyholder)
        writer.name("startDate")
        nullableStringAdapter.toJson(writer, value_.startDate)
        writer.name("status")
        nullableIntAdapter.toJson(writer, value_.status)
        writer.name("userStartDate")
        nullableStringAdapter.toJson(writer, value_.userStartDate)
        writer.name("withTrailer")
        nullableBooleanAdapter.toJson(writer, value_.withTrailer)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PolicyFormResponse)"
    }
}
