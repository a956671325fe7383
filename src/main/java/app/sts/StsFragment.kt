/*
 * Drives a form for editing an STS record and its owner, sending edits to a Moxy presenter and
 * showing whatever the presenter returns through the StsView callbacks. initViews finds each
 * TextInputLayout. Most fields get bindFocusWatcher, so any text change sends collectStsData and
 * collectOwnerData to updateSaveState, and losing focus triggers validateStsData. The number field
 * uses a custom on-screen keyboard instead, and its letter keys are switched on or off by the
 * current text length. Brand and model ids are kept in tilModel's tag as "brandId/modelId":
 * setCarBrandAndModel writes it and collectStsData splits it back. Child screens are added to
 * flContainer with this fragment as target, and onActivityResult passes their results to the
 * presenter.
 */
package app.sts

import address.AddressSearchFragment
import android.content.Intent
import android.inputmethodservice.Keyboard
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.carmodel.ChooseModelFragment
import app.loading.LoadingDialog
import app.text.applyMask
import app.util.ChangeTrackingTextWatcher
import app.util.addTextChangedListener
import app.util.getErrorMessage
import app.util.getFontCompat
import app.util.getTextOrEmpty
import app.util.hideKeyboard
import app.util.removeMultiLineFlag
import app.util.setErrorState
import app.util.setInputMask
import app.util.setTextWithoutHintAnimation
import app.util.showToastMessage
import app.util.toPlainDecimalString
import basefragment.BaseBackFragment
import com.google.android.material.textfield.TextInputLayout
import keyboard.KeyboardHelper
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView
import ru.syredex.android.profile.entities.RenroTo
import ru.syredex.android.profile.transport.sts.ProfileStsPresenter
import ru.syredex.android.profile.transport.sts.model.entities.CarBrand
import ru.syredex.android.profile.transport.sts.model.entities.CarModel
import ru.rosinsurances.android.R

class StsFragment : BaseBackFragment(R.layout.fragment_profile_sts), StsView {

    /**
     * The presenter is created lazily and receives this fragment's arguments, so it can read
     * ARG_ID and ARG_TRANSPORT_ID; Bundle.EMPTY is used when no arguments were set, so the
     * presenter never gets null.
     */
    private val presenter: ProfileStsPresenter by moxyPresenter {
        App.appComponent().profileStsPresenter().apply {
            arguments = this@StsFragment.arguments ?: Bundle.EMPTY
        }
    }

    private lateinit var toolBar: Toolbar

    private lateinit var tilNumber: TextInputLayout
    private lateinit var tilIssueDate: TextInputLayout
    private lateinit var tilModel: TextInputLayout
    private lateinit var tilEnginePower: TextInputLayout
    private lateinit var tilVin: TextInputLayout
    private lateinit var tilBodyNumber: TextInputLayout
    private lateinit var tilSurname: TextInputLayout
    private lateinit var tilName: TextInputLayout
    private lateinit var tilPatronymic: TextInputLayout
    private lateinit var tilAddress: TextInputLayout
    private lateinit var ivClearModel: ImageView
    private lateinit var btnAccept: Button
    private lateinit var keyboard: CustomKeyboardView

