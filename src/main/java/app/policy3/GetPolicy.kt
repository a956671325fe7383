/*
 * Reads a policy by id from the local database only and wraps the first matching row in a Policy.
 */
package app.policy3

import io.reactivex.Single
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Policy
import usecase.SingleParamUseCase

class GetPolicy(
    private val database: Database
) : SingleParamUseCase<Long, Policy>() {

    override fun execute(params: Long): Single<Policy> {
        // first() throws on an empty list, so an unknown id ends the Single with
        // NoSuchElementException.
        return  database.policyDao()
            .getByPolicyId(params)
            .map { list -> Policy(list.first()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
