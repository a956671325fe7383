package app.addressmapping

import ru.syredex.android.policy.choose.address.entity.Option
import ui.address.AddressViewObject

/**
 * The name comes from the option's name, and fiasId from its nested dadata data.
 */
fun Option.toAddressViewObject() = AddressViewObject(
    name = name,
    city = city,
    cityUuid = cityUuid,
    cityCode = cityCode,
    streetCode = streetCode,
    street = street,
    houseNumber = houseNumber,
    buildingNumber = buildingNumber,
    flatNumber = flatNumber,
    fiasId = dadata.fias.fiasId
)
