/*
 * Looks up addresses for a query string by calling the API and returning the options list of the
 * response. The request runs on the IO scheduler and the result arrives on the Android main
 * thread.
 */
package address2

import api.ApiService
import ru.syredex.android.profile.transport.sts.address.entities.AddressResponse
import usecase.SingleParamUseCase
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AddressLoader(
    private val api: ApiService
) : SingleParamUseCase<String, List<String>>() {

    override fun execute(params: String): Single<List<String>> {
        return api
            .getAddress(params)
            .map { it.extractAddresses() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun AddressResponse.extractAddresses(): List<String> = options
}
