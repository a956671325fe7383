/*
 * Lets the user enter a vehicle licence plate under one of three vehicle-type tabs and, once the
 * input validates, passes the plate and an organization flag to the next step. The fragment
 * arguments built by toBundle supply the mode and an optional number and region. onViewCreated
 * picks one of two plate inputs, then wires the custom keyboard, tab switching and the accept
 * button, and finally preselects a tab from the arguments. A per-tab map of typed numbers lets
 * each tab restore its own text when revisited.
 */
package app.transfer

import android.graphics.Color
import android.inputmethodservice.Keyboard
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.models.LicensePlate
import app.phone.PhoneMaskInput
import app.textwatch.navOptions
import app.util.getColorCompat
import app.util.setBackgroundTintRes
import app.util.setClickableSpan
import keyboard.KeyboardHelper
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.widget.GrzEditText
import ru.syredex.android.common.ui.widget.NewGrzEditText
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.registration.inner.sts.AddStsFragmentDefault
import ru.syredex.android.registration.inner.sts.AddStsFragmentRegistration
import ru.rosinsurances.android.R

class AddGrzFragment : Fragment(R.layout.fragment_add_grz) {

    // arguments
    private val registrationType: RegistrationActivity.RegistrationMode
        get() = RegistrationActivity.RegistrationMode.fromValue(arguments?.getInt(ARGUMENT_TYPE))
    private val vehicleNumber: String?
        get() = arguments?.getString(ARGUMENT_VEHICLE_NUMBER)
    private val vehicleRegion: String?
        get() = arguments?.getString(ARGUMENT_VEHICLE_REGION)

    /**
     * Joins number and region with a space, so "A123BC" and "77" give "A123BC 77". It is null when
     * either argument is missing, and then no tab is preselected.
     */
    private val vehiclePlate: String?
        get() = formatPlate(vehicleNumber, vehicleRegion)

    private lateinit var autoTab: TextView
    private lateinit var motoTab: TextView
    private lateinit var trailerTab: TextView
    /**
     * Set in onViewCreated to whichever of the two plate widgets is shown, and every later use
     * depends on that assignment having happened.
     */
    private lateinit var plateInput: PhoneMaskInput
    private lateinit var organizationSwitch: SwitchCompat

    /**
     * Holds the number typed under each tab, keyed by the tab's view id. It is written when a tab
     * is left and read back when a tab is entered.
     */
    private val vehicleNumbers = mutableMapOf<Int, String>()
    /**
     * Id of the tab whose number plateInput currently holds. It starts at the auto tab, matching
     * the performClick in onViewCreated.
     */
    private var selectedTabId: Int = R.id.tvAuto

    private val featureFlags = App.appComponent().featureManager()

    private fun formatPlate(number: String?, region: String?): String? {
        return if (number != null && region != null) "$number $region" else null
    }

    /**
     * Parses the plate to choose its tab, and performClick runs that tab's click listener so its
     * masks are applied before the plate is written. When the parsed type is null no tab changes,
     * and the plate is written and recorded under the current tab.
     */
    private fun selectTabForNumber(plate: String) {
        val plateNumber = LicensePlate(plate)
        when (plateNumber.type) {
            LicensePlate.PlateType.AUTO -> { selectedTabId = R.id.tvAuto; autoTab.performClick() }
            LicensePlate.PlateType.MOTO -> { selectedTabId = R.id.tvMoto; motoTab.performClick() }
            LicensePlate.PlateType.TRAILER -> { selectedTabId = R.id.tvTrailer; trailerTab.performClick() }
            null -> {}
        }

        plateInput.setGrz(plate)
        vehicleNumbers[selectedTabId] = plate
    }

