package app.model.owner

/**
 * A row of the owner form list: header, owner or policyholder, contacts, footer.
 */
interface OwnerItem {
    val isValid: Boolean get() = true
}
