package utils

/**
 * The number this text spells ("6", "-12", "3.5"), or null when it is none.
 */
fun String.toNumber(): Number? = trim().let { it.toLongOrNull() ?: it.toDoubleOrNull() }
