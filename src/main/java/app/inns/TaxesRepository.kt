package app.inns

import app.zenlefen.TaxSyncModel
import app.inn.InnEntity
import app.models.NumberedDocument
import app.snils.SnilsEntity
import ca.n_2
import passport.db.Passport2
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.profile.entities.Passport
import ru.syredex.android.profile.entities.Snils
import u9.d_2
import v8.f_2

class TaxesRepository(private val database: Database,
                      private val taxSyncModel: TaxSyncModel) {

    private fun combineTaxes(taxesResult: n_2<List<Inn>, List<Passport>, List<Snils>>): List<NumberedDocument> {
        // The result order is fixed: INNs, then passports, then SNILS. An empty source adds
        // nothing.
        return taxesResult.a() + taxesResult.b() + taxesResult.c()
    }

    fun observeTaxes(): f_2<List<NumberedDocument>> {
        // Each source is read from its own DAO and mapped to domain models before the three lists
        // are merged.
        return d_2.a_5.a(observeInns(), observePassports(), observeSnils())
                        .P(::combineTaxes)
    }

    private fun observeInns(): f_2<List<Inn>> {
        return database.innDao().subscribe().P { mapInns(it) }
    }

    private fun observePassports(): f_2<List<Passport>> {
        return database.passportDao().subscribe().P { mapPassports(it) }
    }

    private fun observeSnils(): f_2<List<Snils>> {
        return database.snilsDao().subscribe().P { mapSnils(it) }
    }

    private fun mapInns(data: List<InnEntity>): List<Inn> {
        return data.map { Inn(it) }
    }

    private fun mapPassports(data: List<Passport2>): List<Passport> {
        return data.map { Passport(it) }
    }

    private fun mapSnils(data: List<SnilsEntity>): List<Snils> {
        return data.map { Snils(it) }
    }

    fun refresh(refreshMode: TaxSyncModel.RefreshMode): f_2<TaxSyncModel.SyncResult> {
        return taxSyncModel.refreshWithMode(refreshMode)
    }

    fun setSyncEnabled(enabled: Boolean) {
        // The flag is passed straight to refreshIfNeeded. This repository keeps no sync state of
        // its own.
        taxSyncModel.refreshIfNeeded(enabled)
    }

}
