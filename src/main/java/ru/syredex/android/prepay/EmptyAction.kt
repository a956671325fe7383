/*
 * Supplies a lambda that takes no arguments and does nothing.
 */
package ru.syredex.android.prepay

@Suppress("unused")
inline val EmptyAction
    get() = { }
