package app.payment5

/**
 * The checkout row that opens the commission information.
 */
class PrepayInfoItem
