package address.options

/**
 * One address option found for the typed query.
 */
data class AddressItem(val title: String)
