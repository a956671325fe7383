/*
 * Helpers shared by the policy form screens: request-code strings keyed by form mode, date and
 * money formatting, passing results between navigation destinations, scrolling a list to a field
 * that shows an error, text and error handling for TextInputLayout, and date-picker limits. A
 * result travels by one screen writing into a back stack entry's SavedStateHandle with
 * setNavResult, while the screen owning that entry reads it through observeNavResult. Scrolling to
 * an error runs as posted work: find the item view, pick its first TextInputLayout with an error,
 * and scroll by that field's offset. If the item is not laid out yet, it scrolls near it and
 * retries once.
 */
package app.textwatch

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import app.model.screen.PolicyFormMode
import app.policy6.DateRange
import app.util.DateUtils
import app.util.getColorCompat
import app.util.print
import app.util.setTextWithoutHintAnimation
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import ru.syredex.android.common.entities.ValidationInfo
import ru.syredex.android.common.network.InternalServerException
import ru.syredex.android.policy.form.car.PolicyFormCarFragment
import ru.syredex.android.policy.form.car.PolicyFormCarPresenter
import ru.syredex.android.policy.form.drivers.PolicyFormDriversFragment
import ru.syredex.android.policy.form.drivers.PolicyFormDriversPresenter
import ru.syredex.android.policy.form.owner.PolicyFormOwnerFragment
import ru.syredex.android.policy.form.owner.PolicyFormOwnerPresenter
import ru.rosinsurances.android.R
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The fragment and presenter versions must return the same string for a mode, because one side
 * listens on the key the other writes to. The when has no else branch, so adding a mode forces a
 * change here.
 */
fun PolicyFormOwnerFragment.ownerRequestCode(screenType: PolicyFormMode): String =
    when (screenType) {
        PolicyFormMode.EDIT -> { "choose_name_to_edit_owner_request_code" }
        PolicyFormMode.CREATE -> { "choose_name_to_create_owner_request_code" }
    }

/**
 * Must stay equal to the owner fragment's code for the same mode.
 */
fun PolicyFormOwnerPresenter.ownerRequestCode(screenType: PolicyFormMode): String =
    when (screenType) {
        PolicyFormMode.EDIT -> { "choose_name_to_edit_owner_request_code" }
        PolicyFormMode.CREATE -> { "choose_name_to_create_owner_request_code" }
    }

fun PolicyFormOwnerFragment.addressRequestCode(screenType: PolicyFormMode): String =
    when (screenType) {
        PolicyFormMode.EDIT -> { "choose_address_to_edit_owner_request_code" }
        PolicyFormMode.CREATE -> { "choose_address_to_create_owner_request_code" }
    }

/**
 * Must stay equal to the owner fragment's address code for the same mode.
 */
fun PolicyFormOwnerPresenter.addressRequestCode(screenType: PolicyFormMode): String =
    when (screenType) {
        PolicyFormMode.EDIT -> { "choose_address_to_edit_owner_request_code" }
        PolicyFormMode.CREATE -> { "choose_address_to_create_owner_request_code" }
    }

//region Car Request Codes
fun PolicyFormCarFragment.carRequestCode(screenType: PolicyFormMode): String =
    when (screenType) {
        PolicyFormMode.EDIT -> { "choose_car_info_to_edit_car_request_code" }
        PolicyFormMode.CREATE -> { "choose_car_info_to_create_car_request_code" }
    }

/**
 * Must stay equal to the car fragment's code for the same mode.
 */
fun PolicyFormCarPresenter.carRequestCode(screenType: PolicyFormMode): String =
    when (screenType) {
        PolicyFormMode.EDIT -> { "choose_car_info_to_edit_car_request_code" }
        PolicyFormMode.CREATE -> { "choose_car_info_to_create_car_request_code" }
    }
//endregion

//region Driver Request Codes
fun PolicyFormDriversFragment.driversRequestCode(screenType: PolicyFormMode): String =
    when (screenType) {
        PolicyFormMode.EDIT -> { "choose_name_to_edit_drivers_request_code" }
        PolicyFormMode.CREATE -> {
            "choose_name_to_create_drivers_request_code" }
    }

/**
 * Must stay equal to the drivers fragment's code for the same mode.
 */
