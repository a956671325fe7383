/*
 * Holds ten nullable address fields for the UI; every field defaults to null, and Parcelize lets
 * an instance travel in a Bundle.
 */
package ui.address

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddressViewObject(
    val name: String? = null,
    val city: String? = null,
    val cityUuid: String? = null,
    val cityCode: String? = null,
    val streetCode: String? = null,
    val street: String? = null,
    val houseNumber: String? = null,
    val buildingNumber: String? = null,
    val flatNumber: String? = null,
    val fiasId: String? = null
) : Parcelable
