/*
 * Gives call sites several names for the same helpers: most functions forward straight to one
 * helper under another name, sometimes turning a receiver into a first parameter or the reverse. A
 * few do work of their own: visibility switches, arrow rotation, close-action parsing, a
 * null-Single guard and a four-part text-change listener. Nothing here keeps state; each result
 * depends only on the arguments.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.view.isVisible
import app.push.PushEventLogger
import app.push.PushNotifier
import app.util.ChangeTrackingTextWatcher.Companion.attach
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.Single

// Names the callers use for the helpers of CommonExtensionsKt and BitmapUtils.

fun logMessage(priority: Int, message: Any?) = log(priority, message)

/**
 * logValue and logMessage call log with the same two arguments, so their output is identical.
 */
fun logValue(priority: Int, value: Any?) = log(priority, value)

/**
 * Always logs at ERROR priority and passes the Throwable itself as the message.
 */
fun logError(throwable: Throwable) = log(android.util.Log.ERROR, throwable)

fun Throwable.print() = printStackTrace()

fun Throwable.ignore() = ignoreThrowable()

fun <T : Any> T?.orThrow(): T = requireNonNullOrThrow()

fun <T : Any> T?.requireValue(): T = requireNonNullOrThrow()

/**
 * Without its own JVM name, this function would compile to the same static requireValue(Object) as
 * the extension above; all three null checks end in requireNonNullOrThrow, so a null fails the
 * same way in each.
 */
@JvmName("requireValueOf")
fun <T : Any> requireValue(value: T?): T = value.requireNonNullOrThrow()

/**
 * Null becomes an empty string, and any other string, blank ones included, is returned as it is.
 */
fun String?.nonNullOrDefault(): String = this ?: ""

/**
 * Null becomes 0, so a missing value can't be told apart from a real zero.
 */
fun Int?.orDefault(): Int = this ?: 0


/**
 * For callers that hold only Resources; the Context form is the one in AmountFormat.
 */
fun Long.formatAmount(resources: Resources): String = formatPaymentAmountWithResources(resources)

/**
 * Resolves to the Context overload, so the text matches formatPaymentAmount, as formatMoney and
 * toAmount do.
 */
fun formatAmount(amount: Long, context: Context): String = amount.formatAmount(context)

fun Long.formatMoney(context: Context): String = formatPaymentAmount(context)

/**
 * Needs its own JVM name because this and Long.formatMoney(context) would both compile to
 * formatMoney(long, Context).
 */
@JvmName("formatMoneyOf")
fun formatMoney(amount: Long, context: Context): String = amount.formatMoney(context)

fun Long.toAmount(context: Context): String = formatPaymentAmount(context)

fun Long.toPlainAmount(context: Context): String = formatPaymentAmountPlain(context)

fun String.toDocumentNumber(): String = formatDocumentNumber()

// The same helpers with the receiver passed first, as many screens call them.
fun showToastMessage(context: Context, msg: CharSequence) = context.showToastMessage(msg)

fun getErrorMessage(bundle: Bundle, context: Context): String = bundle.getErrorMessage(context)

fun setTextWithoutHintAnimation(layout: TextInputLayout, text: CharSequence) = layout.setTextWithoutHintAnimation(text)

fun hideKeyboard(activity: Activity) = activity.hideKeyboard()

fun hideKeyboardFromView(context: Context, view: View) = context.hideKeyboardFromView(view)

fun removeWhitespace(text: String) = text.removeWhitespace()

fun formatDocumentNumber(number: String): String = number.formatDocumentNumber()

fun openUrl(context: Context, url: String) = context.openUrl(url)

/**
 * The isHttpUrl property below gets its own JVM name, since its getter would otherwise compile to
 * this same isHttpUrl(String).
 */
fun isHttpUrl(url: String) = url.isHttpUrl()

// Read as properties by some screens.
val String.isHttpUrl: Boolean @JvmName("isHttpUrlValue") get() = isHttpUrl()

val Throwable.isNetworkError: Boolean get() = isNetworkError()

fun String?.last4DigitCard() = takeFirstFourChars()

fun String.isRosfinesScheme() = isSyredexScheme()

/**
 * If after is missing the search starts at the beginning, and if before is missing it runs to the
 * end.
 */
fun substringBetween(text: String, after: String, before: String): String =
    text.substringAfter(after).substringBefore(before)

