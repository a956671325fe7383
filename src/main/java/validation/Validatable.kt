/*
 * Contract for objects that can report whether they are valid.
 */
package validation

interface Validatable {
    fun isValid(): Boolean
}
