/*
 * Holds the phone, the email, their error messages and the same-as-owner flag for one form item.
 */
package app.model.owner

data class PhoneEmailViewObject(
    val phone: String?,
    var phoneError: String? = null,
    val email: String?,
    var emailError: String? = null,
    val isOwnerPolicyholder: Boolean,
    override var isValid: Boolean = true,
) : OwnerItem
