/*
 * Drives the screen for adding a driver licence or a transport. Each add path loads or saves
 * through the repository or the use case, then syncs fines through zenleFenModel, refreshes
 * widgets and tells the view which follow-up to show. onFirstViewAttach reads a feature flag into
 * galmelorEnabled, which stays false until then, and starts loading the saved count. The
 * notification prompt flag sent to the view is worked out again on each success.
 */
package ru.syredex.android.profile.top.adding

import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import analytics2.EventTracker
import app.fines3.AddingView
import app.fines3.DlRepository
import app.zenlefen.ZenleFenModel
import app.loading.BaseSuccessPresenter
import app.models.LicensePlate
import profile.add.AddTransportUseCase
import app.push.PushEventLogger
import app.push.PushNotifier
import app.settings3.FeatureManager
import app.util.handleNotificationExtras
import app.util.ignoreThrowable
import app.di.presenters.WidgetRepository
import io.reactivex.Single
import io.reactivex.observers.DisposableSingleObserver
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.mvp.BasePresenter
import ru.rosinsurances.android.R

class AddingPresenter(
    private val context: Context,
    private val notificationHelper: PushNotifier,
    private val notificationModel: PushEventLogger,
    private val model: DlRepository,
    private val addTransportUseCase: AddTransportUseCase,
    private val zenleFenModel: ZenleFenModel,
    private val widgetSyncModel: WidgetRepository,
    private val analyticsManager: EventTracker,
    private val featureManager: FeatureManager
) : BasePresenter<AddingView>() {

    /**
     * Must be assigned before onFirstViewAttach reads it; being lateinit, reading it earlier
     * throws.
     */
    lateinit var arguments: Bundle

    /**
     * Holds the result of the last successful countTransportsAndDls and stays 0 until then.
     */
    private var count = 0

    private var galmelorEnabled = false

    private fun loadCount() {
        // Errors are swallowed, so a failed load leaves count as it was.
        subscribeSingle(model.countTransportsAndDls(), object : DisposableSingleObserver<Int>() {
            override fun onSuccess(count: Int) {
                this@AddingPresenter.count = count
            }

            override fun onError(error: Throwable) {
                error.ignoreThrowable()
            }
        })
    }

    /**
     * True only when the system reports notifications off for the app and the backend flag is on;
     * for example, notifications off with the flag on gives true, while notifications on gives
     * false whatever the flag.
     */
    private fun isNotificationPromptNeeded(): Boolean {
        val notificationsEnabled =
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        val notificationsEnabledOnBackend = featureManager.isEnabled(328)
        return !notificationsEnabled && notificationsEnabledOnBackend
    }

    override fun onFirstViewAttach() {
        // Hands any notification extras in arguments to the push logger and notifier.
        arguments.handleNotificationExtras(notificationModel, notificationHelper)

        galmelorEnabled = featureManager.isEnabled(394)
        loadCount()
    }

    fun loadDriverLicense(dl: String) {
        // stores the found licence, then passes it on
        val single = model.loadDl(dl)
            .flatMap { loaded ->
                model.saveDl(loaded).andThen(Single.just(loaded))
            }
        // onDataLoaded runs only after the flatMap has finished both the load and the save; the
        // view state is passed as a lambda, not as a value.
        subscribeSingle(single, object : BaseSuccessPresenter<Dl>({ viewState }) {
            override fun onDataLoaded(data: Dl) {
                zenleFenModel.syncFines()
                widgetSyncModel.refreshWidgets()

                viewState.showDebtDialog(data.id, isNotificationPromptNeeded())
            }
        })
    }

    fun addTransport(stsNumber: String, grz: String, userTransportId: Long?) {
        // LicensePlate splits the grz string into the plate number and region, which the use case
        // takes separately.
        val licensePlateParts = LicensePlate(grz)
        launchSingleWithParams(
            addTransportUseCase,
            AddTransportUseCase.Params(
                stsNumber,
                licensePlateParts.plateNumber,
                licensePlateParts.region,
                userTransportId
            )
        ) {
            setOnSuccess {
                analyticsManager.trackEvent(R.string.event_profile_add_car_success)
                zenleFenModel.syncFines()
                widgetSyncModel.refreshWidgets()

                // A null userTransportId means no existing transport id was given, so the view
                // moves on to the GALMELOR offer or the added screen. With an id the screen just
                // closes.
                if (userTransportId == null) {
                    // For example, a new transport with the flag off gets showDebtDialog(it.id,
                    // prompt), while the flag on also passes the sts number to showDebtDetails.
                    if (galmelorEnabled) {
                        viewState.showDebtDetails(it.id, stsNumber, isNotificationPromptNeeded())
                    } else {
                        viewState.showDebtDialog(it.id, isNotificationPromptNeeded())
                    }
                } else {
                    viewState.close()
                }
            }
        }
    }
}
