/*
 * Removes a policy by id first on the server and then from the local policy table, running on the
 * io scheduler and completing on the Android main thread.
 */
package app.policy3

import api.ApiService
import io.reactivex.Completable
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import usecase.CompletableParamUseCase

class DeletePolicy(
    private val api: ApiService,
    private val database: Database
) : CompletableParamUseCase<Long>() {

    override fun execute(params: Long): Completable {
        // andThen makes the local delete wait for the server call, so if the API call fails the
        // local row is kept.
        return  deleteFromServer(params)
            .andThen(deleteFromDatabase(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun deleteFromServer(id: Long): Completable {
        return api.deleteCarPolicy(id)
    }

    private fun deleteFromDatabase(id: Long): Completable {
        return database.policyDao()
            .deleteByPolicyId(id)
    }


}
