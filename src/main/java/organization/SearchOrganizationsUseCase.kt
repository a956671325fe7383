package organization

import api.ApiService
import app.util.applySingleSchedulers
import ru.syredex.android.common.entities.Organization
import usecase.SingleParamUseCase
import v8.q_2

class SearchOrganizationsUseCase(
    private val api: ApiService
) : SingleParamUseCase<String, List<Organization>>() {

    private fun searchOrganizations(name: String) =
        api.searchOrganizations(name)
            .r { it.organizations }

    /**
     * The query string reaches the API unchanged; an empty string is not filtered here.
     */
    public override fun execute(params: String): q_2<List<Organization>> =
        searchOrganizations(params)
            .applySingleSchedulers()
}