fun PolicyFormDriversPresenter.driversRequestCode(screenType: PolicyFormMode): String =
    when (screenType) {
        PolicyFormMode.EDIT -> { "choose_name_to_edit_drivers_request_code" }
        PolicyFormMode.CREATE -> {
            "choose_name_to_create_drivers_request_code" }
    }
//endregion

fun daysFromTodayCalendar(daysFromToday: Int): Calendar {
    // Starts from the current moment in the default time zone and keeps the time of day. Adding
    // DAY_OF_YEAR rolls across year ends, and a negative count goes back.
    val calendar = Calendar.getInstance()
    with(calendar) {
        add(Calendar.DAY_OF_YEAR, daysFromToday)
        return this
    }
}

/**
 * This is a local current-time value shifted by whole days, not a UTC midnight like the picker's
 * todayInUtcMilliseconds.
 */
fun daysFromTodayMillis(daysFromToday: Int): Long {
    val calendar = Calendar.getInstance()
    with(calendar) {
        add(Calendar.DAY_OF_YEAR, daysFromToday)
        return timeInMillis
    }
}

/**
 * Only InternalServerException yields data, its error message under "error_message". Any other
 * throwable gets the shared empty Bundle.
 */
fun Throwable.errorBundle(): Bundle = when (this) {
    is InternalServerException -> bundleOf("error_message" to error.message)
    else -> Bundle.EMPTY
}

/**
 * Only the vehiclePlate list is consulted. A null receiver, a null list or an empty list all give
 * defaultValue; ["bad"] gives "bad".
 */
fun ValidationInfo?.firstErrorOr(defaultValue: String?): String? =
    this?.vehiclePlate?.let { plateErrors ->
        if (plateErrors.isNotEmpty()) plateErrors[0] else null
    } ?: defaultValue

/**
 * A null date throws IllegalArgumentException from requireNotNull. Each date is converted from
 * yyyy-MM-dd to dd.MM.yyyy.
 */
fun formatDateRange(startDate: String?, endDate: String?): DateRange {
    val start = requireNotNull(startDate)
    val end = requireNotNull(endDate)
    return DateRange(
        DateUtils.reformatDate(start, "yyyy-MM-dd", "dd.MM.yyyy"),
        DateUtils.reformatDate(end, "yyyy-MM-dd", "dd.MM.yyyy")
    )
}

/**
 * Shows minutes within the hour and seconds within the minute, and drops whole hours. For
 * 3,725,000 ms: 62 minutes minus 60 gives 2, and 3725 seconds minus 62·60 gives 5, so the result
 * is "02:05".
 */
fun formatDuration(millis: Long): String = String.format(
    Locale.getDefault(), "%02d:%02d",
    TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
    TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
)

/**
 * Clears any earlier value first so a result left from a previous screen is not delivered to this
 * observer; null values are skipped. Values reach it while owner is started, and it is removed when
 * owner is destroyed.
 */
private fun <T> MutableLiveData<T?>.observeOnce(owner: LifecycleOwner, observer: (t: T) -> Unit) {
    value = null
    // Each call adds another observer. Earlier observers on the same data stay until their own
    // owner is destroyed.
    observe(owner) { notifyIfNotNull(observer, it) }
}

private fun <T> notifyIfNotNull(observer: (t: T) -> Unit, it: T?)  {
    if (it != null) observer(it)
}

/**
 * Reads from the back stack entry of destinationId, the caller's own, where the screens it opens
 * store their results with setNavResult; getBackStackEntry throws when there is no such entry.
 */
fun <T> NavController.observeNavResult(owner: LifecycleOwner, destinationId: Int, targetKey: String, observer: (t: T) -> Unit): Unit =
    getBackStackEntry(destinationId).savedStateHandle.getLiveData<T?>(targetKey)
        .observeOnce(owner, observer)

/**
 * Writes into the given entry's SavedStateHandle, so the reader must call observeNavResult with
 * that entry's destination and the same key. A null entry writes nothing and returns null.
 */
fun <T> NavController.setNavResult(navBackStackEntry: NavBackStackEntry?, targetKey: String, value: T): Unit? =
    navBackStackEntry?.savedStateHandle?.set(targetKey, value)

/**
 * Wait before the first attempt so the list can finish laying out after the errors appear.
 */
