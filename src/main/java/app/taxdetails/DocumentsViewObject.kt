/*
 * The items handed as they are to the inner documents adapter.
 */
package app.taxdetails

class DocumentsViewObject(
    val items: List<Any>
)
