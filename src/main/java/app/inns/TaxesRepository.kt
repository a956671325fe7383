/*
 * Exposes the stored INN, passport and SNILS records as one live list, and passes sync requests on
 * to TaxSyncModel. Each DAO stream is mapped from database entities to profile models. The three
 * streams are then joined with combineLatest and concatenated.
 */
package app.inns

import app.zenlefen.TaxSyncModel
import app.inn.InnEntity
import app.models.NumberedDocument
import app.snils.SnilsEntity
import passport.db.PassportEntity
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.profile.entities.Passport
import ru.syredex.android.profile.entities.Snils
import io.reactivex.Flowable
import io.reactivex.rxkotlin.Flowables

class TaxesRepository(private val database: Database,
                      private val taxSyncModel: TaxSyncModel) {

    /**
     * Order is fixed: all INNs, then passports, then SNILS. For example, 2 INNs, 1 passport and 0
     * SNILS give a list of 3 with the passport last.
     */
    private fun combineTaxes(taxesResult: Triple<List<Inn>, List<Passport>, List<Snils>>): List<NumberedDocument> {
        return taxesResult.first + taxesResult.second + taxesResult.third
    }

    fun observeTaxes(): Flowable<List<NumberedDocument>> {
        // combineLatest emits nothing until each source has emitted once. After that it re-emits
        // the whole list whenever any of the three changes.
        return Flowables.combineLatest(observeInns(), observePassports(), observeSnils())
                        .map(::combineTaxes)
    }

    private fun observeInns(): Flowable<List<Inn>> {
        return database.innDao().observeAll().map { mapInns(it) }
    }

    private fun observePassports(): Flowable<List<Passport>> {
        return database.passportDao().observeAll().map { mapPassports(it) }
    }

    private fun observeSnils(): Flowable<List<Snils>> {
        return database.snilsDao().observeAll().map { mapSnils(it) }
    }

    private fun mapInns(data: List<InnEntity>): List<Inn> {
        return data.map { Inn(it) }
    }

    private fun mapPassports(data: List<PassportEntity>): List<Passport> {
        return data.map { Passport(it) }
    }

    private fun mapSnils(data: List<SnilsEntity>): List<Snils> {
        return data.map { Snils(it) }
    }

    fun refresh(refreshMode: TaxSyncModel.RefreshMode): Flowable<TaxSyncModel.SyncResult> {
        return taxSyncModel.observeTaxesState(refreshMode)
    }

    /**
     * The flag is only handed to refreshIfNeeded, and no result comes back, unlike refresh.
     */
    fun setSyncEnabled(enabled: Boolean) {
        taxSyncModel.refreshIfNeeded(enabled)
    }

}
