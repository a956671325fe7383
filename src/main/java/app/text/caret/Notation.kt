/*
 * Pairs a mask character with a character set string and an optionality flag.
 */
package app.text.caret

data class Notation(
    val character: Char,
    val characterSet: String,
    val isOptional: Boolean
)
