package talrara

/**
 * Item that closes the offers list once every calculation has been received.
 */
object AllCalculationsReceived
