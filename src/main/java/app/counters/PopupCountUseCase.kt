package app.counters

import app.util.applySingleSchedulers
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import ru.syredex.android.common.database.Database
import usecase.SingleUseCase

class PopupCountUseCase(private val database: Database) : SingleUseCase<Int>() {

    /**
     * Counts the stored INN, passport and SNILS rows once and does not emit again when they change.
     */
    override fun execute(): Single<Int> {
        return Singles.zip(database.innDao().count(), database.passportDao().count(), database.snilsDao().count())
            .map { it.first + it.second + it.third }
            .applySingleSchedulers()
    }

}
