/*
 * Runs the startup sequence as one Single: make sure a valid user exists, registering one with the
 * advertising id if needed, then run background sync tasks, sync the profile, and derive a
 * StartupState from local transports and history counts. The steps are chained with andThen, so a
 * failure in registration or profile sync skips the remaining steps. That error goes to
 * ConnectionCheckUseCase, which logs it and passes on either it or a connectivity-diagnosis error.
 * The background tasks are merged with their errors suppressed, so they never stop startup, and
 * the feature flags decide which of them run.
 */
package app.startup

import api.ApiService
import app.core.AdvertisingIdManager
import app.settings3.OffersManager
import app.settings3.PreferencesManager
import app.settings3.UserRepository
import app.models.User
import app.network.SessionInterceptor
import app.profile4.ProfileSyncUseCase
import app.settings.ScreenPresenter
import app.settings.SettingsSyncUseCase
import app.transport.FullTransport
import app.util.InsuranceFeatureFlags
import app.util.TermsOfUseChecker
import app.util.applySingleSchedulers
import app.util.ignoreThrowable
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Offer
import ru.syredex.android.common.network.response.AuthResponse
import ru.syredex.android.profile.entities.Transport
import usecase.SingleUseCase

/**
 * Preference key holding the last version name the server accepted.
 */
private const val LAST_USED_APP_VERSION_KEY = "pref_app_version"
/**
 * Version name sent to the server; any stored value other than this triggers a report.
 */
private const val APP_VERSION_NAME = "3.61"

