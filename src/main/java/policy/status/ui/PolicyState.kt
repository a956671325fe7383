package policy.status.ui

import ru.syredex.android.policy.status.entity.PolicyStatusItem

/**
 * The OSAGO policy status shown on a transport: the server's status item for its plate.
 */
data class PolicyState(val item: PolicyStatusItem)