private const val LAYOUT_POST_DELAY: Long = 100
private const val RETRY_POST_DELAY: Long = 100
/**
 * Used as the pixel offset when scrolling near an item that is not laid out yet.
 */
private const val COMPENSATION_ITEM_COUNT = 10

fun RecyclerView.scrollToErrorField(position: Int) {
    var receiver = this
    // If posting throws, this falls back to jumping to the item without lining up the error field.
    try {
        postDelayed({
            scrollToErrorFieldAfterLayout(
                receiver, position, COMPENSATION_ITEM_COUNT, RETRY_POST_DELAY)
        }, LAYOUT_POST_DELAY)
    } catch (ex: Exception) {
        scrollToPosition(position)
    }
}

private fun scrollToErrorFieldAfterLayout(
    recyclerView: RecyclerView,
    position: Int,
    minCommittedItemsCount: Int,
    retryDelay: Long
) {
    // Only a LinearLayoutManager is handled; with any other manager nothing happens.
    val manager = recyclerView.layoutManager as? LinearLayoutManager
    manager?.let { scrollManager ->
        val thisView = scrollManager.findViewByPosition(position) as? ConstraintLayout
        // The item is laid out, so the scroll is item top plus field top minus half the field
        // height. With item top 400, field top 120 and height 80, the list scrolls by 480 − 40 =
        // 440, leaving the field's top 40 px below the list's top edge.
        if (thisView != null) {
            thisView.findFirstErrorLayout { firstErrorLayout ->
                thisView.let { parentView ->
                    recyclerView.post {
                        recyclerView.scrollBy(
                            0,
                            firstErrorLayout.top + parentView.top - (firstErrorLayout.height / 2)
                        )
                    }
                }
            }
        } else {
            // The target is not laid out, so the next item is brought near the top, putting the
            // target just above it. The retry then looks for the target again after retryDelay.
            scrollManager.scrollToPositionWithOffset(position + 1, minCommittedItemsCount)
            recyclerView.postDelayed({
                scrollToErrorFieldRetry(scrollManager, position, recyclerView)
            }, retryDelay)
        }
    }
}

private fun scrollToErrorFieldRetry(
    scrollManager: LinearLayoutManager,
    position: Int,
    recyclerView: RecyclerView
) {
    // This is the single retry. If the item is still missing, the list only jumps to it, without
    // aligning the error field.
    val thisView = scrollManager.findViewByPosition(position) as? ConstraintLayout
    if (thisView != null) {
        thisView.findFirstErrorLayout { firstErrorLayout ->
            thisView.let { parentView ->
                recyclerView.post {
                    // Scrolls only once the item after the target is also laid out, meaning the
                    // earlier jump near it has taken effect.
                    if (scrollManager.findViewByPosition(position + 1) != null) {
                        recyclerView.scrollBy(
                            0,
                            firstErrorLayout.top + parentView.top - (firstErrorLayout.height / 2)
                        )
                    }
                }
            }
        }
    } else {
        recyclerView.scrollToPosition(position)
    }
}

fun TextInputLayout.setAllCaps() {
    // Replaces the whole filter array, so any earlier filters on the field, such as a length
    // limit, are dropped.
    editText?.also { editText ->
        editText.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
    }
}

fun Fragment.setStatusBarColorFor(@ColorRes colorRes: Int) {
    // Does nothing while the fragment has no context or its activity has no window.
    context?.also { context ->
        activity?.window?.also { window ->
            window.statusBarColor = context.getColorCompat(colorRes)
        }
    }
}

fun TabLayout.setTabSelectionListeners(
    tabSelected: (TabLayout.Tab) -> Unit,
    tabUnselected: (TabLayout.Tab) -> Unit = {},
    tabReselected: (TabLayout.Tab) -> Unit = {}) {

    // Each call adds a further listener; none is removed here.
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            tabSelected(tab)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            tabUnselected(tab)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
            tabReselected(tab)
        }
    })
}

fun TextView.setTextSizeFromDimen(@DimenRes dimenRes: Int) {
    // getDimension already returns pixels, so they are passed as PX to avoid scaling the size a
    // second time as sp.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(dimenRes))
}

fun TextInputLayout.setErrorText(text: String?) {
    // Null hides the error and turns error display off. Text is set only when it differs, and the
    // padding is tightened each time, because the error view exists once an error is set.
    when (text) {
        null -> {
            error = null
            isErrorEnabled = false
        }
        else -> {
            if (error != text) {
                error = text
            }
            tightenErrorPadding()
        }
    }
}

