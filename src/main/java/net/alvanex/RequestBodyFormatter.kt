/*
 * Contract for rendering an OkHttp request's body as text; implementations may throw IOException.
 */
package net.alvanex

import java.io.IOException
import okhttp3.Request

interface RequestBodyFormatter {

    @Throws(IOException::class)
    fun formatRequestBody(request: Request): String
}
