/*
 * Turns one request into enable and disable calls for lists of vehicle plates, runs them without
 * schedulers of their own, and applies Completable schedulers once to the combined result.
 */
package app.elberia

import app.util.applyCompletableSchedulers
import usecase.CompletableParamUseCase
import io.reactivex.Completable
import widget.VehiclePlatesSecondUseCase
import widget.VehiclePlatesUseCase

class ElbeRiaPresenter(
    private val enableCarsNotificationsUseCase: VehiclePlatesSecondUseCase,
    private val disableCarsNotificationsUseCase: VehiclePlatesUseCase
) : CompletableParamUseCase<ElbeRiaPresenter.Params>() {

    /**
     * The disable call starts only after enable completes, and it is skipped if enable fails. When
     * both lists are empty, the disable use case is called with the empty list.
     */
    override fun execute(params: Params): Completable =
        (if (params.enable.isNotEmpty() && params.disable.isNotEmpty()) enableCarsNotificationsUseCase
            .executeWithoutSchedulers(params.enable)
            // the disable request is made once the enable completable is subscribed
            .andThen(Completable.defer { disableCarsNotificationsUseCase.executeWithoutSchedulers(params.disable) })
        else if (params.enable.isNotEmpty()) enableCarsNotificationsUseCase
            .executeWithoutSchedulers(params.enable)
        else disableCarsNotificationsUseCase
            .executeWithoutSchedulers(params.disable)).applyCompletableSchedulers()

    /**
     * The enable and disable lists hold plates.
     */
    data class Params(
        val enable: List<String>,
        val disable: List<String>
    )
}
