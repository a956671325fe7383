package app.transport2

import app.db.sts.StsEntity
import io.reactivex.Single
import rx.android.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.profile.entities.RenroTo
import renroto.RenroToEntity
import usecase.SingleParamUseCase

class StsWithOwnersLoader(
    private val database: Database
) : SingleParamUseCase<Long, Pair<Sts, List<RenroTo>>>() {

    /**
     * Загружает СТС и связанных с ним владельцев ТС, затем возвращает их пару.
     */
    override fun execute(params: Long): Single<Pair<Sts, List<RenroTo>>> {
        // The lookup is by the STS's own id. The owners are then loaded by the transportId of the
        // found Sts.
        return getStsById(params)
            .flatMap(::loadOwnersForSts)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun getStsById(id: Long): Single<Sts> {
        return database.stsDao().getById(id)
            .map { list -> toSts(list) }
    }

    private fun toSts(stsList: List<StsEntity>): Sts {
        // first() throws NoSuchElementException when the list is empty, so a missing STS ends the
        // Single with that error.
        return Sts(stsList.first())
    }

    private fun loadOwnersForSts(sts: Sts): Single<Pair<Sts, List<RenroTo>>> {
        return getOwnerRecords(sts.transportId)
            .map { owners -> combineStsWithOwners(sts, owners) }
    }

    private fun getOwnerRecords(transportId: Long): Single<List<RenroToEntity>> {
        return database.renroToDao().getByTransportId(transportId)
    }

    private fun combineStsWithOwners(
        sts: Sts,
        owners: List<RenroToEntity>
    ): Pair<Sts, List<RenroTo>> {
        return sts to owners.map(::RenroTo).toList()
    }
}
