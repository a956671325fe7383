/*
 * Turns a deep link intent into the list of intents to launch, then reports the outcome to the
 * view. An invalid user goes to the splash screen. A non-VIEW action or incomplete link data goes
 * to the main screen. Any other link is resolved by the router using the user id and the full link
 * string. On success the presenter sends an email-open statistic and an analytics event, then
 * tells the view to launch the intents and close. On failure it maps the exception to a readable
 * error message.
 */
package ru.syredex.android.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import analytics2.EventTracker
import api.ApiService
import io.reactivex.Single
import rx.android.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import app.launch.IntentLaunchView
import app.models.User
import app.profile4.ProfileSyncUseCase
import app.push.DeeplinkRouter
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.InternalServerException
import ru.syredex.android.main.MainActivity
import ru.syredex.android.main.GalmelorMainActivity
import ru.syredex.android.splash.SplashActivity
import ru.rosinsurances.android.R
import app.settings3.UserRepository
import app.util.InsuranceFeatureFlags
import app.util.ignoreThrowable
import app.util.isNetworkError

class DeepLinkPresenter(
    private val context: Context,
    private val userController: UserRepository,
    private val apiService: ApiService,
    private val analyticsManager: EventTracker,
    private val flavorProvider: InsuranceFeatureFlags,
    private val deeplinkResolver: DeeplinkRouter,
    private val syncProfileUseCase: ProfileSyncUseCase
) : BasePresenter<IntentLaunchView>() {

    companion object

    /**
     * Nothing waits on this report, and onErrorComplete turns a failed call into completion, so
     * its errors never reach the user.
     */
    private fun sendEmailOpened() {
        apiService.trackStatistics("email", "open")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorComplete()
            .subscribe()
    }

    private fun trackDeeplinkOpened(uri: Uri?) {
        val value = uri?.run { host.orEmpty() + path.orEmpty() }.orEmpty()
        analyticsManager.emit(
            R.string.event_app_opened,
            mapOf(
                "reference" to context.getString(R.string.event_app_opened_type_deep_link),
                "value" to value
            )
        )
    }

    /**
     * The insurances check wins. When it is true the tag is unused, because only MainActivity
     * takes it.
     */
    private fun createMainIntent(): Intent {
        val tag = when {
            flavorProvider.isAnyTaxes() -> "tag_taxes_pager"
            else -> "tag_fines"
        }

        return when {
            flavorProvider.isInsurances() -> GalmelorMainActivity.createIntent(context)
            else -> MainActivity.createIntent(context, tag)
        }
    }

    private fun createSplashIntent() = SplashActivity.createIntent(context)

    /**
     * The checks run in order, so an invalid user gets the splash screen even with a well-formed
     * link. A relative link such as "orders/1" has no scheme and falls back to the main screen.
     */
    private fun resolveIntents(intent: Intent, user: User): List<Intent> {
        val action = intent.action
        val data = intent.data
        val scheme = data?.scheme
        val pathSegments = data?.pathSegments

        return when {
            !user.isValid() -> listOf(createSplashIntent())
            Intent.ACTION_VIEW != action -> listOf(createMainIntent())
            data == null || scheme == null || pathSegments == null -> listOf(createMainIntent())

            else -> deeplinkResolver.intentsFor(user.id, data.toString())
        }
    }

    /**
     * When the bundle has no "message_extra" string, the view shows an empty text rather than the
     * support template.
     */
    fun showSupportMessage(bundle: Bundle?) {
        var message = bundle?.getString("message_extra")
        if (message != null) message = context.getString(R.string.splash_text_to_support, message)
        viewState.showLink(message.orEmpty())
    }

    fun handleIntent(intent: Intent) {
        // For a valid user the profile sync runs after resolving but before navigation. If it
        // fails, onError shows a message and none of the resolved intents are launched. An invalid
        // user has no profile to sync yet and goes to the splash screen.
        subscribeSingle(
            userController.getUser().flatMap { user ->
                val intents = Single.just(resolveIntents(intent, user))
                // Single.just evaluates resolveIntents as soon as the user arrives, so the router
                // is consulted before the sync runs, even if the sync later fails.
                if (user.isValid()) syncProfileUseCase.syncProfile().andThen(intents) else intents
            },
            object : DisposableSingleObserver<List<Intent>>() {

                // Both tracking calls run before navigation, and showStatusScreen comes last so
                // the view closes only after it has started the intents.
                override fun onSuccess(intents: List<Intent>) {
                    sendEmailOpened()
                    trackDeeplinkOpened(intent.data)

                    viewState.showIntentChooser(intents, flavorProvider.isInsurances())
                    viewState.showStatusScreen()
                }

                override fun onError(e: Throwable) {
                    // A server error with no message falls back to the generic error text. A
                    // network error gets the connection text. Any other failure gets the open-app
                    // error text.
                    val message = when {
                        e is InternalServerException -> e.error.message ?: context.getString(R.string.splash_error)
                        e.isNetworkError() -> context.getString(R.string.error_connection)
                        else -> context.getString(R.string.error_open_app)
                    }

                    viewState.showErrorMessage(message)
                    ignoreThrowable(e)
                }
            }
        )
    }
}
