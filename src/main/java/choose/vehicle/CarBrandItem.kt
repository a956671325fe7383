package choose.vehicle

import ru.syredex.android.profile.transport.sts.model.entities.CarBrand

/**
 * A brand row of the vehicle chooser list.
 */
data class CarBrandItem(val brand: CarBrand)
