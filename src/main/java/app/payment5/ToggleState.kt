/*
 * Holds one on/off flag that starts disabled.
 */
package app.payment5

class ToggleState {
    var isEnabled: Boolean = false
}
