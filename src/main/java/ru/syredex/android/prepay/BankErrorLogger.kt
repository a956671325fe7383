/*
 * Supplies a lambda that passes any Throwable to ignoreThrowable.
 */
package ru.syredex.android.prepay

import app.util.ignoreThrowable

@Suppress("unused")
val BankErrorLogger = { it: Throwable -> it.ignoreThrowable() }
