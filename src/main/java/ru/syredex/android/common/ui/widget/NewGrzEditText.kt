/*
 * Splits one masked value over two DrawHintEditText fields, number and region, which are joined by
 * a space once hasSeparator is set. An edit in either field runs updateNumber or updateRegion.
 * That call rebuilds text, keeps only the numberMasks whose start matches the shape of text, and
 * rolls the edit back through setGrz when no mask is left. Otherwise it sets the field hints from
 * the first matching mask and reports the next allowed characters to charListener. numberText,
 * regionText and hasSeparator are the shared state that every path reads and writes, and clearText
 * decides which field gets focus.
 */
package ru.syredex.android.common.ui.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.phone.PhoneMaskInput
import ru.rosinsurances.android.R
import app.util.ChangeTrackingTextWatcher
import java.util.Locale

class NewGrzEditText(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs),
    PhoneMaskInput {

    private lateinit var etNumber: DrawHintEditText
    private lateinit var etRegion: DrawHintEditText

    private var hasSeparator = false

    private var hintAnimator: Animator? = null

    private var clearEnabled: Boolean = false

    private var numberText: String? = null

    private var regionText: String? = null

    private var numberMasks: List<String> = listOf()
    private var matchingMasks: List<String> = listOf()

    private var charListener: ((Set<Char>) -> Unit)? = null
    private var clearTextListener: (() -> Unit)? = null

    val text: String
        get() = (numberText ?: "") + (if (hasSeparator) " " else "") + (regionText ?: "")

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        inflate(context, R.layout.view_new_grz_edittext, this)
        etNumber = findViewById(R.id.etNumber)
        etRegion = findViewById(R.id.etRegion)
        etNumber.onFocusChangeListener = OnFocusChangeListener { v, newHasFocus ->
            handleNumberFocus(v, newHasFocus)
        }
        etNumber.setOnTouchListener { v, event ->
            handleNumberTouch(v, event)
        }
        etRegion.onFocusChangeListener = OnFocusChangeListener { v, newHasFocus ->
            handleRegionFocusChange(v, newHasFocus)
        }
        etRegion.setOnTouchListener { v, event ->
            handleRegionTouch(v, event)
        }
        etNumber.requestFocus()
        // The callback gets the unchanged text before the edit, the replaced part, the inserted
        // part and the text after it.
        with(ChangeTrackingTextWatcher) { etNumber.attach { _, before, old, new, after ->
            updateNumber(before, old, new, after)
        } }
        with(ChangeTrackingTextWatcher) { etRegion.attach { _, before, old, new, after ->
            updateRegion(before, old, new, after)
        } }
        // Backspace in an empty region field removes the last number character and moves focus back
        etRegion.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                // The key listener runs before the deletion, so this is the region text as it
                // stands before it.
                regionText = etRegion.text?.toString()
                if (regionText.isNullOrEmpty()) {
                    hasSeparator = false
                    numberText = numberText?.dropLast(1)
                    etNumber.setText(numberText)
                    etNumber.requestFocus()
                }
            }
            // Returning false still passes the key on to the field.
            return@setOnKeyListener false
        }
        // This replaces the listener set earlier, so handleRegionFocusChange is not called and
        // handleRegionFocus is.
        etRegion.onFocusChangeListener = OnFocusChangeListener { v, newHasFocus ->
            handleRegionFocus(v, newHasFocus)
        }
    }

    private fun handleRegionFocus(v: View, newHasFocus: Boolean) {
        if (newHasFocus) {
            // clearText may send focus straight back to etNumber if the number part is shorter
            // than the mask's first part.
            clearText()
        }
    }

    private fun updateNumber(
        before: String,
        cursor: String,
        changed: String,
        after: String
    ) {
        // The text before and after the edit is rebuilt from the watcher pieces.
        val old = before + cursor + after
        val new = before + changed + after
        numberText = new.uppercase(Locale.getDefault())
        // Masks matching the shape of the input: digits as 0, letters as \u0410
        var masks = mutableListOf<String>()
        numberMasks.forEach {
            // Built from the full text, separator and region included. A mask matches if it
            // starts with this shape.
            val numericMask = text.replace("[0-9]".toRegex(), "0")
            val numericMaskWithChar = numericMask.replace("[\u0410-\u042F]".toRegex(), "\u0410")
            if (it.startsWith(numericMaskWithChar)) {
                masks.add(it)
            }
        }
        matchingMasks = masks
        // With no matching mask the edit is undone. setGrz rewrites both fields from the restored
        // text and then refocuses.
        if (matchingMasks.isEmpty()) {
            numberText = old
            setGrz(text)
            return
        }
        // This is true only when exactly one mask is left and text is at most one character short
        // of it. Example: a mask of length 9 and text of length 8.
        clearEnabled = matchingMasks.size == 1 && text.length >= matchingMasks[0].length - 1
        // Each mask gives the character at the next input position, and masks that are already
        // used up give nothing. Example: masks "00 0" and "000" with text "00" give {' ', '0'}.
        val symbols = matchingMasks.mapNotNull {
            it.getOrNull(text.length)
        }.toMutableSet()
        if (new.isEmpty() && old.isNotEmpty()) {
            clearTextListener?.invoke()
        }
        // A space next means the number part is complete. '0' is added so a digit is allowed, and
        // the region focus is posted so it comes after this edit.
        if (symbols.contains(' ')) {
            symbols.add('0')
            hasSeparator = true
            etRegion.post { focusRegion() }
        }
        etNumber.setText(numberText)
        // The hint is the typed text plus the rest of the first mask. Example: "12" and "000 00"
        // give "120 00", so the number hint is "120" and the region hint is "00".
        setHint(text + matchingMasks[0].subSequence(text.length, matchingMasks[0].length))
        charListener?.invoke(symbols)
    }

    private fun updateRegion(
        before: String,
        cursor: String,
        changed: String,
        after: String
    ) {
        val old = before + cursor + after
        val new = before + changed + after
        regionText = new.uppercase(Locale.getDefault())
        var masks = mutableListOf<String>()
        numberMasks.forEach {
            val numericMask = text.replace("[0-9]".toRegex(), "0")
            val numericMaskWithChar = numericMask.replace("[\u0410-\u042F]".toRegex(), "\u0410")
            if (it.startsWith(numericMaskWithChar)) {
                masks.add(it)
            }
        }
        matchingMasks = masks
        // The region edit is rolled back the same way as a number edit.
        if (matchingMasks.isEmpty()) {
            regionText = old
            setGrz(text)
            return
        }
        clearEnabled = matchingMasks.size == 1 && text.length >= matchingMasks[0].length - 1
        val symbols = matchingMasks.mapNotNull {
            it.getOrNull(text.length)
        }.toMutableSet()
        etRegion.setText(new)
        setHint(text + matchingMasks[0].subSequence(text.length, matchingMasks[0].length))
        charListener?.invoke(symbols)
    }

    override fun clearText() {
        // Example: with the mask "000 00", number "000" and a separator, focus goes to region,
        // while number "00" keeps focus on number.
        val code = getFullNumber().split(" ")
        val numLength = code.getOrNull(0)?.length ?: 0
        val mask = matchingMasks.firstOrNull()?.split(" ")?.firstOrNull()
        val maskLength = mask?.length ?: 0
        val viewToFocus = when {
            numLength == 0 -> {
                etNumber
            }
            numLength == maskLength && hasSeparator -> {
                etRegion
            }
            else -> {
                etNumber
            }
        }
        // The focus change is posted so it runs after the current text or focus event.
        post { focusView(viewToFocus) }
    }

    private fun focusView(view: DrawHintEditText) {
        view.requestFocus()
    }

    private fun focusRegion() {
        etRegion.requestFocus()
    }

    private fun handleNumberFocus(view: View?, hasFocus: Boolean) {
    }

    // Consumes all touches on the number field
    private fun handleNumberTouch(view: View?, event: MotionEvent): Boolean {
        return true
    }

    private fun handleRegionFocusChange(view: View?, hasFocus: Boolean) {
    }

    // Consumes all touches on the region field
    private fun handleRegionTouch(view: View?, event: MotionEvent): Boolean {
        return true
    }

    override fun isValid(): Boolean = clearEnabled

    override fun setHint(hint: String) {
        // The part before the first space becomes the number hint and the next part becomes the
        // region hint. A missing part gives a null hint.
        val number = hint.split(" ")
        etNumber.hint = number.getOrNull(0)
        etRegion.hint = number.getOrNull(1)
    }

    override fun setGrz(grz: String?) {
        // Only the first two parts are used, and hasSeparator is set only for exactly two.
        // Example: "123" leaves regionText null and hasSeparator false.
        val code = grz?.split(" ") ?: emptyList()
        numberText = code.getOrNull(0)
        regionText = code.getOrNull(1)
        hasSeparator = code.size == 2
        etNumber.setText(numberText)
        etRegion.setText(regionText)
        clearText()
    }

    override fun getFullNumber(): String = text

    override fun setCharListener(listener: (Set<Char>) -> Unit) {
        charListener = listener
    }

    fun setClearTextListener(listener: () -> Unit) {
        clearTextListener = listener
    }

    /** A paste (several characters at once) into the number field is split as setGrz does. */
    fun addPasteActionListener() {
        // The check added != numberText skips the text that setGrz writes back, so this listener
        // does not set it again. Posting runs setGrz after this watcher callback returns.
        with(ChangeTrackingTextWatcher) { etNumber.attach { _, _, _, added, _ ->
            if (added.length > 1 && added != numberText) post { setGrz(added.uppercase(Locale.getDefault())) }
        } }
    }

    override fun reset() {
        if (hintAnimator?.isRunning == true) hintAnimator?.cancel()
        // Both fields are animated together. The start color comes from etNumber alone, and
        // invalidate redraws the hint paints that were changed directly.
        hintAnimator =
            if (text.isEmpty()) context.createColorAnimator(etNumber.hintPaint.color) {
                etNumber.hintPaint.color = it
                etRegion.hintPaint.color = it
                etNumber.invalidate()
                etRegion.invalidate()
            } else context.createColorAnimator(etNumber.currentTextColor) {
                etNumber.setTextColor(it)
                etRegion.setTextColor(it)
                etNumber.invalidate()
                etRegion.invalidate()
            }
        hintAnimator?.start()
    }

    override fun setNumberMasks(numberMasks: List<String>) {
        this.numberMasks = numberMasks
    }

    override fun getNumberMasks(): List<String> = numberMasks
}
