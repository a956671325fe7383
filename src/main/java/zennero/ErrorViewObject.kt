/*
 * Carries one message string; equal when the messages match.
 */
package zennero

data class ErrorViewObject(val message: String)
