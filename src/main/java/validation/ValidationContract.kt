/*
 * Joins ModelConvertible and Item into one type without new members.
 */
package validation

interface ValidationContract : ModelConvertible, Item {}
