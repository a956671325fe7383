/*
 * Display strings for an owner or policy holder; phone and email may be null.
 */
package ui.policy.confirmation

data class OwnerInfo(
    val type: OwnerType,
    val fullName: String,
    val passportNumber: String,
    val passportDate: String,
    val regAddress: String,
    val phone: String?,
    val email: String?
)
