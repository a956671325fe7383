/*
 * Holds a transport with its matched policy state, null when none matched.
 */
package app.browser

import policy.status.ui.PolicyState
import ru.syredex.android.profile.entities.Transport

data class TransportWithPolicyStatus(
    val transport: Transport,
    val policyStatus: PolicyState?
)
