/*
 * Searches organizations by name through the API and emits only the organizations list from the
 * response, on the schedulers applySingleSchedulers applies.
 */
package organization

import api.ApiService
import app.util.applySingleSchedulers
import ru.syredex.android.common.entities.Organization
import usecase.SingleParamUseCase
import io.reactivex.Single

class SearchOrganizationsUseCase(
    private val api: ApiService
) : SingleParamUseCase<String, List<Organization>>() {

    private fun searchOrganizations(name: String) =
        api.searchOrganizations(name)
            .map { it.organizations }

    /**
     * The params string is passed unchanged as the search name.
     */
    public override fun execute(params: String): Single<List<Organization>> =
        searchOrganizations(params)
            .applySingleSchedulers()
}
