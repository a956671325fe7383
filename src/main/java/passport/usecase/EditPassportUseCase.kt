/*
 * Sends an edited passport to the server and saves the passport the server returns to the local
 * database. After that it refreshes taxes, then widgets. Each step starts only after the one
 * before it completes, and an error stops everything that follows. Threading comes from
 * applyCompletableSchedulers at the end.
 */
package passport.usecase

import api.ApiService
import app.di.presenters.WidgetRepository
import app.zenlefen.TaxSyncModel
import app.util.DateUtils
import app.util.applyCompletableSchedulers
import app.util.removeWhitespace
import io.reactivex.Completable
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.network.response.PassportResponse
import ru.syredex.android.profile.entities.Passport
import usecase.CompletableParamUseCase

class EditPassportUseCase(
    private val api: ApiService,
    private val database: Database,
    private val taxSyncModel: TaxSyncModel,
    private val widgetSyncModel: WidgetRepository
) : CompletableParamUseCase<EditPassportUseCase.Params>() {

    override fun execute(params: Params): Completable {
        // The birthday is formatted as dd.MM.yyyy and spaces are removed from the number. Only
        // entries with non-blank values are sent, so a blank patronymic is left out of the
        // request.
        val formData = mapOf(
            "surname" to params.passport.surname,
            "name" to params.passport.name,
            "patronymic" to params.passport.patronymic,
            "birthday" to params.passport.birthday.formatBirthday(),
            "number" to params.passport.number.removeWhitespace()
        ).filterNonNullOrBlank()

        return api.editProfilePassport(params.passport.id, formData)
            .map { it.unwrapPassport() }
            .flatMapCompletable { it.toPassportUpdate() }
            .andThen(Completable.fromAction { refreshTaxes() })
            .andThen(Completable.fromAction { refreshWidgets() })
            .applyCompletableSchedulers()
    }

    private fun Passport.updatePassport(): Completable = database.passportDao().save(this.toEntity())

    private fun refreshTaxes() = taxSyncModel.refreshIfNeeded()
    private fun refreshWidgets() = widgetSyncModel.refreshIfNotLoading()

    private fun Long.formatBirthday() = DateUtils.formatDate(this, "dd.MM.yyyy")

    private fun Passport.toPassportUpdate() = this.updatePassport()
    private fun PassportResponse.unwrapPassport() = this.passport

    private fun Map<String, String>.filterNonNullOrBlank() = filterValues { it.isNotBlank() }

    data class Params(val passport: Passport)
}
