/*
 * Loads one stored driver license by id and converts the row to Dl. The read runs on the io
 * scheduler and the result arrives on the main thread.
 */
package driverlicense

import io.reactivex.Single
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl

class GetDlUseCase(private val database: Database) :
        usecase.SingleParamUseCase<Long, Dl>() {
    override fun execute(params: Long): Single<Dl> {
        return database.dlDao().getById(params)
                .map { Dl(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
