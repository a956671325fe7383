/*
 * Wraps one URL string; two instances are equal when URLs match.
 */
package zennero

data class PhotoViewObject(val url: String)
