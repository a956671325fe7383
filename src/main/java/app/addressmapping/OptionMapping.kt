package app.addressmapping

import ru.syredex.android.policy.choose.address.entity.Option
import ui.address.AddressViewObject

/**
 * The region comes from the option's name, and fiasId from its nested dadata data.
 */
fun Option.toAddress() = AddressViewObject(
    region = name,
    city = city,
    cityUuid = cityUuid,
    cityCode = cityCode,
    streetCode = streetCode,
    street = street,
    housing = houseNumber,
    building = buildingNumber,
    appartment = flatNumber,
    fiasId = dadata.data.fiasId
)
