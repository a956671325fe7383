/*
 * Holds one person's form values, with error messages and a validity flag that can be changed in
 * place for display.
 */
package app.model.owner

import ui.address.AddressViewObject

/**
 * Data-class equals, hashCode and copy include the error vars and isValid, so setting an error
 * changes equality, and the holder's copy calls keep every error except the one they reset.
 */
data class OwnerViewObject(val isOwner: Boolean,
                           val firstName: String?,
                           var firstNameError: String? = null,
                           val lastName: String?,
                           var lastNameError: String? = null,
                           val patronymic: String?,
                           var patronymicError: String? = null,
                           val birthDate: String?,
                           var birthDateError: String? = null,
                           val passportNumber: String?,
                           var passportNumberError: String? = null,
                           val passportIssueDate: String?,
                           var passportIssueDateError: String? = null,
                           val registrationAddress: AddressViewObject,
                           var registrationAddressError: String? = null,
                           override var isValid: Boolean = true) :
        OwnerItem
