// Stand-in for the code scanner library (com.budiyev code-scanner is not served): the decode listener.
package com.budiyev.android.codescanner

fun interface DecodeCallback {
    fun onDecoded(result: com.google.zxing.Result)
}
