/*
 * Shows the result of finding a transport number and decides where the user goes next. On first
 * attach it pushes the toolbar title, the number text, the title, the description and the action
 * text to the view state, and it emits an analytics event. restoreState must run before
 * onFirstViewAttach, because numberData is lateinit and every derived value reads it. On continue
 * it either opens MainActivity on a tab chosen from debtType or the number type, or, for an STS
 * number without a plate, loads the transport and opens a document screen.
 */
package ru.syredex.android.uin.find

import android.content.Context
import android.content.Intent
import android.os.Bundle

import analytics2.EventTracker
import analytics2.EventTracker.PaymentType

import app.db.sts.FullTransportByStsNumber
import app.debt.TransportNumber
import app.loading.BaseSuccessPresenter
import app.models.ChargeType
import app.settings3.FeatureManager
import app.uin.UinInfoSyncer
import app.util.PlateNumberFormatter
import app.util.requireValue

import cards.DocumentType

import app.uinfind.PayByUinFindCallbacks
import app.uinfind.PayByUinFindView

import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.main.MainActivity
import ru.syredex.android.profile.grz.AddOnlyGrzActivity
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity

import ru.rosinsurances.android.R

class PayByUinFindPresenter(
    private val context: Context,
    private val model: UinInfoSyncer,
    private val analyticsManager: EventTracker,
    private val featureManager: FeatureManager
) : BasePresenter<PayByUinFindView>(), PayByUinFindCallbacks {

    /**
     * Set only in restoreState; reading it before that throws, because it is lateinit.
     */
    private lateinit var numberData: TransportNumber
    /**
     * Null when the bundle has no debt type. When it is set, it decides the MainActivity tab ahead
     * of the number type and is passed on to the debt document screen.
     */
    private var debtType: ChargeType? = null

    /**
     * The add-plate prompt is used only for an STS number with no plate; every other case gets the
     * plain OK text, and descriptionRes below follows the same rule.
     */
    private val actionTextRes: Int
        get() {
            return if (numberData.newNumberType == "STS_NUMBER" && !numberData.hasVehiclePlate) {
                R.string.pay_by_order_action_add_vehicle_plate
            } else {
                R.string.pay_by_order_action_ok
            }
        }

    private val descriptionRes: Int
        get() {
            return if (numberData.newNumberType == "STS_NUMBER" && !numberData.hasVehiclePlate) {
                R.string.pay_by_order_desc_no_vehicle_plate
            } else {
                R.string.pay_by_order_desc
            }
        }

    /**
     * debtType wins over the number type: an INN number with debtType FINE still opens tag_fines.
     * Without debtType, a driver number or an STS number with a plate opens fines, and every other
     * type, INN included, opens taxes.
     */
    private fun createMainActivityIntent(): Intent {
        val currentDebtType = debtType
        val tabTag = if (currentDebtType != null) {
            when (currentDebtType) {
                ChargeType.FINE -> "tag_fines"
                ChargeType.TAX -> "tag_taxes"
            }
        } else {
            when (numberData.newNumberType) {
                "DRIVER_NUMBER" -> "tag_fines"
                "STS_NUMBER" ->
                    // Without a plate number the user is sent to the profile to add one
                    if (!numberData.hasVehiclePlate) {
                        "tag_profile"
                    } else {
                        "tag_fines"
                    }
                else -> "tag_taxes"
            }
        }
        return MainActivity.createIntent(context, tabTag)
    }

    /**
     * Only STS numbers go through PlateNumberFormatter; other numbers are shown as stored.
     */
    private fun getNumberText(): String {
        return if (numberData.newNumberType == "STS_NUMBER") {
            PlateNumberFormatter.instance.format(numberData.number)
        } else {
            numberData.number
        }
    }

    /**
     * Unknown number types fall back to the STS title, as getScreenNameRes does for the screen
     * name.
     */
    private fun getTitleRes(): Int {
        return when (numberData.newNumberType) {
            "DRIVER_NUMBER" -> R.string.pay_by_order_title_dl
            "STS_NUMBER" -> R.string.pay_by_order_title_sts
            "INN_NUMBER" -> R.string.pay_by_order_title_inn
            else -> R.string.pay_by_order_title_sts
        }
    }

    private fun getScreenNameRes(): Int {
        return when (numberData.newNumberType) {
            "DRIVER_NUMBER" -> R.string.pay_by_order_screen_name_find_dl
            "STS_NUMBER" -> R.string.pay_by_order_screen_name_find_sts
            "INN_NUMBER" -> R.string.pay_by_order_screen_name_find_inn
            else -> R.string.pay_by_order_screen_name_find_sts
        }
    }

    private fun openDocumentScreen() {
        // Looks up the transport by numberData.number and, on success, opens a screen for that
        // transport entity's id; this presenter handles only the loaded-data path.
        subscribeSingle(model.findByNumber(numberData.number), object : BaseSuccessPresenter<FullTransportByStsNumber>({ viewState }) {
            override fun onDataLoaded(data: FullTransportByStsNumber) {
                // Feature flag 338 switches to the screen that only adds a plate number
                val intent =
                    if (featureManager.isEnabled(338)) {
                        AddOnlyGrzActivity.createIntent(context, data.fullTransport.transportEntity.id)
                    } else {
                        ProfileCommonDocumentActivity.createDebtIntent(
                            context,
                            DocumentType.TRANSPORT,
                            data.fullTransport.transportEntity.id,
                            debtType
                        )
                    }
                viewState.openScreen(intent)
            }
        })
    }

    /**
     * An unmatched type still emits the found event, but with an empty map; an INN number also
     * emits a second, plain event.
     */
    private fun trackFoundEvent(numberType: String) {
        val paymentType = when (numberType) {
            "DRIVER_NUMBER" -> PaymentType.DRIVER_NUMBER
            "STS_NUMBER" -> PaymentType.STS_NUMBER
            "INN_NUMBER" -> PaymentType.INN_NUMBER
            else -> null
        }
        val eventData = mutableMapOf<String, Any?>()
        if (paymentType != null) {
            eventData["type"] = paymentType.value
        }
        analyticsManager.emit(R.string.event_pay_by_order_found, eventData)
        if (paymentType == PaymentType.INN_NUMBER) {
            analyticsManager.trackPlainEvent(R.string.event_pay_by_order_found_inn)
        }
    }

    override fun onContinueClicked(isUpdateClicked: Boolean) {
        // With update clicked, the plate check is skipped and MainActivity always opens; with a
        // null debtType, an STS number without a plate then lands on tag_profile.
        if (isUpdateClicked) {
            viewState.openScreen(createMainActivityIntent())
        } else {
            if (numberData.newNumberType == "STS_NUMBER" && !numberData.hasVehiclePlate) {
                openDocumentScreen()
            } else {
                viewState.openScreen(createMainActivityIntent())
            }
        }
    }

    /**
     * Reads numberData, so restoreState must already have run.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setToolbarTitle(getScreenNameRes())
        viewState.showNumberInfo(getNumberText(), getTitleRes(), descriptionRes, actionTextRes)
        trackFoundEvent(numberData.newNumberType)
    }

    fun restoreState(bundle: Bundle) {
        // extra_data is required, but extra_debt_type may be missing, which leaves debtType null.
        numberData = bundle.getParcelable<TransportNumber>("extra_data").requireValue()
        debtType = bundle.getParcelable("extra_debt_type")
    }
}
