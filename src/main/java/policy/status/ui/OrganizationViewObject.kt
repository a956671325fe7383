/*
 * Row data for OrganizationViewHolder; a null carsCount hides the car-count line.
 */
package policy.status.ui

class OrganizationViewObject(
    val id: Long,
    val name: String,
    val inn: String,
    val kpp: String,
    val carsCount: Int?
)