/**
 * Splits the plate into the part up to and including its last letter and the characters after it.
 */
fun splitVehiclePlate(vehiclePlate: String): Pair<String, String> {
    // Scans from the end for the last letter. "A123BC77" gives ("A123BC", "77"). With no letter
    // the second part stays the whole string and the first is "". A plate ending in a letter gives
    // (plate, ""), and an empty string gives ("", "").
    var stateCode = vehiclePlate
    for (index in vehiclePlate.indices.reversed()) {
        if (vehiclePlate[index].isLetter()) {
            stateCode = vehiclePlate.substring(index + 1)
            break
        }
    }
    return Pair(vehiclePlate.take(vehiclePlate.length - stateCode.length), stateCode)
}

/**
 * A missing delimiter leaves that side uncut: "a[b]c" with "[" and "]" gives "b", while "abc"
 * gives "abc".
 */
fun String.substringBetween(after: String, before: String): String =
    this.substringAfter(after)
        .substringBefore(before)

fun TextInputLayout.tightenErrorPadding() {
    try {
        // Reaches the error text's grandparent by structure. The top padding becomes zero, the
        // side paddings are kept and the bottom padding comes from size_xs. Any failure, including
        // a missing view turning !! into an exception, is caught and printed.
        findViewById<TextView>(R.id.textinput_error)!!.apply { includeFontPadding = false }
            .parent.parent.let { it as? ViewGroup }
            ?.apply {
                val startPadding = paddingLeft
                val endPadding = paddingRight
                val bottomPadding = this@tightenErrorPadding.resources.getDimensionPixelSize(R.dimen.size_xs)
                setPadding(startPadding, 0, endPadding, bottomPadding)
            }
    } catch (e: Exception) {
        e.print()
    }
}

fun TextInputLayout.setTextOrClear(text: String?) {
    // Null clears the field; otherwise the write is skipped when the field already shows newText.
    // Nothing happens when there is no edit text.
    text?.also { newText ->
        val currentlyDisplayedText: String? = editText?.text?.toString()
        if (currentlyDisplayedText != newText) {
            setTextWithoutHintAnimation(newText)
        }
    } ?: editText?.text?.clear()
}

fun TextInputLayout.setTextOrClearWithError(text: String?) {
    // Like setTextOrClear, but a changed text also hides the error. Clearing keeps the error, and
    // if one is still shown its padding is reapplied.
    text?.also { newText ->
        val currentlyDisplayedText: String? = editText?.text?.toString()
        if (currentlyDisplayedText != newText) {
            setTextWithoutHintAnimation(newText)
            this.error = null
            this.isErrorEnabled = false
        }
    } ?: run {
        editText?.text?.clear()
        val error = error
        if (!error.isNullOrBlank()) {
            tightenErrorPadding()
        }
    }
}

fun Date.addDaysToDate(days: Int): Calendar {
    // Builds a new Calendar in the default time zone, so the receiver Date itself is not changed.
    return Calendar.getInstance().apply {
        time = this@addDaysToDate
        add(Calendar.DAY_OF_YEAR, days)
    }
}

/**
 * Passes the trimmed text to [block] on each change, only reacting when the field has focus.
 */
fun TextInputLayout.onFocusedTextChanged(block: (String?) -> Unit) {
    // Focus is checked on the layout, which has it while its edit text does. Changes made in code
    // while the field is unfocused therefore do not reach block.
    editText?.addTextChangedListener(DebouncedTextWatcher {
        editText?.takeIf { this.hasFocus() }?.run {
            block(text.toString().trim())
        }
    })
}

fun TextInputLayout.onTextChangedClearError(block: (String?) -> Unit) {
    // block runs only while focused, but the error is cleared on every change, including text set
    // in code.
    editText?.addTextChangedListener(DebouncedTextWatcher {
        editText?.also { editText ->
            if (this.hasFocus()) {
                block(editText.text.toString().trim())
            }
            this.error = null
            this.isErrorEnabled = false
        }
    })
}

fun ViewGroup.enableTransitions() {
    // Animates layout changes made to this group right after the call.
    TransitionManager.beginDelayedTransition(this, AutoTransition())
}