/**
 * These five setters differ only in their parameter names; each passes the full text, the part to
 * make clickable and the callback to setClickableSpanText, the callback by name.
 */
fun TextView.setClickableSpan(text: CharSequence, linkText: String, clickAction: () -> Unit) =
    setClickableSpanText(text, linkText, action = clickAction)

fun TextView.setClickableText(text: CharSequence, clickableText: String, action: () -> Unit) =
    setClickableSpanText(text, clickableText, action = action)

fun TextView.setTextWithLink(text: CharSequence, linkText: String, onClick: () -> Unit) =
    setClickableSpanText(text, linkText, action = onClick)

fun TextView.setLinkText(firstString: CharSequence, secondString: String, onDetailsLinkClick: () -> Unit) =
    setClickableSpanText(firstString, secondString, action = onDetailsLinkClick)

fun TextView.setLinkSpan(text1: CharSequence, text2: String, onClick: () -> Unit) =
    setClickableSpanText(text1, text2, action = onClick)

/**
 * The colours are passed on in swapped order, highlight before text, and the radius goes by name,
 * so keep the argument order when editing.
 */
fun TextView.highlightText(
    text: CharSequence,
    highlightText: String,
    @ColorRes textColorRes: Int,
    @ColorRes highlightColorRes: Int,
    @DimenRes cornerRadiusRes: Int
) = setColoredSubstring(text, highlightText, highlightColorRes, textColorRes, radiusRes = cornerRadiusRes)

/**
 * isVisible set to true makes the view VISIBLE.
 */
fun View.showView() {
    isVisible = true
}

/**
 * isVisible set to false means GONE, so the hidden view also gives up its layout space.
 */
fun View.hideView() {
    isVisible = false
}

/**
 * Points an expand arrow down when collapsed and up when expanded.
 */
fun View.rotateArrow(isExpanded: Boolean) {
    // The animation runs from the current angle, so repeated calls with the same flag leave the
    // arrow where it is.
    animate().rotation(if (isExpanded) 180f else 0f)
}

fun Context.openLink(url: String) = openUrl(url)

/**
 * A "brandapp://action/close" style action closes the screen.
 */
fun isCloseAction(action: String): Boolean =
    Uri.parse(action).let { it.host == "action" && it.lastPathSegment == "close" }

/**
 * A null Single becomes one that fails with IllegalArgumentException, so callers always get a
 * Single to subscribe to and see the null as an error.
 */
fun <T : Any> Single<T>?.ensureSingle(): Single<T> = this ?: Single.error(IllegalArgumentException())

/**
 * The listener gets the text in front of the change, the removed part, the added part and the text
 * behind it.
 */
fun TextInputLayout.addTextChangedListener(listener: (String, String, String, String) -> Unit) {
    // Nothing is attached when the layout has no EditText, and the first value from attach is
    // ignored.
    editText?.attach { _, before, removed, added, after -> listener(before, removed, added, after) }
}

/**
 * This and the two functions below make the same handleNotificationIntent call on possibly null
 * arguments.
 */
fun handleNotificationArguments(
    arguments: Bundle?,
    notificationModel: PushEventLogger,
    notificationHelper: PushNotifier
) = arguments.handleNotificationIntent(notificationModel, notificationHelper)

fun Bundle?.handleNotificationExtras(model: PushEventLogger, helper: PushNotifier) =
    handleNotificationIntent(model, helper)

fun logPushEvent(arguments: Bundle?, model: PushEventLogger, helper: PushNotifier) =
    arguments.handleNotificationIntent(model, helper)

object ColorUtils {

    /**
     * Null input, malformed strings and unknown colour names give null.
     */
    fun parseColor(rawColor: String?): Int? = BitmapUtils.parseColorOrNull(rawColor)

    fun resolveColor(rawColor: String?): Int? = parseColor(rawColor)
}

/**
 * These aliases add no new types: each name is the type on its right, and PanelBackgrounds is the
 * ColorUtils object itself.
 */
typealias SessionStore = InsuranceFeatureFlags

typealias PopupScreen = ListType

typealias PanelBackgrounds = ColorUtils

fun View.setDebouncedClickListener(onClick: (View) -> Unit) = setSafeOnClickListener(onClick = onClick)

fun Context.formatErrorCode(code: Int): String = getSupportSubject(code)
