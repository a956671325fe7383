package ui.organization

/**
 * The header row above the organisation's transports.
 */
object TransportHeaderVO
