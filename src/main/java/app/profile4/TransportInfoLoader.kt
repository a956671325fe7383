package app.profile4

import app.license.dao.DlEntity
import app.transport.FullTransport
import app.util.removeWhitespace
import ru.syredex.android.common.database.Database
import u9.b_2
import usecase.FlowableUseCase
import v8.f_2

class TransportInfoLoader(private val database: Database) : FlowableUseCase<Pair<List<TransportInfoLoader.TransportInfo>, List<String>>>() {

    override fun execute(): f_2<Pair<List<TransportInfo>, List<String>>> =
            zipTransportsAndDls().r0(v9.a_2.c()).S(x8.a_2.a())

    private fun zipTransportsAndDls(): f_2<Pair<List<TransportInfo>, List<String>>> {
        // Whitespace is stripped so license numbers compare regardless of spacing.
        val licenses = database.dlDao().observeAll().P { it.map(DlEntity::number).map(::removeWhitespace) }.y()
        val transportInfos = database.transportDao().observeFullTransports().P { it.map(FullTransport::toTransport) }.P { it.map {
            // A transport without an STS gets a null number and is127Error = false.
            TransportInfo(
                    it.plate,
                    it.sts?.number,
                    it.sts?.is127Error ?: false
            )
        } }.y()

        // Pairs the current transport list with the current license number list.
        return b_2.a(transportInfos, licenses)
    }

    data class TransportInfo(
            val grzNumber: String,
            val stsNumber: String?,
            val is127Error: Boolean
    )
}
