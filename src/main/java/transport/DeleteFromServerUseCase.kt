/*
 * Deletes an organization by id on the server and then from the local organization table, as one
 * Completable that runs on the io scheduler and delivers its result on the main thread.
 */
package transport

import api.ApiService
import io.reactivex.Completable
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import usecase.CompletableParamUseCase

class DeleteFromServerUseCase(
    private val api: ApiService,
    private val database: Database
) : CompletableParamUseCase<Long>() {

    /**
     * Удаляет организацию на сервере, затем в базе данных.
     */
    override fun execute(params: Long): Completable {
        // defer waits until the server call completes before it builds the database delete, so a
        // server error ends the chain and the local row is kept.
        return deleteFromServer(params)
            .andThen(Completable.defer { deleteFromDatabase(params) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Удаление на сервере.
     */
    private fun deleteFromServer(id: Long): Completable {
        return api.deleteOrganization(id)
    }

    /**
     * Удаление в базе данных.
     *
     * @param id идентификатор организации
     */
    private fun deleteFromDatabase(id: Long) = database.organizationDao().deleteById(id)
}
