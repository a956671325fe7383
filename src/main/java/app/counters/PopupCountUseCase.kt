package app.counters

import app.util.applySingleSchedulers
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import usecase.SingleUseCase

class PopupCountUseCase(private val database: Database) : SingleUseCase<Int>() {

    /**
     * Counts the counter rows once and does not emit again when they change.
     */
    override fun execute(): Single<Int> {
        return database.popupDao().count().applySingleSchedulers()
    }

}
