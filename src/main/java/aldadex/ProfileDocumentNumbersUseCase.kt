/*
 * Builds a live map from document number to display name out of two database streams: transports
 * keyed by their sts number, and Dl entries keyed by their number. Each stream skips a list equal
 * to its previous one and turns each list into a map. combineLatest merges the latest pair again
 * whenever either stream emits, so nothing comes out until both have emitted at least once. Work
 * is subscribed on the io scheduler and results arrive on the Android main thread.
 */
package aldadex

import app.license.dao.DlEntity
import app.transport.FullTransport
import io.reactivex.Flowable
import rx.android.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.profile.entities.Transport
import usecase.FlowableUseCase

/**
 * Returns document mapping (document number -> some readable string)
 */
class ProfileDocumentNumbersUseCase(private val database: Database) : FlowableUseCase<Map<String, String>>() {

    override fun execute(): Flowable<Map<String, String>> {
        return Flowable.combineLatest(
            observeTransportNumbers(),
            observeLicenseNumbers(),
            BiFunction(::mergeNumbers)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * For example, transport {"X1" to "Car"} plus license {"X1" to "Card"} yields {"X1" to
     * "Card"}.
     */
    private fun mergeNumbers(
        transportNumberToName: Map<String, String>,
        licenseNumberToName: Map<String, String>
    ): Map<String, String> {
        // on equal numbers the license entry replaces the transport entry
        return transportNumberToName + licenseNumberToName
    }

    private fun observeLicenseNumbers(): Flowable<Map<String, String>> {
        // distinctUntilChanged compares each list with the previous one by equals, so an equal
        // re-emission does not rebuild the map or trigger a new merge.
        return database.dlDao().subscribeAll()
            .distinctUntilChanged()
            .map { toLicenseNumbers(it) }
    }

    private fun toLicenseNumbers(licenseRawList: List<DlEntity>): Map<String, String> {
        val license: List<Dl> = licenseRawList.map { Dl(it) }
        // If two entries share a number, associateBy keeps the later one.
        return license.associateBy({ it.number }, { it.displayName })
    }

    private fun observeTransportNumbers(): Flowable<Map<String, String>> {
        return database.transportDao()
            .subscribeAll()
            .distinctUntilChanged()
            .map { toTransportNumbers(it) }
    }

    private fun toTransportNumbers(transportsRawList: List<FullTransport>): Map<String, String> {
        val transports: List<Transport> = transportsRawList.map { fullTransport -> fullTransport.toTransport() }

        // Transports without an sts all fall back to the same empty key, so associateBy keeps only
        // the last of them.
        return transports.associateBy({ it.sts?.number ?: "" }, { it.displayName })
    }
}