fun String.capitalize(): String {
    var result = this
    if (result.isNotEmpty()) {
        // Only a lowercase first character changes: "policy" becomes "Policy", while uppercase
        // letters and digits are kept. titlecase returns a String, which for some characters is
        // longer than one char.
        result = result.first()
            .let { firstChar ->
                when {
                    firstChar.isLowerCase() -> {
                        firstChar.titlecase(Locale.getDefault())
                    }
                    else -> firstChar.toString()
                }
            }
            .let { capitalizedChar ->
                capitalizedChar + result.substring(1)
            }
    }
    return result
}

fun TextView.setBackgroundTintFromRes(@ColorRes colorRes: Int) {
    backgroundTintList = ContextCompat.getColorStateList(context, colorRes)
}

fun TextView.setTextColorFromRes(@ColorRes colorRes: Int) {
    setTextColor(context.getColorCompat(colorRes))
}

fun Double.formatRubles(context: Context): String {
    // toInt truncates toward zero and clamps at the Int range. Grouping follows the default
    // locale, so 12345.9 becomes "12,345" in an English locale.
    val formattedCost = String.format("%,d", this.toInt())
    return context.getString(R.string.rubles_placeholder, formattedCost)
}

fun String.formatRublesOrRaw(context: Context): String {
    // A string that does not parse is printed as an error and placed into the placeholder
    // unchanged, so "abc" is shown as-is.
    return try {
        this.toDouble().formatRubles(context)
    } catch (ex: NumberFormatException) {
        ex.print()
        context.getString(R.string.rubles_placeholder, this)
    }
}

fun navOptions(): NavOptions =
    navOptions {
        anim {
            enter = R.anim.slide_in_right
            exit = R.anim.slide_out_left
            popEnter = R.anim.slide_in_left
            popExit = R.anim.slide_out_right
        }
    }

/**
 * The end date may be today or any later day, picked in calendar mode.
 */
fun endDatePicker(): MaterialDatePicker<Long> {
    return MaterialDatePicker
        .Builder
        .datePicker()
        .setTitleText(R.string.policy_offer_policy_end_date)
        .setCalendarConstraints(todayOnwardsConstraints())
        .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
        .setTheme(R.style.DatePicker)
        .build()
}

fun todayOnwardsConstraints(): CalendarConstraints {
    // Picker days are UTC midnights, so the bound is today's: today and every later day stay
    // selectable.
    val todayInMillis = MaterialDatePicker.todayInUtcMilliseconds()
    return CalendarConstraints
        .Builder()
        .setValidator(DateValidatorPointForward.from(todayInMillis))
        .setOpenAt(todayInMillis)
        .build()
}

fun rangeConstraints(): CalendarConstraints {
    // The earliest start is three days after today's UTC midnight, and the latest is bounded by
    // the local time 60 days from now. The calendar opens at the current moment, so the current
    // month shows even though today cannot be picked.
    val minimumStartDate = MaterialDatePicker.todayInUtcMilliseconds() + TimeUnit.DAYS.toMillis(3)
    val todayInMillis = Calendar.getInstance().timeInMillis
    val startValidator = listOf(
        DateValidatorPointForward.from(minimumStartDate),
        DateValidatorPointBackward.before(daysFromTodayMillis(60))
    )
    return CalendarConstraints
        .Builder()
        .setValidator(CompositeDateValidator.allOf(startValidator))
        .setOpenAt(todayInMillis)
        .build()
}

/**
 * The start date is limited by rangeConstraints, picked in calendar mode.
 */
fun startDatePicker(): MaterialDatePicker<Long> {
    return MaterialDatePicker
        .Builder
        .datePicker()
        .setTitleText(R.string.policy_offer_choose_policy_start_date)
        .setCalendarConstraints(rangeConstraints())
        .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
        .setTheme(R.style.DatePicker)
        .build()
}

private fun ConstraintLayout.findFirstErrorLayout(block: (TextInputLayout) -> Unit) {
    // Only direct children are checked, in child order, and block runs for the first one with a
    // non-empty error. If none has an error, block is not called.
    for (index in 0 until childCount) {
        val child = getChildAt(index)
        if (child !is TextInputLayout) {
            continue
        }
        if (!child.error.isNullOrEmpty()) {
            block(child)
            return
        }
    }
}
