package ru.syredex.android.registration

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import app.zenlefen.ZenleFenModel
import app.push.PushEventLogger
import app.push.PushNotifier
import registration2.RegistrationView
import app.di.presenters.WidgetRepository
import app.util.InsuranceFeatureFlags
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import app.util.applySingleSchedulers
import app.util.handleNotificationIntent
import app.util.ignoreThrowable
import api.ApiService
import app.settings3.FeatureManager
import app.settings3.PreferencesManager
import analytics2.EventTracker
import app.profile4.ProfileSyncUseCase
import app.profile.transport.FindTransport
import app.profile.transport.ProfileTransportRepository
import app.profile.transport.TransportSearchState
import app.profile.transport.TransportSearchState.SearchResult
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.InternalServerException
import ru.syredex.android.common.network.response.UserTransferStatusResponse
import ru.rosinsurances.android.R

/**
 * Presenter of the registration of driver license and vehicle
 * @param context app context for localization
 * @param api net api, to get the user transfer status
 * @param featureManager checks app feature flags
 * @param zenleFenModel call fine synchronization
 * @param widgetSyncModel call widget synchronization
 * @param syncProfileUseCase syncs the profile
 * @param addFirstDataUseCase adds the driver license or transport while registration
 * @param addOrUpdateTransportUseCase adds or updates transport
 * @param notificationModel interact with notification
 * @param notificationHelper notification helper
 * @param addGrzModel holds the state of the transport search
 * @param preferencesManager store data about user
 * @param analyticsManager bridge to log any event
 * @param flavorProvider detect the app flavor
 */
