package address2

import api.ApiService
import ru.syredex.android.profile.transport.sts.address.entities.AddressResponse
import usecase.SingleParamUseCase
import v8.q_2
import rx.android.a_2

class AddressLoader(
    private val api: ApiService
) : SingleParamUseCase<String, List<String>>() {

    /**
     * Returns the address option strings found for the given query text.
     */
    override fun execute(params: String): q_2<List<String>> {
        return api
            .getAddress(params)
            .r { it.extractAddresses() }
            .A(v9.a_2.c())
            .s(a_2.a())
    }

    /**
     * Returns the response's options list as is, with no filtering or deduplication.
     */
    private fun AddressResponse.extractAddresses(): List<String> = options
}
