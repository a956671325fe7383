/*
 * The document url that is sent in the click payload.
 */
package app.taxdetails

class DocumentViewObject(
    val url: String
)