    /**
     * Empties the plate input every time the fragment returns to the foreground; onViewCreated has
     * already run by then, so plateInput is initialised.
     */
    override fun onResume() {
        super.onResume()
        plateInput.clearText()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val type = registrationType
        // Feature flag 260, together with registration mode, decides which plate widget is used.
        val newRegUi = featureFlags.isEnabled(260)

        val toolbar = view.findViewById<Toolbar>(R.id.app_toolbar).apply {
            title = getString(R.string.add_grz_title)
        }
        // ADD mode keeps the toolbar, and its navigation button acts like the system back.
        // REGISTRATION hides the toolbar.
        when (type) {
            RegistrationActivity.RegistrationMode.ADD -> {
                toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
            }
            RegistrationActivity.RegistrationMode.REGISTRATION -> {
                toolbar.visibility = View.GONE
            }
        }

        // Binds the custom keyboard to the activity and loads it with the plate key layout.
        val keyboardView = view.findViewById<CustomKeyboardView>(R.id.keyboard).apply {
            KeyboardHelper.bind(this, activity)
            setKeyboard(Keyboard(this@AddGrzFragment.context, R.xml.keyboard_grz))
        }

        val etGrz = view.findViewById<GrzEditText>(R.id.etGrz)
        val etNewGrz = view.findViewById<NewGrzEditText>(R.id.etNewGrz)

        // Only registration mode with the flag on uses the new widget, and every other case uses
        // the older one. The widget that is not used is hidden.
        if (type == RegistrationActivity.RegistrationMode.REGISTRATION && newRegUi) {
            etGrz.visibility = View.GONE
            etNewGrz.visibility = View.VISIBLE
            plateInput = etNewGrz

            etNewGrz.clearText()
        } else {
            etGrz.visibility = View.VISIBLE
            etNewGrz.visibility = View.GONE
            plateInput = etGrz

            etGrz.clearText()
        }

        organizationSwitch = view.findViewById(R.id.swOrganizationCar)
        val tvOffer = view.findViewById<TextView>(R.id.tvOffer)
        val offerColored = getString(R.string.registration_offer_span)
        val offer = getString(R.string.registration_offer_grz)
        // Tapping the highlighted part of the offer text opens the offer document. Nothing happens
        // if the fragment is detached from its activity.
        tvOffer.setClickableSpan(offer, offerColored) {
            activity?.let {
                val intent = DocumentActivity.createIntent(
                    it,
                    getString(R.string.registration_offer_title),
                    DocumentPresenter.DocumentType.OFFER
                )
                startActivity(intent)
            }
        }
        tvOffer.visibility = if (type == RegistrationActivity.RegistrationMode.REGISTRATION) View.VISIBLE else View.GONE

        autoTab = view.findViewById(R.id.tvAuto)
        motoTab = view.findViewById(R.id.tvMoto)
        trailerTab = view.findViewById(R.id.tvTrailer)

        // Tab handler shared by all three tab listeners. It highlights the tapped tab, loads that
        // vehicle type's masks and shows the first mask as the hint. Any id other than the three
        // tabs throws.
        fun selectTab(tv: View) {
            autoTab.setBackgroundColor(Color.TRANSPARENT)
            motoTab.setBackgroundColor(Color.TRANSPARENT)
            trailerTab.setBackgroundColor(Color.TRANSPARENT)

            tv.setBackgroundResource(R.drawable.bg_oval_button)
            tv.setBackgroundTintRes(R.color.base_white_gray)

            val masks = when (tv.id) {
                R.id.tvAuto -> PlateMasks.defaultMasks
                R.id.tvMoto -> PlateMasks.motoMasks
                R.id.tvTrailer -> PlateMasks.trailerMasks
                else -> throw UnsupportedOperationException()
            }

            plateInput.setNumberMasks(masks)
            plateInput.setHint(plateInput.getNumberMasks()[0])

            // keep the number typed under the previous tab and restore the one of the new tab
            vehicleNumbers[selectedTabId] = plateInput.getFullNumber()
            // A tab not visited yet has no entry in the map, so null is passed.
            plateInput.setGrz(vehicleNumbers[tv.id])

            // Updated last so that the save above lands under the tab being left.
            selectedTabId = tv.id
        }

        organizationSwitch.setOnCheckedChangeListener { _, isChecked ->
            context?.let {
                organizationSwitch.setTextColor(it.getColorCompat(if (isChecked) R.color.base_black else R.color.base_gray))
            }
        }
        // Shown only in registration mode while flag 212 is off.
        organizationSwitch.visibility = if (type != RegistrationActivity.RegistrationMode.REGISTRATION
            || featureFlags.isEnabled(212)
        ) View.GONE else View.VISIBLE

        // disable the keyboard's letter or digit keys when no such character can be typed next
        plateInput.setCharListener {
            // The letter keys are disabled when the characters passed to the listener contain no
            // letter, and the digit keys when they contain no digit.
            keyboardView.lettersDisable = !it.any { letter -> letter.isLetter() }
            keyboardView.numbersDisable = !it.any { number -> number.isDigit() }
        }

        autoTab.setOnClickListener(::selectTab)
        motoTab.setOnClickListener(::selectTab)
        trailerTab.setOnClickListener(::selectTab)
        // Applies the auto masks before any input. selectedTabId already equals this tab, so the
        // empty text is stored under it.
        autoTab.performClick()

        view.findViewById<Button>(R.id.btnAccept).apply {
            setOnClickListener {
                val isOrganization = organizationSwitch.isChecked
                // Invalid input is reset and no navigation happens.
                if (plateInput.isValid()) {
                    val plate = plateInput.getFullNumber()

                    // Registration mode goes through the navigation graph. Any other mode replaces
                    // flContainer with an animated transaction, and the back-stack entry lets back
                    // return to this screen.
                    when (type) {
                        RegistrationActivity.RegistrationMode.REGISTRATION -> {
                            findNavController().navigate(
                                R.id.addStsFragmentRegistration,
                                AddStsFragmentRegistration.createArgs(plate, type, isOrganization),
                                navOptions()
                            )
                        }
                        else -> activity?.let { activity ->
                            activity.supportFragmentManager.beginTransaction().apply {
                                setCustomAnimations(
                                    R.anim.slide_in_right,
                                    R.anim.slide_out_left,
                                    R.anim.slide_in_left,
                                    R.anim.slide_out_right
                                )
                                replace(
                                    R.id.flContainer,
                                    AddStsFragmentDefault.newInstance(plate, type, isOrganization)
                                )
                                addToBackStack(null)
                                commit()
                            }
                        }
                    }

                } else {
                    plateInput.reset()
                }
            }
        }

        // Runs last so that the tabs, listeners and masks exist. It fills the plate only when both
        // a number and a region were passed.
        vehiclePlate?.let(::selectTabForNumber)
    }

    companion object {

        private const val ARGUMENT_TYPE = "argument_type"
        private const val ARGUMENT_CAR_ID = "argument_car_id"
        private const val ARGUMENT_VEHICLE_NUMBER = "argument_vehicle_number"
        private const val ARGUMENT_VEHICLE_REGION = "argument_vehicle_region"

        fun newInstance(
            type: RegistrationActivity.RegistrationMode,
            carId: Long? = null,
            vehicleNumber: String? = null,
            vehicleRegion: String? = null,
        ) = AddGrzFragment().apply {
            // Arguments come from toBundle, so the getters above read the same keys.
            arguments = toBundle(type, carId, vehicleNumber, vehicleRegion)
        }

        /**
         * The mode is stored as its int value and read back through RegistrationMode.fromValue.
         */
        fun toBundle(
            type: RegistrationActivity.RegistrationMode,
            carId: Long?,
            vehicleNumber: String?,
            vehicleRegion: String?,
        ) = bundleOf(
                ARGUMENT_TYPE to type.value,
                ARGUMENT_CAR_ID to carId,
                ARGUMENT_VEHICLE_NUMBER to vehicleNumber,
                ARGUMENT_VEHICLE_REGION to vehicleRegion,
        )

    }

}
