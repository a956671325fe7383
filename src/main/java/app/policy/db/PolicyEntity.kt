package app.policy.db

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ru.syredex.android.common.entities.Policy

/**
 * Row of the `policies` table. The images are stored as one JSON text column.
 */
data class PolicyEntity(
    val id: Long,
    val transportId: Long,
    val status: Int,
    val series: String,
    val number: String,
    val beginDate: String,
    val endDate: String,
    val companyName: String,
    val companyLogoUrl: String,
    val images: List<Policy.Image>,
) {

    /**
     * Maps the images list to and from its JSON text.
     */
    class ImageListConverter {

        private val adapter = Moshi.Builder().build().adapter<List<Policy.Image>>(
            Types.newParameterizedType(List::class.java, Policy.Image::class.java)
        )

        fun fromImageList(images: List<Policy.Image>?): String? = images?.let { adapter.toJson(it) }

        fun toImageList(json: String?): List<Policy.Image> = json?.let { adapter.fromJson(it) } ?: emptyList()
    }
}
