/*
 * Turns a search string into a list of address view objects by calling the API and mapping each
 * returned option. execute adds the schedulers from applySingleSchedulers, while search returns
 * the same chain without them and leaves threading to the caller.
 */
package app.address

import api.ApiService
import app.addressmapping.toAddressViewObject
import app.util.applySingleSchedulers
import io.reactivex.Single
import ui.address.AddressViewObject
import usecase.SingleParamUseCase

class AddressSearchUseCase(
    private val api: ApiService
) : SingleParamUseCase<String, List<AddressViewObject>>() {

    override fun execute(params: String): Single<List<AddressViewObject>> {
        return searchAddresses(params)
            .applySingleSchedulers()
    }

    fun search(params: String): Single<List<AddressViewObject>> {
        return searchAddresses(params)
    }

    private fun searchAddresses(params: String): Single<List<AddressViewObject>> {
        // Only the options field of the response is kept.
        return api.searchAddress(params)
            .map { it.options }
            .map { options -> options.map { it.toAddressViewObject() } }
    }
}
