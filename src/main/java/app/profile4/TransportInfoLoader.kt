/*
 * Streams the stored transports, reduced to plate, sts number and 127-error flag, combined with
 * the whitespace-stripped numbers of all stored driver licences. Each database stream re-emits on
 * changes, and distinctUntilChanged drops lists equal to the previous one. combineLatest emits the
 * first pair once both sources have emitted, then again whenever either changes. execute
 * subscribes on the io scheduler and delivers on the main thread.
 */
package app.profile4

import app.license.dao.DlEntity
import app.transport.FullTransport
import app.util.removeWhitespace
import ru.syredex.android.common.database.Database
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Flowables
import io.reactivex.schedulers.Schedulers
import usecase.FlowableUseCase

class TransportInfoLoader(private val database: Database) : FlowableUseCase<Pair<List<TransportInfoLoader.TransportInfo>, List<String>>>() {

    override fun execute(): Flowable<Pair<List<TransportInfo>, List<String>>> =
            zipTransportsAndDls().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    private fun zipTransportsAndDls(): Flowable<Pair<List<TransportInfo>, List<String>>> {
        val licenses = database.dlDao().observeAll().map { it.map(DlEntity::number).map(::removeWhitespace) }.distinctUntilChanged()
        // A transport without sts gives a null number and a false flag. TransportInfo is a data
        // class, so distinctUntilChanged compares list contents.
        val transportInfos = database.transportDao().observeFullTransports().map { it.map(FullTransport::toTransport) }.map { it.map {
            TransportInfo(
                    it.plate,
                    it.sts?.number,
                    it.sts?.is127Error ?: false
            )
        } }.distinctUntilChanged()

        return Flowables.combineLatest(transportInfos, licenses)
    }

    data class TransportInfo(
            val grzNumber: String,
            val stsNumber: String?,
            val is127Error: Boolean
    )
}