class RegistrationPresenter(private val context: Context,
                                     private val api: ApiService,
                                     private val featureManager: FeatureManager,
                                     private val zenleFenModel: ZenleFenModel,
                                     private val widgetSyncModel: WidgetRepository,
                                     private val syncProfileUseCase: ProfileSyncUseCase,
                                     private val addFirstDataUseCase: ProfileTransportRepository,
                                     private val addOrUpdateTransportUseCase: FindTransport,
                                     private val notificationModel: PushEventLogger,
                                     private val notificationHelper: PushNotifier,
                                     private val addGrzModel: TransportSearchState,
                                     private val preferencesManager: PreferencesManager,
                                     private val analyticsManager: EventTracker,
                                     private val flavorProvider: InsuranceFeatureFlags
) : BasePresenter<RegistrationView>() {
	/**
	 * Must be assigned before restoreState or onFirstViewAttach runs. Both read it, and reading an
	 * unassigned lateinit property throws.
	 */
	lateinit var arguments: Bundle
	
	/**
	 * Filled from the screen arguments in restoreState and replaced by a successful addGrz lookup
	 * or by saveVehicle. The add calls send whichever id is current.
	 */
	private var carId: Long? = null
	private var vehicleNumber: String? = null
	private var vehicleRegion: String? = null
	
	/**
	 * All three stay false until onFirstViewAttach reads them, so navigation before that takes the
	 * flag-off branches.
	 */
	private var isDlFlagEnabled: Boolean = false
	private var isSupportFlagEnabled: Boolean = false
	private var isDocFlagEnabled: Boolean = false
	
	/**
	 * Lets the support message appear at most once for this presenter instance, even if
	 * navigateNext runs again.
	 */
	private var isSupportShown: Boolean = false
	
	private var searchDisposable: Disposable? = null
	
	/**
	 * Add driver license to profile and move on registration next stage
	 * @param dlNumber text passed to the next stage
	 * @param userFio value sent with the driver license params
	 * @param withFine need check fines
	 * @param docsInProgress flag sent with the driver license params
	 */
	private fun addFirstData(dlNumber: String,
	                         userFio: String,
	                         withFine: Boolean,
	                         docsInProgress: Boolean
	) {
		// carId may be null here, for example when the screen started without a car id and no
		// lookup has succeeded.
		val params = ProfileTransportRepository.Params.Dl(carId, userFio, docsInProgress)
		launchCompletableWithParams(addFirstDataUseCase, params) {
			setOnStart(false)
			setOnComplete {
				navigateNext(withFine, false, dlNumber)
			}
		}
	}
	
	/**
	 * Add driver vehicle to profile and move on registration next stage
	 * @param dlNumber text sent with the vehicle params and passed to the next stage
	 * @param userFio vehicle number sent with the vehicle params
	 * @param withFine need check fines
	 * @param docsInProgress need check documents status
	 */
	private fun addVehicleData(dlNumber: String,
	                           userFio: String,
	                           withFine: Boolean,
	                           docsInProgress: Boolean
	) {
		val params = ProfileTransportRepository.Params.Transport(carId, userFio, dlNumber,
		                                                         flavorProvider.isInsurances)
		launchCompletableWithParams(addFirstDataUseCase, params) {
			setOnStart(false)
			setOnComplete {
				navigateNext(withFine, docsInProgress, dlNumber)
			}
			// A TransportException carries an existing transport, so its id is kept and the search
			// is retargeted instead of showing an error. Other failures show content first, then
			// the error. Only InternalServerException supplies a server message under
			// "error_message"; otherwise Bundle.EMPTY is passed.
			setOnError(false) {
				if (it is ProfileTransportRepository.TransportException) {
					saveVehicle(it, userFio)
				} else {
					val errorMessage = if (it is InternalServerException) {
						bundleOf("error_message" to it.error.message)
					} else Bundle.EMPTY
					viewState.showContent()
					viewState.showError(errorMessage)
				}
			}
		}
	}
	
	private fun navigateNext(withFine: Boolean, docsInProgress: Boolean, dlNumber: String?) {
		// Runs before any branch, so the completion event and syncs fire even when the support
		// message is shown instead of moving on.
		finishRegistration(false)
		// Branch order sets priority: support message, then documents in progress, then fines,
		// then the flag and flavor fallbacks.
		if (isSupportFlagEnabled && dlNumber != null && !isSupportShown) {
			isSupportShown = true
			viewState.openGetOrganizationByCarScreen(dlNumber, withFine)
		} else if (docsInProgress) {
			
			viewState.openAddDlScreen(withFine, dlNumber)
		} else if (withFine) {
			// The number is forwarded only while the documents flag is on.
			val dlNumDoc = if (isDocFlagEnabled) dlNumber else null
			viewState.openAddOrganizationScreen(isDlFlagEnabled, dlNumDoc)
		} else if (isDlFlagEnabled) {
			viewState.openFinesPreloadScreen()
		} else if (flavorProvider.isInsurances) {
			viewState.openGalmelorMainScreen()
		} else {
			viewState.openMainScreen()
		}
	}
	
	private fun finishRegistration(userTransfered: Boolean) {
		// The event records whether completion came through the transfer path: true from
		// syncProfile, false from navigateNext.
		analyticsManager.emit(R.string.event_reg_completed, mapOf(
			context.getString(R.string.event_reg_completed_with_transfer) to userTransfered
		))
		// Fines are not synced for the insurances flavor; widgets are always refreshed.
		if (!flavorProvider.isInsurances) zenleFenModel.syncFines()
		widgetSyncModel.refreshWidgets()
	}
	
	/**
	 * Add or update the transport by its number and post the search state
	 */
	fun addGrz(grz: String) {
		// Set before the request starts, so the search state knows its target before Loading is
		// posted.
		addGrzModel.setSearchTarget(carId, grz)
		val params = FindTransport.Params(carId, grz)
		launchSingleWithParams(addOrUpdateTransportUseCase, params) {
			setOnStart(false) {
				addGrzModel.postResult(SearchResult.Loading)
				TransferState.IN_PROGRESS
			}
			setOnSuccess(false) {
				// Kept so that a later add call uses the found transport.
				carId = it.transportId
				vehicleNumber = it.vehicleNumber
				vehicleRegion = it.vehicleRegion
				addGrzModel.postResult(
					SearchResult.Complete(it.transportId, it.vehicleNumber, it.vehicleRegion))
			}
			setOnError(false) { addGrzModel.postResult(SearchResult.Error(it)) }
		}
	}
	
	/**
	 * Check user transfer status and move to next screen or sync the profile
	 * @param withTransfer user was entered as transfer
	 * @param syncProfile sync the profile instead of checking the transfer status
	 * @param withFines need check fines
	 */
	fun checkUserTransfer(userFio: String,
	                      dlNumber: String?,
	                      vehicleNumber: String?,
	                      withTransfer: Boolean,
	                      syncProfile: Boolean,
	                      withFines: Boolean,
	                      ignoreAddCar: Boolean
	) {
		// Once markTransferSuccess has stored this flag, the status request and profile sync are
		// both bypassed.
		if (preferencesManager.getBoolean("sp_key_user_transfer_success")) {
			searchTransport(userFio, dlNumber, vehicleNumber, withTransfer, withFines, ignoreAddCar)
		} else if (syncProfile) {
			syncProfile()
		} else {
			// errorTransferStatus replaces a failed request with an ERROR-status response.
			// isTransferRunOrFinished reduces the response to the Boolean received as
			// isTransferRun.
			val disposable = api.userTransferStatus()
				.onErrorResumeNext(::errorTransferStatus)
				.map(::isTransferRunOrFinished)
				.applySingleSchedulers()
				.subscribe({
					   onTransferStatus(userFio, dlNumber, vehicleNumber, withTransfer,
					                    withFines, ignoreAddCar, it)
				   }, ::onTransferStatusError)
			disposable.addToDisposables()
		}
	}
	
	/**
	 * If get error on check transfer status return error as response
	 */
	private fun errorTransferStatus(throwable: Throwable) = Single.just(
		UserTransferStatusResponse(UserTransferStatusResponse.Status.ERROR))
	
	/**
	 * Whether the transfer status from the response means the transfer is running or finished
	 */
	private fun isTransferRunOrFinished(response: UserTransferStatusResponse) =
		UserTransferStatusResponse.Status.isNotError(response.status)
	
	/**
	 * If transfer is running or finished show error, else search the transport
	 * @param isTransferRun user transfer process status
	 */
	private fun onTransferStatus(userFio: String,
	                             dlNumber: String?,
	                             vehicleNumber: String?,
	                             withTransfer: Boolean,
	                             withFines: Boolean,
	                             isAnyWarning: Boolean,
	                             isTransferRun: Boolean
	) {
		// A running or finished transfer blocks registration with a localized error instead of
		// continuing.
		if (isTransferRun) {
			val message = bundleOf("error_message" to context.getString(
				R.string.registration_user_transfer_is_running))
			viewState.showError(message)
		} else {
			searchTransport(userFio, dlNumber, vehicleNumber, withTransfer, withFines, isAnyWarning)
		}
	}
	
	/**
	 * If can't get transfer status stop executing registration with error
	 */
	private fun onTransferStatusError(throwable: Throwable) = viewState.showError(Bundle.EMPTY)
	
	/**
	 * Save in preferences that user transfer succeeded
	 */
	private fun markTransferSuccess() {
		preferencesManager.putBoolean("sp_key_user_transfer_success", true)
	}
	
	/**
	 * Call profile sync and finish registration after it
	 */
	private fun syncProfile() {
		val params = ProfileSyncUseCase.Params(true)
		launchCompletableWithParams(syncProfileUseCase, params) {
			// The flag is stored first, so any later checkUserTransfer skips the status check.
			setOnComplete {
				markTransferSuccess()
				finishRegistration(true)
				viewState.openMainScreen()
			}
		}
	}
	
	/**
	 * Wait until the transport search is not loading and then add the registration data
	 */
	private fun searchTransport(userFio: String,
	                            dlNumber: String?,
	                            vehicleNumber: String?,
	                            withFines: Boolean,
	                            docsInProgress: Boolean,
	                            isAnyWarning: Boolean
	) {
		// Every non-Loading result starts another add call; Loading results are ignored.
		searchDisposable?.dispose()
		searchDisposable = addGrzModel.getResults()
			.subscribeOn(Schedulers.io())
			.observeOn(Schedulers.io())
			.subscribeWith(object : DisposableObserver<SearchResult>() {
				override fun onStart() {
					viewState.showLoading()
				}
				
				override fun onNext(searchResult: SearchResult) {
					if (searchResult !is SearchResult.Loading) {
						// dlNumber takes precedence over vehicleNumber. If both are null, nothing
						// is added.
						if (dlNumber != null) {
							addVehicleData(userFio, dlNumber, withFines, docsInProgress)
						} else if (vehicleNumber != null) {
							addFirstData(userFio, vehicleNumber, withFines, isAnyWarning)
						}
					}
				}
				
				override fun onError(t: Throwable) {
					// Stream errors are swallowed, so no error reaches the view from here.
					t.ignoreThrowable()
				}
				
				override fun onComplete() {}
			})
		searchDisposable?.addToDisposables()
	}
	
	/**
	 * When user skip step add driver license move user to next step
	 * @param withFines need check user fines
	 * @param dlNumberDoc driver documents number
	 */
	fun skipAddDl(withFines: Boolean, dlNumberDoc: String?) {
		analyticsManager.emit(R.string.event_registration_skip_add_dl)
		// Mirrors the later branches of navigateNext, without the insurances closeScreen case.
		if (withFines) {
			viewState.openAddOrganizationScreen(isDlFlagEnabled, dlNumberDoc)
		} else if (isDlFlagEnabled) {
			viewState.openFinesPreloadScreen()
		} else {
			viewState.openMainScreen()
		}
	}
	
	/**
	 * Build the text for the support message and pass it to the view
	 * @param message text put into the support message
	 */
	fun showSupportMessage(message: String) {
		// The text is inserted into the registration_text_to_support resource string.
		val fullMessage = context.getString(R.string.registration_text_to_support, message)
		viewState.openSupportDialog(fullMessage)
	}
	
	fun restoreState(savedInstanceState: Bundle?) {
		// A null bundle means a fresh start. Fields are reread from the arguments every time, but
		// the initial screen is opened only on a fresh start.
		val isFirstStart = savedInstanceState == null
		carId = readCarId()
		vehicleNumber = arguments.getString("extra_vehicle_number")
		vehicleRegion = arguments.getString("extra_vehicle_region")
		
		if (isFirstStart) {
			if (flavorProvider.isAnyTaxes) {
				viewState.showTaxesRegistration()
			} else if (flavorProvider.isInsurances) {
				viewState.showInsurancesRegistration(carId, vehicleNumber, vehicleRegion)
			} else {
				val isTransferFinished = preferencesManager.getBoolean(
					"sp_key_user_transfer_success")
				// The first argument is true while no successful transfer has been stored.
				viewState.showFinesRegistration(!isTransferFinished, carId, vehicleNumber,
				                                    vehicleRegion)
			}
		}
	}
	
	private fun readCarId(): Long? {
		val carId = arguments.getLong("extra_car_id")
		// Bundle.getLong returns 0 for a missing key, so 0 is treated as no car.
		return if (carId == 0L) null else carId
	}
	
	override fun onFirstViewAttach() {
		arguments.handleNotificationIntent(notificationModel, notificationHelper)
		// Read once per presenter on first attach. Later flag changes are not picked up.
		isDlFlagEnabled = featureManager.isEnabled(366)
		isDocFlagEnabled = featureManager.isEnabled(386)
		isSupportFlagEnabled = featureManager.isEnabled(394)
	}
	
	companion object
	
	/**
	 * grz is the value the add call received as userFio; it becomes the new search target and the
	 * text of the error message.
	 */
	private fun saveVehicle(exception: ProfileTransportRepository.TransportException, grz: String) {
		carId = exception.transport.id
		addGrzModel.setSearchTarget(carId, grz)
		viewState.showAddingSts(grz)
	}
	
	private enum class TransferState {
		IN_PROGRESS, COMPLETE, ERROR
	}
}
