/*
 * Looks up a stored passport by id and deletes it on the server. It then removes the local
 * passport row and the tax rows tied to its number, and finally emits the complete state on the
 * tax sync model. Each step waits for the one before it, so any failure skips the rest, including
 * the notification.
 */
package passport.usecase

import api.ApiService
import app.zenlefen.TaxSyncModel
import app.util.applyCompletableSchedulers
import io.reactivex.Completable
import io.reactivex.Single
import passport.db.PassportEntity
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.profile.entities.Passport
import usecase.CompletableParamUseCase

class LoadPassportUseCase(
    private val api: ApiService,
    private val database: Database,
    private val taxSyncModel: TaxSyncModel
) : CompletableParamUseCase<LoadPassportUseCase.Params>() {

    override fun execute(params: Params): Completable {
        return getPassport(params.id)
            .map { it.toPassport() }
            .flatMap { it.sendPassportTaxes() }
            .flatMapCompletable { it.createPassportTaxes() }
            .andThen(Completable.fromAction { notifyTaxesComplete() })
            .applyCompletableSchedulers()
    }

    private fun Passport.deletePassportData(): Completable {
        // The passport row is deleted first, then the taxes filed under the PASSPORT document type
        // with this number.
        return deletePassport(id).andThen(deleteTaxDocument())
    }

    private fun getPassport(id: Long): Single<PassportEntity> = database.passportDao().getById(id)
    private fun deletePassport(passportId: Long): Completable = database.passportDao().deleteByIds(listOf(passportId))
    private fun Passport.deleteTaxDocument(): Completable = database.taxDao().deleteByDocument(Tax.Document.Type.PASSPORT.value, number)

    private fun notifyTaxesComplete() = taxSyncModel.emitCompleteState()

    private fun PassportEntity.toPassport(): Passport = Passport(this)

    /**
     * The server deletion runs before the same Passport is passed on, so local data is removed
     * only after the server call succeeds.
     */
    private fun Passport.sendPassportTaxes(): Single<Passport> = api.deletePassport(this.id)
        .andThen(Single.just(this))

    private fun Passport.createPassportTaxes(): Completable = deletePassportData()

    data class Params(val id: Long)
}
