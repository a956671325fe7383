/*
 * Deletes a driver license by its local id. It reads the stored row, deletes the license on the
 * server, then removes the local license row and the records and fines stored under its number,
 * and finally refreshes widgets. The steps run strictly in order, so an error at any step skips
 * every later one. For example, a failed server call leaves all local data in place. The work runs
 * on the io scheduler and the result arrives on the main thread.
 */
package driverlicense

import api.ApiService
import app.di.presenters.WidgetRepository
import io.reactivex.Completable
import io.reactivex.Single
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl

class DeleteDlUseCase(
    private val api: ApiService,
    private val database: Database,
    private val widgetSyncModel: WidgetRepository
) : usecase.CompletableParamUseCase<Long>() {

    override fun execute(params: Long): Completable {
        return getDlNumber(params)
                .flatMap { dl -> deleteRemoteDl(dl.id).andThen(Single.just(dl)) }
                .flatMapCompletable { dl -> buildDeleteCompletable(params, dl) }
                .andThen(Completable.fromAction { refreshWidget() })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun getDlNumber(id: Long): Single<Dl> {
        return database.dlDao().getById(id)
                .map { Dl(it) }
    }

    private fun deleteRemoteDl(id: Long): Completable {
        return api.deleteDriverLicense(id)
    }

    /**
     * Deletes the row by id first, then by number. If one delete fails, the deletes after it do
     * not run.
     */
    private fun buildDeleteCompletable(id: Long, dl: Dl): Completable {
        return deleteDlRecordById(id)
                .andThen(deleteDlRecordsByNumber(dl.number))
                .andThen(deleteFinesByNumber(dl.number))
    }

    private fun refreshWidget() {
        widgetSyncModel.refreshWidgets()
    }

    private fun deleteDlRecordById(id: Long): Completable {
        return database.dlDao().deleteById(id)
    }

    private fun deleteDlRecordsByNumber(number: String): Completable {
        return database.dlRecordDao().deleteByNumber(number)
    }

    private fun deleteFinesByNumber(number: String): Completable {
        return database.fineDao().deleteByNumber(number)
    }

}
