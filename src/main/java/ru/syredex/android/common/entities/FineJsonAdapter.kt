/*
 * Converts JSON objects to Fine values and back with Moshi, mapping each JSON key to one
 * constructor argument. A fixed options table turns key names into indexes, and typed delegate
 * adapters, built once from the Moshi instance, decode each value. fromJson gathers the results in
 * local variables before building a Fine. Two bit masks record which constructor arguments with
 * Kotlin defaults were present in the JSON. If all were, the constructor is called directly;
 * otherwise a reflective defaults constructor, looked up once and cached, fills the absent ones,
 * and toJson writes every property back under the same key names.
 */
package ru.syredex.android.common.entities

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.serializers.AnyBoolean
import ru.syredex.android.common.serializers.Coordinates
import ru.syredex.android.common.serializers.DateTime
import java.lang.reflect.Constructor

/**
 * Every delegate adapter is fetched from moshi in this constructor, so the Moshi instance must
 * already know adapters for the qualified and nested types below; if one is missing, moshi.adapter
 * throws when FineJsonAdapter is created rather than on the first parse.
 */
class FineJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Fine>() {
    /**
     * The position of a key in this list is the index that selectName returns and that the when
     * branches in fromJson match on, so inserting or reordering a key shifts every later branch.
     * The keys also follow the constructor's parameter order, which ties each mask bit to its
     * argument: key 19 ("is_overdue") owns bit 19 of mask0, and key 34 ("orderId") owns bit 2 of
     * mask1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "fineStatus", "fineAmount", "amountToPay", "accrualOriginalAmount",
        "ordinanceNumber", "offenceDateTime", "offenceLocation", "offenceType",
        "offenceDesc", "offenceShortDescription", "coordinates", "mapUrl", "gibddINN",
        "gibddOKTMO", "gibddName", "gibddPhone", "gibddPlace", "gibddCoordinates",
        "is_overdue", "vehicleModel", "vehiclePlate", "stsNumber", "driverLicense",
        "innNumber", "statementDate", "fileUrl", "photos",
        "closed_by_user", "paid_another_where", "discountInfo", "progress",
        "fineStatusRule", "photoRequestAllowed", "orderId", "timeToPaid", "deletedByUser", "deletedByUserDateTime", "finePdfUrl"
    )

    /**
     * The last argument of each moshi.adapter call is a property name Moshi uses in lookup error
     * messages, so one delegate can serve several fields, as this one does for id and the three
     * amount fields; Long::class.java is the primitive long type.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "id"
        )

    /**
     * Typed non-null, yet fromJson still checks each result for null and throws unexpectedNull, so
     * a JSON null for fineStatus or ordinanceNumber fails the parse instead of reaching the
     * constructor.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "fineStatus"
        )

    /**
     * The DateTime qualifier selects whichever adapter the Moshi instance registered for that
     * annotation, so the wire format of dates is decided there, not here; the result is a boxed
     * Long that may be null. Shared by offenceDateTime, statementDate and deletedByUserDateTime.
     */
    private val nullableLongAtDateTimeAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            setOf(DateTime()),
            "offenceTime"
        )

    /**
     * Same String type as stringAdapter, but typed nullable: its null results are stored as they
     * are, for every optional text field.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "offenceLocation"
        )

    /**
     * The Coordinates qualifier selects the registered adapter that turns the JSON value into a
     * LatLng; used for both coordinates and gibddCoordinates.
     */
    private val nullableLatLngAtCoordinatesAdapter: JsonAdapter<LatLng?> =
        moshi.adapter(
            LatLng::class.javaObjectType,
            setOf(Coordinates()),
            "coordinates"
        )

    /**
     * Plain boolean delegate; closed_by_user and photoRequestAllowed go through the separate
     * AnyBoolean-qualified delegate instead, so the two must not be swapped.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "isOverdue"
        )

    /**
     * Types.newParameterizedType builds the runtime List<String> type, since a class literal alone
     * cannot carry the element type Moshi needs to pick the element adapter.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ),
            emptySet(),
            "photos"
        )

    private val booleanAtAnyBooleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            setOf(AnyBoolean()),
            "isClosedByUser"
        )

    private val nullableDiscountInfoAdapter: JsonAdapter<DiscountInfo?> =
        moshi.adapter(
            DiscountInfo::class.java,
            emptySet(),
            "discountInfo"
        )

    /**
     * A null result is rejected in fromJson; an absent progress key instead leaves the value to
     * Fine's own default through mask bit 31.
     */
    private val listOfPayStatusAdapter: JsonAdapter<List<PayStatus>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PayStatus::class.java
            ),
            emptySet(),
            "progress"
        )

    /**
     * Boxed Long so that a JSON null for orderId is accepted; its branch clears the mask bit
     * whether the value is null or not, so an explicit null overrides Fine's default.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "orderId"
        )

    /**
     * Maps the timeToPaid key onto daysLeftToPay.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "daysLeftToPay"
        )

    @Volatile
    private var constructorRef: Constructor<Fine>? = null

    /**
     * Reads one JSON object and rejects a null for any key whose argument is non-null. It throws
     * missingProperty after the loop when id, fineStatus, ordinanceNumber, photoRequestAllowed or
     * deletedByUser is absent, and skips unknown keys.
     */
    override fun fromJson(reader: JsonReader): Fine {
        var id: Long? = null
        var fineStatus: String? = null
        // These initial values never become the result for an absent key: the fast path needs the
        // key to have been read, and the reflective path runs with the key's mask bit still set,
        // so Fine uses its own default and ignores the 0 passed here.
        var fineAmount: Long? = 0
        var amountToPay: Long? = 0
        var accrualOriginalAmount: Long? = 0
        var ordinanceNumber: String? = null
        var offenceDateTime: Long? = null
        var offenceLocation: String? = null
        var offenceType: String? = null
        var offenceDesc: String? = null
        var offenceShortDescription: String? = null
        var coordinates: LatLng? = null
        var mapUrl: String? = null
        var gibddINN: String? = null
        var gibddOKTMO: String? = null
        var gibddName: String? = null
        var gibddPhone: String? = null
        var gibddPlace: String? = null
        var gibddCoordinates: LatLng? = null
        var isOverdue: Boolean? = false
        var vehicleModel: String? = null
        var vehiclePlate: String? = null
        var stsNumber: String? = null
        var driverLicense: String? = null
        var innNumber: String? = null
        var statementDate: Long? = null
        var fileUrl: String? = null
        var photos: List<String>? = null
        var isClosedByUser: Boolean? = false
        var isPaidAnotherWhere: Boolean? = false
        var discountInfo: DiscountInfo? = null
        var progress: List<PayStatus>? = null
        var fineStatusRule: String? = null
        // Starts null and has no mask bit, so leaving photoRequestAllowed out ends in
        // missingProperty rather than a default.
        var isPhotoRequestAllowed: Boolean? = null
        var orderId: Long? = null
        var daysLeftToPay: Int? = 0
        var isDeletedByUser: Boolean? = null
        var deletedDate: Long? = null
        var finePdfUrl: String? = null
        // A set bit means "argument not supplied, use the default"; starting at -1 marks every
        // argument absent, and a branch clears its bit only after a successful read. mask0 covers
        // constructor arguments 0 to 31, and mask1 covers 32 upward.
        var mask0 = -1
        var mask1 = -1

        reader.beginObject()
        // Runs until the closing brace of this object; values are read in whatever order the keys
        // arrive.
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index, or -1 for a
            // key not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName consumes the key and skipValue the whole
                    // value, nested objects and arrays included, so the loop resumes at the next
                    // key.
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader)
                    // id is required and has no default, so it has no mask bit; an absent id is
                    // caught only after the loop.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    fineStatus = stringAdapter.fromJson(reader)
                    if (fineStatus == null) {
                        throw Util.unexpectedNull("fineStatus", "fineStatus", reader)
                    }
                }
                2 -> {
                    fineAmount = longAdapter.fromJson(reader)
                    if (fineAmount == null) {
                        throw Util.unexpectedNull("fineAmount", "fineAmount", reader)
                    }
                    // 0x0000_0004.inv() clears bit 2, the bit of fineAmount as argument 2; bits 3
                    // and 4 below do the same for amountToPay and accrualOriginalAmount.
                    mask0 = mask0 and 0x0000_0004.inv()
                }
                3 -> {
                    amountToPay = longAdapter.fromJson(reader)
                    if (amountToPay == null) {
                        throw Util.unexpectedNull("amountToPay", "amountToPay", reader)
                    }
                    mask0 = mask0 and 0x0000_0008.inv()
                }
                4 -> {
                    accrualOriginalAmount = longAdapter.fromJson(reader)
                    if (accrualOriginalAmount == null) {
                        throw Util.unexpectedNull("accrualOriginalAmount", "accrualOriginalAmount", reader)
                    }
                    mask0 = mask0 and 0x0000_0010.inv()
                }
                5 -> {
                    ordinanceNumber = stringAdapter.fromJson(reader)
                    if (ordinanceNumber == null) {
                        throw Util.unexpectedNull("ordinanceNumber", "ordinanceNumber", reader)
                    }
                }
                // Nullable fields have no null check: a JSON null is stored and later passed to
                // the constructor as null.
                6 -> offenceDateTime = nullableLongAtDateTimeAdapter.fromJson(reader)
                7 -> offenceLocation = nullableStringAdapter.fromJson(reader)
                8 -> offenceType = nullableStringAdapter.fromJson(reader)
                9 -> offenceDesc = nullableStringAdapter.fromJson(reader)
                10 -> offenceShortDescription = nullableStringAdapter.fromJson(reader)
                11 -> coordinates = nullableLatLngAtCoordinatesAdapter.fromJson(reader)
                12 -> mapUrl = nullableStringAdapter.fromJson(reader)
                13 -> gibddINN = nullableStringAdapter.fromJson(reader)
                14 -> gibddOKTMO = nullableStringAdapter.fromJson(reader)
                15 -> gibddName = nullableStringAdapter.fromJson(reader)
                16 -> gibddPhone = nullableStringAdapter.fromJson(reader)
                17 -> gibddPlace = nullableStringAdapter.fromJson(reader)
                18 -> gibddCoordinates = nullableLatLngAtCoordinatesAdapter.fromJson(reader)
                19 -> {
                    isOverdue = booleanAdapter.fromJson(reader)
                    if (isOverdue == null) {
                        throw Util.unexpectedNull("isOverdue", "is_overdue", reader)
                    }
                    // 0x0008_0000 is 1 shl 19, matching isOverdue as argument 19.
                    mask0 = mask0 and 0x0008_0000.inv()
                }
                20 -> vehicleModel = nullableStringAdapter.fromJson(reader)
                21 -> vehiclePlate = nullableStringAdapter.fromJson(reader)
                22 -> stsNumber = nullableStringAdapter.fromJson(reader)
                23 -> driverLicense = nullableStringAdapter.fromJson(reader)
                24 -> innNumber = nullableStringAdapter.fromJson(reader)
                25 -> statementDate = nullableLongAtDateTimeAdapter.fromJson(reader)
                26 -> fileUrl = nullableStringAdapter.fromJson(reader)
                27 -> photos = nullableListOfStringAdapter.fromJson(reader)
                28 -> {
                    isClosedByUser = booleanAtAnyBooleanAdapter.fromJson(reader)
                    if (isClosedByUser == null) {
                        throw Util.unexpectedNull("isClosedByUser", "closed_by_user", reader)
                    }
                    // 0xefff_ffff has only bit 28 cleared, which marks isClosedByUser (argument
                    // 28) as supplied; as written the hex literal is beyond Int range, hence
                    // toInt().
                    mask0 = mask0 and 0xefff_ffff.toInt()
                }
                29 -> {
                    isPaidAnotherWhere = booleanAdapter.fromJson(reader)
                    if (isPaidAnotherWhere == null) {
                        throw Util.unexpectedNull(
                            "isPaidAnotherWhere",
                            "paid_another_where",
                            reader
                        )
                    }
                    // Clears bit 29 for isPaidAnotherWhere, argument 29.
                    mask0 = mask0 and 0xdfff_ffff.toInt()
                }
                30 -> discountInfo = nullableDiscountInfoAdapter.fromJson(reader)
                31 -> {
                    progress = listOfPayStatusAdapter.fromJson(reader)
                    if (progress == null) {
                        throw Util.unexpectedNull("progress", "progress", reader)
                    }
                    // 0x7fff_ffff clears bit 31, the sign bit, for progress (argument 31); it
                    // already fits in Int, so it needs no toInt().
                    mask0 = mask0 and 0x7fff_ffff
                }

                32 -> fineStatusRule = nullableStringAdapter.fromJson(reader)
                33 -> {
                    // Read through the AnyBoolean delegate; the field has no default and no mask
                    // bit, so it must be present and non-null.
                    isPhotoRequestAllowed = booleanAtAnyBooleanAdapter.fromJson(reader)
                    if (isPhotoRequestAllowed == null) {
                        throw Util.unexpectedNull(
                            "isPhotoRequestAllowed",
                            "photoRequestAllowed",
                            reader
                        )
                    }
                }
                34 -> {
                    orderId = nullableLongAdapter.fromJson(reader)
                    // In mask1, bit 2 stands for argument 34 (32 + 2), orderId.
                    mask1 = mask1 and 0x0000_0004.inv()
                }
                35 -> {
                    daysLeftToPay = intAdapter.fromJson(reader)
                    if (daysLeftToPay == null) {
                        throw Util.unexpectedNull("daysLeftToPay", "timeToPaid", reader)
                    }
                    // Bit 3 of mask1 stands for argument 35, daysLeftToPay, read from the
                    // timeToPaid key.
                    mask1 = mask1 and 0x0000_0008.inv()
                }
                36 -> {
                    // deletedByUser is required: a null throws here, and an absent key throws
                    // missingProperty after the loop.
                    isDeletedByUser = booleanAdapter.fromJson(reader)
                    if (isDeletedByUser == null) {
                        throw Util.unexpectedNull("deletedByUser", "deletedByUser", reader)
                    }
                }
                // The value of deletedByUserDateTime goes to the deletedDate argument.
                37 -> deletedDate = nullableLongAtDateTimeAdapter.fromJson(reader)
                38 -> finePdfUrl = nullableStringAdapter.fromJson(reader)
            }
        }
        // Consumes the closing brace so the reader stands after this object, letting an enclosing
        // adapter continue.
        reader.endObject()
        // These are the values once every defaulted key was read. mask0 starts at 0xffff_ffff;
        // clearing bits 2 to 4 gives 0xffff_ffe3, bit 19 gives 0xfff7_ffe3, and bits 28, 29 and 31
        // give 0x4ff7_ffe3, while mask1 with bits 2 and 3 cleared is 0xffff_fff3. On that path the
        // !! operators cannot throw, since each read rejected null. If timeToPaid is missing,
        // mask1 stays 0xffff_fff7 and the reflective branch runs.
        if (mask0 == 0x4ff7_ffe3 && mask1 == 0xffff_fff3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return Fine(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                fineStatus = fineStatus ?: throw Util.missingProperty(
                    "fineStatus",
                    "fineStatus",
                    reader
                ),
                fineAmount = fineAmount!!,
                amountToPay = amountToPay!!,
                accrualOriginalAmount = accrualOriginalAmount!!,
                ordinanceNumber = ordinanceNumber ?: throw Util.missingProperty(
                    "ordinanceNumber",
                    "ordinanceNumber",
                    reader
                ),
                offenceTime = offenceDateTime,
                offenceLocation = offenceLocation,
                offenceType = offenceType,
                offenceDesc = offenceDesc,
                offenceShortDescription = offenceShortDescription,
                coordinates = coordinates,
                mapUrl = mapUrl,
                gibddInn = gibddINN,
                gibddOktmo = gibddOKTMO,
                gibddName = gibddName,
                gibddPhone = gibddPhone,
                gibddPlace = gibddPlace,
                gibddCoordinates = gibddCoordinates,
                isOverdue = isOverdue!!,
                vehicleModel = vehicleModel,
                vehiclePlate = vehiclePlate,
                stsNumber = stsNumber,
                dlNumber = driverLicense,
                innNumber = innNumber,
                statementDate = statementDate,
                fileUrl = fileUrl,
                photos = photos,
                isClosedByUser = isClosedByUser!!,
                isPaidAnotherWhere = isPaidAnotherWhere!!,
                discountInfo = discountInfo,
                progress = progress as List<PayStatus>,
                fineStatusRule = fineStatusRule,
                isPhotoRequestAllowed = isPhotoRequestAllowed
                    ?: throw Util.missingProperty(
                        "isPhotoRequestAllowed",
                        "photoRequestAllowed",
                        reader
                    ),
                orderId = orderId,
                daysLeftToPay = daysLeftToPay!!,
                deletedByUser = isDeletedByUser ?: throw Util.missingProperty(
                    "deletedByUser",
                    "deletedByUser",
                    reader
                ),
                deletedDate = deletedDate,
                finePdfUrl = finePdfUrl
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<Fine> = this.constructorRef ?:
            Fine::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                String::class.java,
                Long::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                LatLng::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                LatLng::class.javaObjectType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                String::class.java,
                List::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                DiscountInfo::class.java,
                List::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Long::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Long::class.javaObjectType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Long::class.javaObjectType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The arguments follow the parameter types passed to getDeclaredConstructor: the 39
            // decoded values, then false, null, false, null for four further parameters that have
            // no JSON key, then mask0, mask1 and null for the marker. Those four are arguments 39
            // to 42, whose mask1 bits 7 to 10 stay set, so Fine computes their defaults. The same
            // holds for any defaulted key absent from the JSON.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                fineStatus ?: throw  Util.missingProperty(
                    "fineStatus",
                    "fineStatus",
                    reader
                ),
                fineAmount,
                amountToPay,
                accrualOriginalAmount,
                ordinanceNumber ?: throw Util.missingProperty(
                    "ordinanceNumber",
                    "ordinanceNumber",
                    reader
                ),
                offenceDateTime,
                offenceLocation,
                offenceType,
                offenceDesc,
                offenceShortDescription,
                coordinates,
                mapUrl,
                gibddINN,
                gibddOKTMO,
                gibddName,
                gibddPhone,
                gibddPlace,
                gibddCoordinates,
                isOverdue,
                vehicleModel,
                vehiclePlate,
                stsNumber,
                driverLicense,
                innNumber,
                statementDate,
                fileUrl,
                photos,
                isClosedByUser,
                isPaidAnotherWhere,
                discountInfo,
                progress,
                fineStatusRule,
                isPhotoRequestAllowed ?: throw Util.missingProperty(
                    "isPhotoRequestAllowed",
                    "photoRequestAllowed",
                    reader
                ),
                orderId,
                daysLeftToPay,
                isDeletedByUser ?: throw Util.missingProperty(
                    "deletedByUser",
                    "deletedByUser",
                    reader
                ),
                deletedDate,
                finePdfUrl,
                false,
                null,
                false,
                null,
                mask0,
                mask1,
                null
            )
        }
    }

    /**
     * Writes every key in the same order as options, optional ones included; a null optional value
     * is handed to its delegate, and whether the key then appears with a null depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Fine?) {
        // A null Fine is refused here; callers that need nulls wrap this adapter with nullSafe(),
        // which handles null before delegating.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys written here must match the options table exactly, including the renamed ones
        // (is_overdue for isOverdue, driverLicense for dlNumber, timeToPaid for daysLeftToPay,
        // deletedByUserDateTime for deletedDate), or a written object will not read back into the
        // same fields.
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("fineStatus")
        stringAdapter.toJson(writer, value_.fineStatus)
        writer.name("fineAmount")
        longAdapter.toJson(writer, value_.fineAmount)
        writer.name("amountToPay")
        longAdapter.toJson(writer, value_.amountToPay)
        writer.name("accrualOriginalAmount")
        longAdapter.toJson(writer, value_.accrualOriginalAmount)
        writer.name("ordinanceNumber")
        stringAdapter.toJson(writer, value_.ordinanceNumber)
        writer.name("offenceDateTime")
        nullableLongAtDateTimeAdapter.toJson(writer, value_.offenceTime)
        writer.name("offenceLocation")
        nullableStringAdapter.toJson(writer, value_.offenceLocation)
        writer.name("offenceType")
        nullableStringAdapter.toJson(writer, value_.offenceType)
        writer.name("offenceDesc")
        nullableStringAdapter.toJson(writer, value_.offenceDesc)
        writer.name("offenceShortDescription")
        nullableStringAdapter.toJson(writer, value_.offenceShortDescription)
        writer.name("coordinates")
        nullableLatLngAtCoordinatesAdapter.toJson(writer, value_.coordinates)
        writer.name("mapUrl")
        nullableStringAdapter.toJson(writer, value_.mapUrl)
        writer.name("gibddINN")
        nullableStringAdapter.toJson(writer, value_.gibddInn)
        writer.name("gibddOKTMO")
        nullableStringAdapter.toJson(writer, value_.gibddOktmo)
        writer.name("gibddName")
        nullableStringAdapter.toJson(writer, value_.gibddName)
        writer.name("gibddPhone")
        nullableStringAdapter.toJson(writer, value_.gibddPhone)
        writer.name("gibddPlace")
        nullableStringAdapter.toJson(writer, value_.gibddPlace)
        writer.name("gibddCoordinates")
        nullableLatLngAtCoordinatesAdapter.toJson(writer, value_.gibddCoordinates)
        writer.name("is_overdue")
        booleanAdapter.toJson(writer, value_.isOverdue)
        writer.name("vehicleModel")
        nullableStringAdapter.toJson(writer, value_.vehicleModel)
        writer.name("vehiclePlate")
        nullableStringAdapter.toJson(writer, value_.vehiclePlate)
        writer.name("stsNumber")
        nullableStringAdapter.toJson(writer, value_.stsNumber)
        writer.name("driverLicense")
        nullableStringAdapter.toJson(writer, value_.dlNumber)
        writer.name("innNumber")
        nullableStringAdapter.toJson(writer, value_.innNumber)
        writer.name("statementDate")
        nullableLongAtDateTimeAdapter.toJson(writer, value_.statementDate)
        writer.name("fileUrl")
        nullableStringAdapter.toJson(writer, value_.fileUrl)
        writer.name("photos")
        nullableListOfStringAdapter.toJson(writer, value_.photos)
        // closed_by_user is written with the AnyBoolean delegate and paid_another_where with the
        // plain one, the same way each is read.
        writer.name("closed_by_user")
        booleanAtAnyBooleanAdapter.toJson(writer, value_.isClosedByUser)
        writer.name("paid_another_where")
        booleanAdapter.toJson(writer, value_.isPaidAnotherWhere)
        writer.name("discountInfo")
        nullableDiscountInfoAdapter.toJson(writer, value_.discountInfo)
        writer.name("progress")
        listOfPayStatusAdapter.toJson(writer, value_.progress)
        writer.name("fineStatusRule")
        nullableStringAdapter.toJson(writer, value_.fineStatusRule)
        writer.name("photoRequestAllowed")
        booleanAtAnyBooleanAdapter.toJson(writer, value_.isPhotoRequestAllowed)
        writer.name("orderId")
        nullableLongAdapter.toJson(writer, value_.orderId)
        writer.name("timeToPaid")
        intAdapter.toJson(writer, value_.daysLeftToPay)
        writer.name("deletedByUser")
        booleanAdapter.toJson(writer, value_.deletedByUser)
        writer.name("deletedByUserDateTime")
        nullableLongAtDateTimeAdapter.toJson(writer, value_.deletedDate)
        writer.name("finePdfUrl")
        nullableStringAdapter.toJson(writer, value_.finePdfUrl)
        writer.endObject()
    }

    /**
     * Fixed label naming this adapter and its target type, shown whenever the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Fine)"
    }
}
