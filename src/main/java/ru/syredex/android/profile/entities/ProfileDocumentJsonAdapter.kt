/*
 * Reads and writes ProfileDocument as JSON through Moshi, mapping keys such as driverLicenses and
 * snilss onto the properties dls and snilses. The child adapters are resolved once from the
 * supplied Moshi, and fromJson and toJson route each key to the matching one. While reading,
 * fromJson records in a bit mask which of the four lists appeared. It then builds the object with
 * the plain constructor when all four were read, or otherwise through Kotlin's defaults
 * constructor, found by reflection and cached in a field shared across calls.
 */
package ru.syredex.android.profile.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.entities.Inn

internal class ProfileDocumentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProfileDocument>() {

    /**
     * Key order fixes the indexes selectName returns (0 id, 1 profileId, 2 driverLicenses, 3 inns,
     * 4 passports, 5 snilss), and the when branches and mask bit positions in fromJson depend on
     * it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "profileId",
        "driverLicenses",
        "inns",
        "passports",
        "snilss",
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.java,
        emptySet(),
        "id",
    )

    private val listOfDlAdapter: JsonAdapter<List<Dl>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Dl::class.java,
        ),
        emptySet(),
        "dls",
    )

    private val listOfInnAdapter: JsonAdapter<List<Inn>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Inn::class.java,
        ),
        emptySet(),
        "inns",
    )

    private val listOfPassportAdapter: JsonAdapter<List<Passport>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Passport::class.java,
        ),
        emptySet(),
        "passports",
    )

    private val listOfSnilsAdapter: JsonAdapter<List<Snils>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Snils::class.java,
        ),
        emptySet(),
        "snilses",
    )

    @Volatile
    private var constructorRef: Constructor<ProfileDocument>? = null

    /**
     * Capacity 37 is the exact result length: 21 characters for GeneratedJsonAdapter(, 15 for
     * ProfileDocument and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ProfileDocument").append(')')
    }

    override fun fromJson(reader: JsonReader): ProfileDocument {
        var id: Long? = null
        var profileId: Long? = null
        var dls: List<Dl>? = null
        var inns: List<Inn>? = null
        var passports: List<Passport>? = null
        var snilses: List<Snils>? = null
        // Starts with all 32 bits set; reading a list clears the bit at its parameter index (2 to
        // 5), and a bit still set tells the defaults constructor to use that parameter's default.
        // Bits 0 and 1 for id and profileId are never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again and its later value wins; an explicit JSON null for any
            // known key throws instead of falling back to a default.
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                    }
                }
                1 -> {
                    profileId = longAdapter.fromJson(reader)
                    if (profileId == null) {
                        throw Util.unexpectedNull(
                            "profileId",
                            "profileId",
                            reader,
                        )
                    }
                }
                2 -> {
                    dls = listOfDlAdapter.fromJson(reader)
                    if (dls == null) {
                        throw Util.unexpectedNull(
                            "dls",
                            "driverLicenses",
                            reader,
                        )
                    }
                    mask0 = mask0 and 0x0000_0004.inv()
                }
                3 -> {
                    inns = listOfInnAdapter.fromJson(reader)
                    if (inns == null) {
                        throw Util.unexpectedNull(
                            "inns",
                            "inns",
                            reader,
                        )
                    }
                    mask0 = mask0 and 0x0000_0008.inv()
                }
                4 -> {
                    passports = listOfPassportAdapter.fromJson(reader)
                    if (passports == null) {
                        throw Util.unexpectedNull(
                            "passports",
                            "passports",
                            reader,
                        )
                    }
                    mask0 = mask0 and 0x0000_0010.inv()
                }
                5 -> {
                    snilses = listOfSnilsAdapter.fromJson(reader)
                    if (snilses == null) {
                        throw Util.unexpectedNull(
                            "snilses",
                            "snilss",
                            reader,
                        )
                    }
                    mask0 = mask0 and 0x0000_0020.inv()
                }
                -1 -> {
                    // Keys not in options are skipped together with their values, so extra fields
                    // in the payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc3 is -1 with 0x3c (bits 2 to 5) cleared, meaning all four lists were read.
        // Example: only driverLicenses and inns leave mask0 at 0xfffffff3, so the else branch runs
        // with bits 0x10 and 0x20 still set.
        if (mask0 == 0xffffffc3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly.
            val localId = id ?: throw Util.missingProperty(
                "id",
                "id",
                reader,
            )
            val localProfileId = profileId ?: throw Util.missingProperty(
                "profileId",
                "profileId",
                reader,
            )
            // These casts cannot meet null: the mask match proves each list was assigned, and each
            // assignment was null-checked.
            return ProfileDocument(
                id = localId,
                profileId = localProfileId,
                dls = dls as List<Dl>,
                inns = inns as List<Inn>,
                passports = passports as List<Passport>,
                snilses = snilses as List<Snils>,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ProfileDocument> =
                this.constructorRef ?: ProfileDocument::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Arguments follow the synthetic constructor's signature: the six values, then mask0,
            // then null for the marker; lists never read arrive as null and are replaced by
            // defaults wherever their mask bit is set.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty(
                    "id", "id", reader,
                ),
                profileId ?: throw Util.missingProperty(
                    "profileId", "profileId", reader,
                ),
                dls,
                inns,
                passports,
                snilses,
                mask0,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    /**
     * Writes every property under the same key fromJson matches, in options order; a null instance
     * throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, instance: ProfileDocument?) {
        if (instance == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, instance.id)

        writer.name("profileId")
        longAdapter.toJson(writer, instance.profileId)

        // Property dls is written under driverLicenses and snilses under snilss, mirroring the
        // keys fromJson expects.
        writer.name("driverLicenses")
        listOfDlAdapter.toJson(writer, instance.dls)

        writer.name("inns")
        listOfInnAdapter.toJson(writer, instance.inns)

        writer.name("passports")
        listOfPassportAdapter.toJson(writer, instance.passports)

        writer.name("snilss")
        listOfSnilsAdapter.toJson(writer, instance.snilses)

        writer.endObject()
    }
}