    override fun View.initViews() {
        toolBar = findViewById(R.id.app_toolbar)
        toolBar.setNavigationOnClickListener {
            presenter.closeScreen()
        }

        keyboard = findViewById(R.id.keyboard)
        KeyboardHelper.bind(keyboard, activity)

        tilNumber = findViewById<TextInputLayout>(R.id.tilNumber).also { text ->
            text.editText?.removeMultiLineFlag()
            // Every edit of the number sends both data sets again, so the presenter recomputes the
            // save state from the whole form and not only from this field.
            text.addTextChangedListener { _, _, _, _ ->
                presenter.updateSaveState(collectStsData(), collectOwnerData())
            }

            text.editText?.let { editText ->
                with(editText) {
                    // The AllCaps filter upper-cases typed letters before they reach the text.
                    filters = arrayOf(InputFilter.AllCaps())
                }
                // The first element of numberPatterns is the mask string and the second is the
                // regex.
                editText.applyMask(numberPatterns)

                // This listener is set here instead of through bindFocusWatcher because a view
                // holds only one focus listener, so it repeats the blur validation itself. On
                // focus it hides the system keyboard and loads a fresh layout into the custom
                // keyboard before showing it.
                editText.setOnFocusChangeListener { view, hasFocus ->
                    if (hasFocus) {
                        if (activity != null) {
                            activity?.hideKeyboard()
                        }
                        keyboard.keyboard = Keyboard(editText.context, R.xml.keyboard_cyrrilic)
                        keyboard.show()
                    } else {
                        keyboard.hide()
                    }
                    if (!hasFocus) {
                        presenter.validateStsData(collectStsData())
                    }
                }

                // Returning true consumes the touch, so the EditText's own touch handling never
                // runs; focus is therefore requested by hand and the custom keyboard is shown on
                // every tap.
                editText.setOnTouchListener { v, event ->
                    if (!v.isFocused) {
                        v.requestFocus()
                    }
                    keyboard.show()
                    true
                }

                // Letters are only allowed while typing the series part of the number
                keyboard.lettersDisable = editText.text.length !in 2..4

                // The length counts the mask's spaces as well. With "12" (length 2) through "12 X"
                // (length 4), the next character goes to positions 2 to 4 and letters are enabled.
                // From length 5, such as "12 XX", only digits remain.
                ChangeTrackingTextWatcher.addTextChangedListener(editText) { before, _, new, after ->
                    val length = (before + new + after).length
                    keyboard.lettersDisable = length !in 2..4
                }
            }
        }
        tilIssueDate = findViewById<TextInputLayout>(R.id.tilIssueDate).also { text ->
            text.editText?.removeMultiLineFlag()
            // The field accepts digits only, in two-digit, two-digit and four-digit groups with
            // the dots inserted.
            text.setInputMask("[00].[00].[0000]")
            bindFocusWatcher(text)
        }

        tilModel = findViewById<TextInputLayout>(R.id.tilModel).also { text ->
            text.editText?.removeMultiLineFlag()
            text.editText?.setOnClickListener { presenter.openOwnerScreen() }
            // The clear-button visibility is recomputed from the full text after each change.
            text.addTextChangedListener { before, _, new, after ->
                presenter.setClearButtonVisible(before + new + after)
            }
            bindFocusWatcher(text)
        }
        tilEnginePower = findViewById<TextInputLayout>(R.id.tilEnginePower).also {
            it.editText?.removeMultiLineFlag()
            bindFocusWatcher(it)
        }
        tilVin = findViewById<TextInputLayout>(R.id.tilVin).also { text ->
            text.editText?.removeMultiLineFlag()
            bindFocusWatcher(text)
        }
        tilBodyNumber = findViewById<TextInputLayout>(R.id.tilBodyNumber).also { text ->
            text.editText?.removeMultiLineFlag()
            bindFocusWatcher(text)
        }
        tilSurname = findViewById<TextInputLayout>(R.id.tilSurname).also { text ->
            text.editText?.removeMultiLineFlag()
            bindFocusWatcher(text)
        }
        tilName = findViewById<TextInputLayout>(R.id.tilName).also { text ->
            text.editText?.removeMultiLineFlag()
            bindFocusWatcher(text)
        }
        tilPatronymic = findViewById<TextInputLayout>(R.id.tilPatronymic).also { text ->
            text.editText?.removeMultiLineFlag()
            bindFocusWatcher(text)
        }
        tilAddress = findViewById<TextInputLayout>(R.id.tilAddress).also { text ->
            text.typeface = context.getFontCompat(R.font.roboto_regular)
            text.editText?.setOnClickListener { presenter.showStsPicker() }
            bindFocusWatcher(text)
        }

        ivClearModel = findViewById<ImageView>(R.id.ivClearModel).also {
            it.setOnClickListener { presenter.showCarPicker() }
        }
        btnAccept = findViewById<Button>(R.id.btnAccept).also {
            it.setOnClickListener { presenter.saveSts(collectStsData(), collectOwnerData()) }
        }
    }

