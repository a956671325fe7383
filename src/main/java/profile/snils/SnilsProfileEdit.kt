/*
 * Sends edited Snils fields to the API, then deletes the Snils returned in the response from the
 * local database. After that it triggers tax and widget refreshes. All steps run as one
 * Completable on the schedulers applied by applyCompletableSchedulers.
 */
package profile.snils

import api.ApiService
import app.di.presenters.WidgetRepository
import app.zenlefen.TaxesLoader
import app.util.applyCompletableSchedulers
import io.reactivex.Completable
import ru.syredex.android.common.database.Database
import ru.syredex.android.profile.entities.Snils
import usecase.CompletableParamUseCase

class SnilsProfileEdit(
    private val api: ApiService,
    private val database: Database,
    private val taxSyncModel: TaxesLoader,
    private val widgetSyncModel: WidgetRepository
) : CompletableParamUseCase<SnilsProfileEdit.Params>() {

    override fun execute(params: Params): Completable {
        // Null or blank fields are dropped, so only filled values are sent; a null patronymic
        // leaves three keys. mapValues then narrows the values from String? to String.
        return mapOf(
            "snils" to params.snils.number,
            "surname" to params.snils.surname,
            "name" to params.snils.name,
            "patronymic" to params.snils.patronymic
        )
            .filterValues { !it.isNullOrBlank() }.mapValues { it.value.orEmpty() }
            .let { api.editProfileSnils(params.snils.id, it) }
            .map { it.snils }
            .flatMapCompletable {
                // The refreshes run only after this delete completes, and an error anywhere
                // earlier skips them.
                removeSnils(it)
            }
            .andThen(Completable.fromAction { taxSyncModel.refreshIfNeeded() })
            .andThen(Completable.fromAction { widgetSyncModel.refreshIfNotLoading() })
            .applyCompletableSchedulers()
    }

    private fun removeSnils(snils: Snils): Completable {
        return database.snilsDao().delete(snils.toEntity())
    }

    data class Params(val snils: Snils)
}
