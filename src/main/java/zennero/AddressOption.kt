/*
 * Holds one address string; data-class equality compares that string.
 */
package zennero

data class AddressOption(val address: String)
