package app.main

import ru.syredex.android.common.entities.Inn
import v8.q_2

interface AddInnApi {
    /**
     * Only number is required; name, surname and patronymic default to null when omitted.
     */
    fun addInn(
        number: String,
        name: String? = null,
        surname: String? = null,
        patronymic: String? = null
    ): q_2<Inn>
}
