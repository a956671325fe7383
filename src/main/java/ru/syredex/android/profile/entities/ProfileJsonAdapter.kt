/*
 * Converts Profile to and from JSON with Moshi, reading the keys id, profileDocuments, cars and
 * profileOrganizations into the properties id, profileDocuments, transports and organizations. The
 * Long adapter and the three list adapters come from the Moshi passed in. fromJson clears one mask
 * bit per list it reads. It then calls the plain constructor when all three lists appeared, or the
 * cached reflective defaults constructor otherwise. toJson writes all four keys back.
 */
package ru.syredex.android.profile.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.syredex.android.common.entities.Organization

internal class ProfileJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Profile>() {

    /**
     * Indexes 0 to 3 follow this order and select both the when branch and the mask bit for each
     * key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "profileDocuments",
        "cars",
        "profileOrganizations",
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.java,
        emptySet(),
        "id",
    )

    /**
     * MutableList::class.java is java.util.List, the same raw type List would give, so this is a
     * plain list adapter.
     */
    private val mutableListOfProfileDocumentAdapter: JsonAdapter<List<ProfileDocument>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                ProfileDocument::class.java,
            ),
            emptySet(),
            "profileDocuments",
        )

    private val mutableListOfTransportAdapter: JsonAdapter<List<Transport>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            Transport::class.java,
        ),
        emptySet(),
        "transports",
    )

    private val mutableListOfOrganizationAdapter: JsonAdapter<List<Organization>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                Organization::class.java,
            ),
            emptySet(),
            "organizations",
        )

    /**
     * Looked up on the first read missing a list and reused after that; volatile so other threads
     * see the cached value.
     */
    @Volatile
    private var constructorRef: Constructor<Profile>? = null

    /**
     * 29 = 21 for GeneratedJsonAdapter( + 7 for Profile + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Profile").append(')')
    }

    override fun fromJson(reader: JsonReader): Profile {
        var id: Long? = null
        var profileDocuments: List<ProfileDocument>? = null
        var transports: List<Transport>? = null
        var organizations: List<Organization>? = null
        // Bits 1 to 3 mirror the constructor parameter indexes of the three lists; only those get
        // cleared, while bit 0 for id stays set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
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
                    profileDocuments = mutableListOfProfileDocumentAdapter.fromJson(reader)
                    if (profileDocuments == null) {
                        throw Util.unexpectedNull(
                            "profileDocuments",
                            "profileDocuments",
                            reader,
                        )
                    }
                    mask0 = mask0 and 0x0000_0002.inv()
                }
                2 -> {
                    // The JSON key cars fills transports, so the null error names both the
                    // property and the key.
                    transports = mutableListOfTransportAdapter.fromJson(reader)
                    if (transports == null) {
                        throw Util.unexpectedNull(
                            "transports",
                            "cars",
                            reader,
                        )
                    }
                    mask0 = mask0 and 0x0000_0004.inv()
                }
                3 -> {
                    organizations = mutableListOfOrganizationAdapter.fromJson(reader)
                    if (organizations == null) {
                        throw Util.unexpectedNull(
                            "organizations",
                            "profileOrganizations",
                            reader,
                        )
                    }
                    mask0 = mask0 and 0x0000_0008.inv()
                }
                -1 -> {
                    // Unknown keys and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Call fast path if all parameters with defaults are set
        if (mask0 == 0xfffffff1.toInt()) {
            val localId = id ?: throw Util.missingProperty(
                "id",
                "id",
                reader,
            )
            // Every list is non-null here, because the mask match proves each was assigned and
            // each assignment was null-checked.
            @Suppress("UNCHECKED_CAST")
            return Profile(
                id = localId,
                profileDocuments = profileDocuments as MutableList<ProfileDocument>,
                transports = transports as MutableList<Transport>,
                organizations = organizations as MutableList<Organization>,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Profile> =
                this.constructorRef ?: Profile::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    MutableList::class.java,
                    MutableList::class.java,
                    MutableList::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // id has no default and no mask bit, so an absent id is reported as missing before the
            // constructor is invoked; the constructor lookup above has already run and been cached
            // by then.
            if (id == null) {
                throw Util.missingProperty(
                    "id",
                    "id",
                    reader,
                )
            }
            // Lists never read are passed as null, and their set bits in mask0 make the
            // constructor use defaults instead; the final null fills the marker parameter.
            return localConstructor.newInstance(
                id, profileDocuments, transports, organizations, mask0,
                null,
            )
        }
    }

    /**
     * Writes all four keys in options order, using cars for transports and profileOrganizations
     * for organizations; null input throws and must be wrapped with nullSafe to emit JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Profile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)

        writer.name("profileDocuments")
        mutableListOfProfileDocumentAdapter.toJson(writer, value_.profileDocuments)

        writer.name("cars")
        mutableListOfTransportAdapter.toJson(writer, value_.transports)

        writer.name("profileOrganizations")
        mutableListOfOrganizationAdapter.toJson(writer, value_.organizations)

        writer.endObject()
    }
}
