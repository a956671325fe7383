/*
 * Extensions pairing each Transport with the first policy status whose car plate equals its plate
 * number joined to its region.
 */
package app.browser

import ru.syredex.android.policy.status.entity.PolicyStatusItem
import ru.syredex.android.profile.entities.Transport
import policy.status.ui.PolicyState

/**
 * Null when either part is null or blank; e.g. "A123BC" and "77" give "A123BC77".
 */
fun Transport.getTransportKey(): String? =
    if (!plateNumber.isNullOrBlank() && !plateRegion.isNullOrBlank()) "${plateNumber}${plateRegion}" else null

fun Transport.matchStatus(statuses: List<PolicyStatusItem>): TransportWithPolicyStatus {
    val key = getTransportKey()
    // No key means no search, so the status stays null; with duplicate plates the first match
    // wins.
    val status = if (key != null) statuses.firstOrNull { it.carPlate == key } else null

    return TransportWithPolicyStatus(
        transport = this,
        policyStatus = status?.let { PolicyState(it) }
    )
}

fun List<Transport>.matchAllStatuses(policyStatuses: List<PolicyStatusItem>) =
    map { it.matchStatus(policyStatuses) }
