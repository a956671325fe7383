/*
 * Presenter for the add-STS screen. On first attach it logs the push event from its arguments,
 * then loads the transport by id. It keeps the loaded transport so that a later addStsNumber call
 * can send the number with that transport's id. Callers must set arguments before the view first
 * attaches.
 */
package ru.syredex.android.profile.sts

import android.os.Bundle
import app.push.PushEventLogger
import app.push.PushNotifier
import app.util.ignoreThrowable
import app.util.logPushEvent
import profile.sts.TimerView
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.profile.entities.Transport
import sts.GetTransportUseCase
import sts.StsRepository

class AddOnlyStsPresenter(
    private val notificationHelper: PushNotifier,
    private val notificationModel: PushEventLogger,
    private val getTransportByIdUseCase: GetTransportUseCase,
    private val addStsNumberUseCase: StsRepository,
) : BasePresenter<TimerView>() {

    /**
     * Stays null until the load succeeds, and addStsNumber does nothing while it is null.
     */
    private var transport: Transport? = null

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var arguments: Bundle

    override fun onFirstViewAttach() {
        logPushEvent(arguments, notificationModel, notificationHelper)

        val transportId = arguments.getLong("argument_transport_id")
        interact(getTransportByIdUseCase, transportId) {
            onSuccess { transport ->
                this@AddOnlyStsPresenter.transport = transport
                // If an STS exists, the screen gets both ids to show its period. Otherwise it gets
                // the plate so the user can enter a number.
                transport.sts?.let { sts ->
                    viewState.showPeriod(transport.id, sts.id)
                } ?: viewState.showMessage(transport.plate)
            }
            // Without a transport there is nothing to attach a number to, so the screen closes.
            onError {
                ignoreThrowable(it)
                viewState.close()
            }
        }
    }

    fun addStsNumber(stsNumber: String) {
        transport?.let { transport ->
            interact(addStsNumberUseCase, StsRepository.Params(transport.id, stsNumber)) {
                // The screen closes only on success.
                onSuccess { viewState.close() }
            }
        }
    }
}
