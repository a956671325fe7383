/*
 * Loads one organization by id and, when asked, the transports whose sts points to that
 * organization, then pairs both in a Result. The database work runs on the io scheduler and the
 * Result arrives on the main thread. When isLoadTransport is false, the transport table is not
 * read and the list is empty.
 */
package transport

import app.transport.FullTransport
import io.reactivex.Single
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.profile.entities.Transport
import usecase.SingleParamUseCase

class TransportsByOrganizationUseCase(
    private val database: Database
) : SingleParamUseCase<TransportsByOrganizationUseCase.Params, TransportsByOrganizationUseCase.Result>() {

    override fun execute(params: Params): Single<Result> {
        return database.organizationDao().getById(params.organizationId)
            .map { Organization(it) }
            .flatMap { loadTransports(params, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Загрузка данных.
     */
    private fun loadTransports(
        params: Params,
        organization: Organization
    ): Single<Result> {
        // Example: with organizationId 5, a transport whose sts.organizationId is 7, or whose sts
        // is null, is filtered out; one with 5 is kept.
        return if (params.isLoadTransport) {
            database.transportDao().getFullTransports()
                // только транспорт, СТС которого привязано к организации
                .map { fullTransports ->
                    fullTransports
                        .map { fullTransport: FullTransport -> fullTransport.toTransport() }
                        .filter { it.sts?.organizationId == params.organizationId }
                }
                .map { Result(organization, it) }
        } else {
            // Even without transports the organization is still returned, so the Single always
            // yields a Result.
            Single.just(Result(organization, listOf()))
        }
    }

    data class Params(
        val organizationId: Long,
        val isLoadTransport: Boolean
    )

    data class Result(
        val organization: Organization,
        val listTransport: List<Transport>
    )
}
