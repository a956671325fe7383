package choose.vehicle

import ru.syredex.android.profile.transport.sts.model.entities.CarModel

/**
 * A model row of the vehicle chooser list.
 */
data class CarModelItem(val model: CarModel)
