/*
 * Edits a driver license on the server and saves the license the server returns into the local
 * database. If the number changed, it deletes the local fines and records stored under the old
 * number. It then refreshes widgets and calls syncFines. Each step starts only after the one
 * before it completes, so an error from the server or the database skips everything after it. The
 * work runs on the io scheduler and the result arrives on the main thread.
 */
package driverlicense

import api.ApiService
import app.di.presenters.WidgetRepository
import app.zenlefen.ZenleFenModel
import io.reactivex.Completable
import io.reactivex.Single
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.profile.dl.ProfileDlPresenter
import usecase.CompletableParamUseCase

class EditDlUseCase(
    private val api: ApiService,
    private val database: Database,
    private val widgetSyncModel: WidgetRepository,
    private val zenleFenModel: ZenleFenModel
) : CompletableParamUseCase<EditDlUseCase.Params>() {

    /**
     * The id in params is sent to the server. oldNumber is compared with the number the server
     * returns and with the number in dlData.
     */
    override fun execute(params: Params): Completable {
        return edit(params.id, params.dlData)
                .map { updateDlNumber(params, it) }
                .flatMapCompletable { saveDl(it) }
                .andThen(deleteOldNumber(params.oldNumber, params.dlData.number))
                .andThen(Completable.fromAction { refreshWidget() })
                .andThen(Completable.fromAction{markFineLoaded()})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun edit(id: Long, dlData: ProfileDlPresenter.DlData): Single<Dl> {
        return api.editDl(id, dlData.toFields())
                .map { it.dl }
    }

    /**
     * Example: with oldNumber "A" and a returned number "A", isFinesLoaded takes
     * params.isFineLoaded. With a returned number "B", the flag stays as the server sent it.
     */
    private fun updateDlNumber(params: Params, dl: Dl) = dl.apply {
        if (this.number == params.oldNumber) {
            isFinesLoaded = params.isFineLoaded
        }
    }

    private fun refreshWidget() {
        widgetSyncModel.refreshWidgets()
    }

    /**
     * Runs last, after the widget refresh, and only if every earlier step succeeded.
     */
    private fun markFineLoaded(){
        zenleFenModel.syncFines(true)
    }

    /**
     * Compares the old number with the number in dlData, not with the one the server returned.
     * Fines are deleted before records. When the numbers match, nothing is deleted.
     */
    private fun deleteOldNumber(oldDlNumber: String, newDlNumber: String): Completable {
        val isNotEqual = oldDlNumber != newDlNumber

        return if (isNotEqual) database.fineDao().deleteByNumber(oldDlNumber)
                .andThen(database.dlRecordDao().deleteByNumber(oldDlNumber))

        else Completable.complete()
    }

    private fun saveDl(dl: Dl): Completable {
        return database.dlDao().update(dl.toEntity())
    }

    data class Params(
            val dlData: ProfileDlPresenter.DlData, val id: Long, val oldNumber: String, val isFineLoaded:Boolean
    )

    /**
     * Builds the request map. Its keys are the field names sent with editDl, and each value is the
     * matching DlData property.
     */
    private fun ProfileDlPresenter.DlData.toFields(): MutableMap<String, String> {
        return mutableMapOf(
                "driverLicense" to number,
                "issueDate" to issueDate,
                "experienceStartDate" to experienceStartDate,
                "name" to name,
                "surname" to surname,
                "patronymic" to patronymic)
    }

    companion object

}
