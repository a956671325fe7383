/*
 * Each access to SbpErrorLogger yields a lambda that passes any Throwable to ignoreThrowable.
 */
package ru.syredex.android.prepay

import app.util.ignoreThrowable

@Suppress("unused")
inline val SbpErrorLogger
    get() = { it: Throwable -> it.ignoreThrowable() }
