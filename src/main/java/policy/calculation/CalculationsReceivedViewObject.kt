package policy.calculation

/**
 * Item that closes the calculations list once every calculation has been received.
 */
object CalculationsReceivedViewObject
