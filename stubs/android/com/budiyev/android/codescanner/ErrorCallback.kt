// Stand-in for the code scanner library (com.budiyev code-scanner is not served): the error listener.
package com.budiyev.android.codescanner

fun interface ErrorCallback {
    fun onError(thrown: Throwable)
}
