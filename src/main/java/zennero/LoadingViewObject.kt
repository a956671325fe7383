/*
 * Marker without data; a plain class, so instances compare by identity.
 */
package zennero

class LoadingViewObject
