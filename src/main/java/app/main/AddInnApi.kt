/*
 * Declares one reactive call that adds an Inn from a number and optional name parts.
 */
package app.main

import ru.syredex.android.common.entities.Inn
import io.reactivex.Single

interface AddInnApi {
    fun addInn(
        number: String,
        name: String? = null,
        surname: String? = null,
        patronymic: String? = null
    ): Single<Inn>
}