    private fun collectOwnerData(): ProfileStsPresenter.RenroToData {
        val surname = tilSurname.getTextOrEmpty()
        val name = tilName.getTextOrEmpty()
        val patronymic = tilPatronymic.getTextOrEmpty()
        val address = tilAddress.getTextOrEmpty()
        return ProfileStsPresenter.RenroToData(surname, name, patronymic, address)
    }

    private fun collectStsData(): ProfileStsPresenter.StsData {
        // Without a tag the fallback "/" splits into two empty strings, so indexes 0 and 1 both
        // exist; a tag of "12/345" gives brand "12" and model "345".
        val data = (tilModel.tag ?: "/").toString()
        val ignoreEmpty = data.split("/")
        val carBrandId = ignoreEmpty[0]
        val carModelId = ignoreEmpty[1]
        val number = tilNumber.getTextOrEmpty()
        val issueDate = tilIssueDate.getTextOrEmpty()
        val carBrandAndModel = tilModel.getTextOrEmpty()
        // Text that does not parse becomes null, so "" or "abc" gives null and "150.5" gives
        // 150.5.
        val transportEngine = tilEnginePower.getTextOrEmpty().toDoubleOrNull()
        val vin = tilVin.getTextOrEmpty()
        val bodyNumber = tilBodyNumber.getTextOrEmpty()

        return ProfileStsPresenter.StsData(
            number = number,
            issueDate = issueDate,
            markId = carBrandId,
            modelId = carModelId,
            markModel = carBrandAndModel,
            enginePower = transportEngine,
            vin = vin,
            bodyNumber = bodyNumber,
        )
    }

    /**
     * The presenter decides each error flag, and only these three fields show error states.
     */
    override fun setControlsState(numberError: Boolean, issueDateError: Boolean, vinError: Boolean) {
        tilNumber.setErrorState(numberError)
        tilIssueDate.setErrorState(issueDateError)
        tilVin.setErrorState(vinError)
    }

    override fun setSaveButtonEnabled(isEnabled: Boolean) {
        ivClearModel.setVisibility(if (isEnabled) View.VISIBLE else View.GONE)
    }

    /**
     * Adds the address search screen, seeded with the current address text and targeted at this
     * fragment with REQ_ADDRESS. It goes on the back stack so that back returns to this form.
     */
    override fun showBrands() {
        fragmentManager?.beginTransaction()
            ?.add(
                R.id.flContainer, AddressSearchFragment
                    .newInstance(tilAddress.getTextOrEmpty())
                    .apply { setTargetFragment(this@StsFragment, REQ_ADDRESS) }
            )
            ?.addToBackStack(null)
            ?.commit()
    }

    /**
     * The model chooser reports back through onActivityResult under REQ_MODEL.
     */
    override fun openChooseModel() {
        fragmentManager?.beginTransaction()
            ?.add(
                R.id.flContainer, ChooseModelFragment().apply {
                    setTargetFragment(this@StsFragment, REQ_MODEL)
                }
            )
            ?.addToBackStack(null)
            ?.commit()
    }

    /**
     * Nothing happens when the fragment is detached and fragmentManager is null.
     */
    override fun showContent() {
        fragmentManager?.let {
            LoadingDialog.dismiss(it)
        }
    }

    override fun showLoading() {
        fragmentManager?.let {
            LoadingDialog.show(it)
        }
    }

    override fun exit() {
        if (activity != null) {
            activity?.finish()
        }
    }

    /**
     * The tag is cleared along with the text, so collectStsData then sends empty brand and model
     * ids.
     */
    override fun showEmptyState() {
        tilModel.setTextWithoutHintAnimation("")
        tilModel.tag = null
    }

