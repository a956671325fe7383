package listitems

import ru.syredex.android.common.entities.Policy

/**
 * One stored policy photo in the policy photo row.
 */
data class ImageItem(val image: Policy.Image)
