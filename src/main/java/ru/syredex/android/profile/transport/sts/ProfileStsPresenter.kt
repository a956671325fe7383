/*
 * Drives a screen that either adds a new Sts record with its owner or edits an existing one.
 * onFirstViewAttach reads an id from arguments: with no id the screen opens in add mode, otherwise
 * the record and its owners are loaded, normalized and cached in sts and renroTo. saveSts
 * validates the input, then updates the record if sts is cached or adds one if not. On success it
 * stores the returned record, refreshes widgets and exits. arguments must be assigned before the
 * view first attaches.
 */
package ru.syredex.android.profile.transport.sts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.di.presenters.WidgetRepository
import app.sts.StsView
import app.transport2.StsSyncUseCase
import app.transport2.StsUpdateUseCase
import app.transport2.StsWithOwnersLoader
import analytics2.EventTracker
import app.util.DateUtils
import app.util.formatDocumentNumber
import app.util.isPositive
import app.util.orThrow
import app.util.removeWhitespace
import moxy.InjectViewState
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.profile.entities.RenroTo
import ru.syredex.android.profile.transport.sts.model.entities.CarBrand
import ru.syredex.android.profile.transport.sts.model.entities.CarModel
import ru.rosinsurances.android.R

@InjectViewState
class ProfileStsPresenter(
	private val context: Context,
	private val getStsAndOwnerUseCase: StsWithOwnersLoader,
	private val updateStsAndOwnerUseCase: StsUpdateUseCase,
	private val addStsAndOwnerUseCase: StsSyncUseCase,
	private val widgetSyncModel: WidgetRepository,
	private val analyticsManager: EventTracker,
) : BasePresenter<StsView>() {

	/**
	 * Reading a lateinit property before it is assigned throws, so this must be set before
	 * onFirstViewAttach, and before saveSts runs its add branch.
	 */
	lateinit var arguments: Bundle

	/**
	 * A non-null value means edit mode: saveSts takes the update path and updateSaveState has a
	 * baseline to compare against.
	 */
	private var sts: Sts? = null

	/**
	 * Its id is passed to the update use case as ownerId, which is null when no owner was loaded.
	 */
	private var renroTo: RenroTo? = null

	private fun normalizeSts(stsIn: Sts) = stsIn.copy(
		number = stsIn.number.formatDocumentNumber(),
		issueDate = formatIssueDate(stsIn.issueDate),
	)

	/**
	 * Converts a year-first dashed date into day-first dotted form, so the loaded value matches
	 * the format the view edits and compares.
	 */
	private fun formatIssueDate(date: String) =
		DateUtils.reformatDate(date, "yyyy-MM-dd", "dd.MM.yyyy")

	/**
	 * Called only after a successful add. Transport counts as filled when any one of vin,
	 * enginePower, bodyNumber or markId has a value; owner counts as filled when any name field or
	 * the address is non-empty.
	 */
	private fun trackSaveEvent(stsData: StsData, renroToData: RenroToData) {
		val transportFilled = stsData.vin.isNotEmpty() ||
			stsData.enginePower.isPositive() ||
			stsData.bodyNumber.isNotEmpty() ||
			stsData.markId.isNotEmpty()
		val ownerFilled = renroToData.surname.isNotEmpty() ||
			renroToData.name.isNotEmpty() ||
			renroToData.patronymic.isNotEmpty() ||
			renroToData.address.isNotEmpty()

		analyticsManager.emit(
			R.string.event_profile_save_sts, mapOf(
				context.getString(R.string.event_profile_save_sts_param_sts) to true,
				context.getString(R.string.event_profile_save_sts_param_transport) to transportFilled,
				context.getString(R.string.event_profile_save_sts_param_owner) to ownerFilled
			)
		)
	}

	fun setClearButtonVisible(text: String) {
		viewState.setSaveButtonEnabled(text.isNotEmpty())
	}

	/**
	 * For code 0, orThrow makes a missing brand or model extra fail instead of passing null to the
	 * view.
	 */
	fun handleActivityResult(requestCode: Int, data: Intent?) {
		when (requestCode) {
			// car brand and model picked
			0 -> {
				val brand = data?.getParcelableExtra<CarBrand>("extra_brand").orThrow()
				val model = data?.getParcelableExtra<CarModel>("extra_model").orThrow()
				viewState.setCarBrandAndModel(brand, model)
				viewState.setSaveButtonEnabled(true)
			}
			// owner address entered
			1 -> viewState.showTextError(
				data?.getStringExtra("extra_address").orEmpty()
			)
		}
	}

	/**
	 * Returns early in add mode because there is no cached record to compare. markModel is checked
	 * against mark and model joined by a single space. Owner fields are compared with empty
	 * strings when no owner is cached.
	 */
	fun updateSaveState(stsData: StsData, renroToData: RenroToData) {
		val sts = sts ?: return
		val changeSts = stsData.number != sts.number
			|| stsData.issueDate != sts.issueDate
			|| stsData.markModel != "${sts.mark} ${sts.model}"
			|| stsData.enginePower != sts.enginePower
			|| stsData.vin != sts.vin
			|| stsData.bodyNumber != sts.bodyNumber
		val changeOwner = renroToData.name != this.renroTo?.name.orEmpty()
			|| renroToData.surname != this.renroTo?.surname.orEmpty()
			|| renroToData.patronymic != this.renroTo?.patronymic.orEmpty()
			|| renroToData.address != this.renroTo?.address.orEmpty()
		val change = changeSts || changeOwner
		viewState.setProgressVisible(change)
		viewState.setSaveButtonEnabled(stsData.markModel.isNotEmpty())
	}

	override fun onFirstViewAttach() {
		// -1 is the default when the id is absent, and it selects add mode.
		val transportId = arguments.getLong("argument_id", -1L)
		if (transportId == -1L) {
			viewState.showTitleRes(R.string.profile_sts_title_add)
			viewState.showMessageRes(R.string.profile_button_add)
		} else {
			launchSingleWithParams(
				getStsAndOwnerUseCase,
				transportId
			) {
				onSuccess { (sourceSts, owners) ->
					val sts = normalizeSts(sourceSts)
					// Only the first owner is kept; an empty list leaves renroTo null.
					val renroTo = owners.firstOrNull()
					this@ProfileStsPresenter.sts = sts
					this@ProfileStsPresenter.renroTo = renroTo
					viewState.setProgressVisible(false)
					viewState.showTitleRes(R.string.profile_sts_title_edit)
					viewState.showMessageRes(R.string.profile_button_save)
					viewState.showStsInfo(sts, renroTo)
				}
			}
		}
	}

	/**
	 * Returns true when any field is invalid. A number shorter than 10 characters fails. A blank
	 * issueDate passes and only a non-empty invalid one fails. An empty vin passes, a vin of 1 to
	 * 16 characters fails, and one of 17 characters passes.
	 */
	fun validateStsData(data: StsData): Boolean {
		val numberError = data.number.length < 10
		val issueDateError = DateUtils.isDateInvalid(data.issueDate) &&
			data.issueDate.isNotEmpty()
		val vinError = data.vin.length in 1..16
		viewState.setControlsState(numberError, issueDateError, vinError)
		return numberError || issueDateError || vinError
	}

	fun saveSts(stsData: StsData, renroToData: RenroToData) {
		val hasError = validateStsData(stsData)
		if (hasError) return
		// A cached record means editing, so the update use case gets both the old record and the
		// new data.
		sts?.let { sts ->
			launchSingleWithParams(
				updateStsAndOwnerUseCase,
				StsUpdateUseCase.Params(
					transportId = sts.transportId,
					sts = sts,
					stsData = stsData,
					ownerId = renroTo?.id,
					ownerData = renroToData
				)
			) {
				onSuccess { (sts, owner) ->
					viewState.showMessage(context.getString(R.string.profile_sts_updated))
					this@ProfileStsPresenter.sts = sts
					renroTo = owner
					// Widgets are refreshed before exit so they show the saved record.
					widgetSyncModel.refreshWidgets()
					viewState.exit()
				}
			}
		} ?: run {
			// Falls back to -1 when the argument is absent, and that value is passed to the add
			// use case unchanged.
			val transportId = arguments.getLong("argument_transport_id", -1)
			launchSingleWithParams(
				addStsAndOwnerUseCase,
				StsSyncUseCase.Params(
					transportId = transportId,
					stsData = stsData,
					ownerData = renroToData
				)
			) {
				onSuccess { (sts, renroTo) ->
					trackSaveEvent(stsData, renroToData)
					viewState.showMessage(context.getString(R.string.profile_sts_added))
					this@ProfileStsPresenter.sts = sts
					this@ProfileStsPresenter.renroTo = renroTo
					widgetSyncModel.refreshWidgets()
					viewState.exit()
				}
			}
		}
	}

	fun showStsPicker() {
		viewState.showBrands()
	}

	fun closeScreen() {
		viewState.exit()
	}

	fun openOwnerScreen() {
		viewState.openChooseModel()
	}

	fun showCarPicker() {
		viewState.showEmptyState()
	}

	data class StsData(
		val number: String,
		val issueDate: String,
		val markId: String,
		val modelId: String,
		val markModel: String,
		val enginePower: Double?,
		val vin: String,
		val bodyNumber: String,
	) {
		/**
		 * The number is sent with whitespace stripped. The map is mutable so that enginePower can
		 * be added only when it is non-null.
		 */
		fun toMap() = mutableMapOf<String, Any>(
			"stsNumber" to number.removeWhitespace(),
			"issueDate" to issueDate,
			"markId" to markId,
			"modelId" to modelId,
			"vin" to vin,
			"bodyNumber" to bodyNumber,
		).apply { enginePower?.let { put("enginePower", it) } }
	}

	data class RenroToData(
		val surname: String,
		val name: String,
		val patronymic: String,
		val address: String,
	) {
		/**
		 * The address is sent under the registrationAddress key.
		 */
		fun toMap() = mapOf(
			"name" to name,
			"surname" to surname,
			"patronymic" to patronymic,
			"registrationAddress" to address,
		)
	}
}
