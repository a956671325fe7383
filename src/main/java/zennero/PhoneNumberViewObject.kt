/*
 * Wraps one number string; data-class equality follows that string.
 */
package zennero

data class PhoneNumberViewObject(val number: String)
