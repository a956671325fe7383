/*
 * Anchors that FinesPagerView.showTooltip can target; QR_SCAN is the only one.
 */
package app.ui.main

enum class FinesPagerTooltip {
    QR_SCAN
}
