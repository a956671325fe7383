package net.alvanex

import java.io.IOException
import ob.d0_2

interface RequestBodyFormatter {

    /**
     * Implementations may throw IOException while reading the body.
     */
    @Throws(IOException::class)
    fun formatRequestBody(request: d0_2): String
}