class AppStartupUseCase(
    private val api: ApiService,
    private val database: Database,
    private val advertisingIdManager: AdvertisingIdManager,
    private val userController: UserRepository,
    private val preferencesManager: PreferencesManager,
    private val termsOfUseManager: TermsOfUseChecker,
    private val offersManager: OffersManager,
    private val flavorProvider: InsuranceFeatureFlags,
    private val updateFeaturesUseCase: ScreenPresenter,
    private val updateSettingsUseCase: SettingsSyncUseCase,
    private val checkInternetConnectionUseCase: ConnectionCheckUseCase<StartupState>,
    private val syncProfile: ProfileSyncUseCase,
    private val httpInterceptor: SessionInterceptor,
) : SingleUseCase<AppStartupUseCase.StartupState>() {

    /**
     * Result of startup, chosen in loadUserState.
     */
    sealed class StartupState {
        object NoTransport : StartupState()
        object Idle : StartupState()
        /**
         * Holds the id and plate of the first transport without sts, and is produced only when no
         * transport has sts.
         */
        data class OnlyGrzData(
            val carId: Long,
            val vehicleNumber: String?,
            val vehicleRegion: String?,
        ) : StartupState()
    }

    /**
     * Registration runs first, so the interceptor has the ad id before any later request in this
     * chain is made. Errors from the background tasks never reach onErrorResumeNext. Schedulers
     * are applied once here, which is why the error path uses buildWithoutSchedulers.
     */
    override fun execute(): Single<StartupState> {
        return getOrRegisterUser()
                .andThen(runStartupTasks())
                .andThen(syncProfile.syncProfile())
                .andThen(loadUserState())
                .onErrorResumeNext { throwable: Throwable ->
                    checkInternetConnectionUseCase.buildWithoutSchedulers(throwable)
                }
                .applySingleSchedulers()
    }

    private fun runStartupTasks(): Completable {
        // reportAppVersionChange() reads the stored version when this completable is subscribed,
        // and writes it only after the report succeeds.
        val appVersionReport = reportAppVersionChange()
                .subscribeOn(Schedulers.io())
        val featuresUpdate = updateFeaturesUseCase.update()
                .subscribeOn(Schedulers.io())
        val settingsUpdate = updateSettingsUseCase.syncSettings()
                .subscribeOn(Schedulers.io())
        val offersUpdate = getAndSaveOffers()
                .subscribeOn(Schedulers.io())
        // The insurance flavor runs only the version report and the features update, and skips
        // offers and settings.
        val completableList =
                if (flavorProvider.isInsurances()) {
                    listOf(appVersionReport, featuresUpdate)
                } else {
                    listOf(appVersionReport, featuresUpdate, offersUpdate, settingsUpdate)
                }

        // mergeDelayError subscribes every task at once, each on the io scheduler, and waits for
        // all of them; a failure does not cancel the others, and onErrorComplete then drops the
        // collected error.
        return Completable.mergeDelayError(completableList)
                .onErrorComplete()
    }

    private fun getOrRegisterUser(): Completable {
        // The stored user's validity decides whether registerIfNeeded calls the server.
        return isUserInitialized().flatMapCompletable(::registerIfNeeded)
    }

    private fun loadUserState(): Single<StartupState> {
        // zip waits for all three sources, and each one falls back on error. For example, if terms
        // are required, the flavor is not a taxes one, there are no fines or orders, and the
        // transports are A and B, both without sts, the result is OnlyGrzData for A; if B had sts
        // it would be NoTransport, and with no transports it would be Idle.
        return Single.zip(
                loadTransports(),
                hasAtLeastOneRecord(database.fineDao().getCount()),
                hasAtLeastOneRecord(database.orderDao().observeCount().firstOrError()),
        ) { transports, hasFinesHistory, hasHistoryRecords ->
            val hasRecords = hasFinesHistory || hasHistoryRecords
            val isAnyTaxes = flavorProvider.isAnyTaxes()
            val hasStsTransports = transports.any { it.sts != null }
            val transport = transports.firstOrNull { it.sts == null }
            when {
                // When terms are not required the result is Idle, whatever data exists.
                !termsOfUseManager.isTermsRequired() -> StartupState.Idle
                // A taxes flavor or any fine or order record falls through to NoTransport.
                !isAnyTaxes && !hasRecords -> when {
                    transport != null && !hasStsTransports -> StartupState.OnlyGrzData(
                            carId = transport.id,
                            vehicleNumber = transport.plateNumber,
                            vehicleRegion = transport.plateRegion,
                    )
                    hasStsTransports -> StartupState.NoTransport
                    else -> StartupState.Idle
                }
                else -> StartupState.NoTransport
            }
        }
    }

    private fun hasAtLeastOneRecord(count: Single<Int>): Single<Boolean> {
        // A count that fails to load counts as no records.
        return count.map { it > 0 }.onErrorReturn { false }
    }

    // ========== first launch ==========

    private fun isUserInitialized(): Single<Boolean> {
        return userController.getUser()
                .map { it.isValid() }
    }

    private fun saveUser(user: User): Completable {
        return userController.saveUser(user)
    }

    // ========== registration ==========

    private fun registerIfNeeded(isInit: Boolean): Completable {
        // The ad id is fetched and handed to the interceptor on every startup, also for users
        // already registered.
        return getAdvertisingId()
                .doOnSuccess { httpInterceptor.setGoogleAdId(it) }
                .flatMapCompletable { googleAdId ->
                    if (isInit) {
                        Completable.complete()
                    } else {
                        // The new user is converted and saved; a failure here propagates to
                        // execute's error handler.
                        api.newUser(googleAdId)
                                .map(AuthResponse::toDomainModel)
                                .flatMapCompletable { user ->
                                    saveUser(user)
                                }
                    }
                }
    }

    private fun getAdvertisingId(): Single<String> {
        // fetchId runs only on subscription, and a failed lookup never fails registration because
        // a fallback id is emitted instead.
        return Single.fromCallable { advertisingIdManager.fetchId() }
                .onErrorReturnItem("")
    }

    // ========== offers registration ==========

    private fun getAndSaveOffers(): Completable {
        // On a failed request the stored offers are left unchanged.
        return getOffers()
                .flatMapCompletable { saveOffersAction(it) }
                .doOnError { it.ignoreThrowable() }
                .onErrorComplete()
    }

    private fun getOffers(): Single<Map<OffersManager.OfferType, Offer>> {
        // If two offers map to the same type, associateBy keeps the later one.
        return api.getOffers()
                .map { offersResponse ->
                    offersResponse.offers.associateBy { offer ->
                        OffersManager.OfferType.fromValue(offer.id)
                    }
                }
    }

    private fun saveOffersAction(map: Map<OffersManager.OfferType, Offer>): Completable {
        // The assignment happens only when the completable is subscribed.
        return Completable.fromAction { offersManager.offers = map }
    }

    // ========== transports ==========

    private fun loadTransports(): Single<List<Transport>> {
        // A failed load gives an empty list, which makes loadUserState return Idle or NoTransport.
        return database.transportDao()
                .getAllFullTransports()
                .map { it.toTransports() }
                .onErrorReturn { emptyList() }
    }

    private fun List<FullTransport>.toTransports(): List<Transport> {
        return map(FullTransport::toTransport)
    }

    // ========== version report ==========

    private fun reportAppVersionChange(): Completable {
        val completable = Completable.defer {
                // Because the value is stored only on completion, a failed report is repeated on
                // the next startup.
                if (preferencesManager.getString(LAST_USED_APP_VERSION_KEY, "") != APP_VERSION_NAME) {
                    api.updateAppVersion(APP_VERSION_NAME)
                            .doOnComplete { preferencesManager.putString(LAST_USED_APP_VERSION_KEY, APP_VERSION_NAME) }
                } else {
                    Completable.complete()
                }
        }
        // Report failures are passed to ignoreThrowable and then dropped, so they never reach the
        // merge.
        return completable
                .doOnError { it.ignoreThrowable() }
                .onErrorComplete()
    }
}