    /**
     * The message is resolved from the payload using the current context, and it is skipped when
     * the fragment is detached.
     */
    override fun showError(payload: Bundle) {
        context?.let { it.showToastMessage(payload.getErrorMessage(it)) }
    }

    override fun showTitleRes(titleRes: Int) = with(toolBar) {
        setTitle(titleRes)
    }

    override fun showMessageRes(messageRes: Int) {
        btnAccept.setText(messageRes)
    }

    override fun showMessage(text: String) {
        context?.let {
            it.showToastMessage(text)
        }
    }

    override fun setProgressVisible(isVisible: Boolean) {
        btnAccept.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }

    /**
     * Only the first back press while the custom keyboard is visible is consumed, and it just
     * hides the keyboard; a later press returns false.
     */
    override fun shouldInterceptBack(): Boolean =
        if (keyboard.visibility == View.VISIBLE) {
            keyboard.hide()
            true
        } else {
            false
        }

    override fun setCarBrandAndModel(brand: CarBrand, model: CarModel) {
        tilModel.setTextWithoutHintAnimation("${brand.name} ${model.name}")
        // The tag uses the "brandId/modelId" format that collectStsData splits on "/".
        tilModel.tag = "${brand.id}/${model.id}"
    }

    override fun showTextError(address: String?) {
        tilAddress.setTextWithoutHintAnimation(address.orEmpty())
    }

    /**
     * Only the request code and data are passed on; resultCode is not.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        presenter.handleActivityResult(requestCode, data)
    }

    /**
     * Attaches both generic handlers to a field: a save-state refresh on each text change and STS
     * validation when focus is lost.
     */
    private fun bindFocusWatcher(view: TextInputLayout) {
        view.addTextChangedListener { _, _, _, _ ->
            presenter.updateSaveState(collectStsData(), collectOwnerData())
        }
        view.editText?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                presenter.validateStsData(collectStsData())
            }
        }
    }

    /**
     * The model text is filled only when both mark and model are non-empty, and the tag is not set
     * here. When owner is null, the four owner fields keep their current text.
     */
    override fun showStsInfo(sts: Sts, owner: RenroTo?) {
        tilNumber.setTextWithoutHintAnimation(sts.number)
        tilIssueDate.setTextWithoutHintAnimation(sts.issueDate)
        if (sts.mark.isNotEmpty() && sts.model.isNotEmpty()) {
            tilModel.setTextWithoutHintAnimation("${sts.mark} ${sts.model}")
        }
        tilEnginePower.setTextWithoutHintAnimation(sts.enginePower.toPlainDecimalString())
        tilVin.setTextWithoutHintAnimation(sts.vin)
        tilBodyNumber.setTextWithoutHintAnimation(sts.bodyNumber)
        owner?.let {
            tilSurname.setTextWithoutHintAnimation(it.surname)
            tilName.setTextWithoutHintAnimation(it.name)
            tilPatronymic.setTextWithoutHintAnimation(it.patronymic)
            tilAddress.setTextWithoutHintAnimation(it.address)
        }
    }

    companion object {
        // Input mask and validation pattern for the STS number
        private val numberPatterns =
            "00 \u0425\u0425 000000" to Regex("^\\d{2} [\\d\u0410-\u042F]{2} \\d{6}\$")

        /**
         * The record id may be null; bundleOf stores it as null under ARG_ID next to the transport
         * id.
         */
        fun newInstance(transportId: Long, id: Long?) = StsFragment().apply {
            arguments = bundleOf(
                ARG_ID to id,
                ARG_TRANSPORT_ID to transportId
            )
        }
    }
}

private const val ARG_ID = "argument_id"
private const val ARG_TRANSPORT_ID = "argument_transport_id"
/**
 * These request codes let onActivityResult tell results from the model chooser and the address
 * search apart.
 */
private const val REQ_MODEL = 0
private const val REQ_ADDRESS = 1
