/*
 * Maps a PolicyFormCar to a ChooseCarViewObject. The car's toString() becomes the name, and its
 * raw status is converted through PolicyStatus.fromValue.
 */
package policy.car

import app.cars.PolicyStatus
import choosecar.view.ChooseCarViewObject
import ru.syredex.android.policy.form.entity.choosecar.PolicyFormCar

fun PolicyFormCar.toCarViewObject(): ChooseCarViewObject =
        ChooseCarViewObject(
                carId = id,
                vehiclePlate = vehiclePlate,
                name = toString(),
                status = PolicyStatus.fromValue(status)
        )
