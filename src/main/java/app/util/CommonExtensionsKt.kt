/*
 * Extension helpers for Android screens, grouped by concern: the keyboard and input fields, colour
 * and rotation animations, opening links, sharing, settings and the store, downloads, spans in
 * text views, click throttling, Rx scheduling, and money and document-number formatting. The
 * functions keep no shared state. The one piece of memory is the last-click timestamp that each
 * setSafeOnClickListener call captures for its own listener. Several helpers feed each other: the
 * colour and tint helpers resolve resources through getColorCompat, the two URL openers share
 * buildCustomTabsIntent, and getSupportSubject gathers device and version data from getDeviceName
 * and the version getters.
 */
package app.util

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.doAfterTextChanged
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat

import app.mask.MaskWatcher
import app.push.PushEventLogger
import app.push.PushNotifier
import app.textwatch.capitalize
import app.ui.span.RoundedBackgroundSpan

import analytics2.EventTracker

import com.google.android.material.textfield.TextInputLayout

import fines.payment.kit.PaymentMethod

import kotlin.jvm.internal.Ref.LongRef
import kotlin.math.roundToInt

import retrofit2.HttpException

import ru.syredex.android.common.ui.activity.WebViewActivity
import ru.syredex.android.prepay.PrepayPresenter
import ru.rosinsurances.android.R

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

import javax.net.ssl.SSLException

/** Скрыть клавиатуру. */
fun Activity.hideKeyboard() {
    // Only a focused view has a window token to hand to the input method. With nothing focused the
    // keyboard is left as it is.
    val focusView = this.currentFocus
    if (focusView != null) {
        val inputMethodManager = this
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        inputMethodManager.hideSoftInputFromWindow(focusView.windowToken, 0)
    }
}

/** Показать клавиатуру. */
fun Activity.showKeyboard(input: View) {
    // The view is focused first so that the input method has a target to attach to.
    input.requestFocus()

    val inputMethodManager = this
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
}

/** Оставить часть строки до первого пробела. */
fun String.removeSpaces(): String {

    // Keeps the text before the first ordinary space, not just the spaces. For example, "12 345"
    // gives "12"; text without a space comes back whole.
    return this
            .substringBefore(' ')
}

/** Обрезать все пробелы до и после текста в EditText. */
fun TextInputLayout.trimEditTextContent() {
    val trimmedText = this.editText?.text?.toString()
    // Replaces the field content with its trimmed copy. When the layout has no EditText, nothing
    // happens.
    this.editText?.setText(trimmedText?.trim() ?: "")
}

/** Установить состояние ошибки для поля ввода. */
fun TextInputLayout.setErrorState(isError: Boolean) {
    // TextInputLayout treats a non-empty error as an error and an empty one as cleared, so a
    // single space turns on the error styling without showing any message.
    val errorText = if (isError) " " else ""
    this.error = errorText
}

/** Создать анимацию смены цвета */
fun Context.createColorAnimator(fromColor: Int, updateListener: (Int) -> Unit): ValueAnimator {
    // Three keyframes make one pulse: from the given colour to base_blue and back over 500 ms. The
    // ArgbEvaluator blends each colour channel separately; plain Int interpolation would walk
    // through unrelated colours. The caller must start the returned animator.
    return ValueAnimator.ofInt(fromColor, this.getColorCompat(R.color.base_blue), fromColor).apply {
        duration = 500L
        setEvaluator(ArgbEvaluator())
        addUpdateListener {
            val dInt = it.getAnimatedValue() as Int
            updateListener(dInt)
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator) {
            }

            override fun onAnimationEnd(p0: Animator) {
            }

            override fun onAnimationCancel(p0: Animator) {
                // On cancel the listener gets the starting colour again, so an interrupted pulse
                // doesn't leave the view stuck on an in-between shade.
                updateListener(fromColor)
            }

            override fun onAnimationStart(p0: Animator) {
            }

        })
    }
}

/**
 * rotationBy is relative, so each call adds to the current angle. With the defaults,
 * isReversed=false turns the view by -180 degrees and true turns it back by +180, giving a toggle.
 */
fun View.rotateView(isReversed: Boolean, degrees: Float = 180F, duration: Long = 200L) {
    this.animate()
            .setInterpolator(LinearInterpolator())
            .rotationBy(if (!isReversed) -degrees else degrees)
            .setDuration(duration)
            .start()
}

fun EditText.removeMultiLineFlag() {
    // Clears only the multi-line bit and keeps the other input-type flags. setRawInputType swaps
    // the type without replacing the key listener.
    this.setRawInputType(this.inputType.and(InputType.TYPE_TEXT_FLAG_MULTI_LINE.inv()))
}

fun String.isValidEmail(): Boolean {
    return !this.isBlank() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

/**
 * Opens the URL in a Custom Tab and waits for a result under requestCode. Blank URLs are ignored.
 */
fun Activity.openUrlForResult(url: String, requestCode: Int = 1001) {
    if (url.isBlank()) return
    try {
        val urlUri = Uri.parse(url)
        buildCustomTabsIntent()
                .also { it.intent.data = urlUri }
                .let { intent -> startActivityForResult(intent.intent, requestCode) }
    } catch (e: ActivityNotFoundException) {
        // Can't launch the Custom Tabs for some reason; fall back to WebViewActivity
        val intent = WebViewActivity.createIntent(this, url)
        // If no activity can handle the Custom Tabs intent, the in-app WebViewActivity is started
        // for a result with the same request code.
        startActivityForResult(intent, requestCode)
    } catch (e: Exception) {
        // Any other failure is dropped, since log writes nothing.
        log(Log.DEBUG, "Couldn't open browser!")
    }
}

/**
 * Same flow as openUrlForResult, but nothing comes back to the caller, and the WebViewActivity
 * fallback is started as a plain activity.
 */
fun Context.openUrl(url: String) {
    if (url.isBlank()) return
    try {
        val urlUri = Uri.parse(url)
        buildCustomTabsIntent().launchUrl(this, urlUri)
    } catch (e: ActivityNotFoundException) {
        // Can't launch the Custom Tabs for some reason; fall back to WebViewActivity
        val intent = WebViewActivity.createIntent(this, url)
        startActivity(intent)
    } catch (e: Exception) {
        log(Log.DEBUG, "Couldn't open browser!")
    }
}

private fun Context.buildCustomTabsIntent(): CustomTabsIntent {
    // Colours the Custom Tab toolbar with colorPrimary and the secondary toolbar with base_blue.
    // Both URL openers share this builder.
    val params = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setSecondaryToolbarColor(ContextCompat.getColor(this, R.color.base_blue))
            .build()
    return CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(params)
            .build()
}

fun Activity.shouldShowPermissionRationale(permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(this, permission)

fun Context.shareText(title: String, shareData: String) {
    val sendIntent = Intent()
    sendIntent.action = Intent.ACTION_SEND
    sendIntent.putExtra(Intent.EXTRA_TEXT, shareData)
    sendIntent.type = "text/plain"
    // The chooser wrapper makes the system ask for a target app on each share, with title as the
    // dialog heading.
    val shareIntent = Intent.createChooser(sendIntent, title)
    startActivity(shareIntent)
}

fun Context.openNotificationSettings() {
    // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the application.
    val intent = Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // From Android O the settings screen reads the package from the documented extra.
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
    } else {
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        // Before O the package name and uid are passed in the older extras.
        intent.putExtra("app_package", packageName)
        intent.putExtra("app_uid", applicationInfo.uid)
    }
    startActivity(intent)
}

@Suppress("DEPRECATION")
fun HorizontalScrollView.scrollHorizontallyTo(x: Int, animationDuration: Long, onFinish: (() -> Unit)? = null) {
    // ObjectAnimator drives the view's scrollX property directly, with linear timing over
    // animationDuration.
    ObjectAnimator.ofInt(this, "scrollX", x).apply {
        duration = animationDuration
        interpolator = LinearInterpolator()
        start()
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator) {

            }

            override fun onAnimationEnd(p0: Animator) {
                // Animator also calls onAnimationEnd after a cancel, so onFinish runs whether the
                // scroll completed or was interrupted.
                onFinish?.invoke()
            }

            override fun onAnimationCancel(p0: Animator) {

            }

            override fun onAnimationStart(p0: Animator) {

            }
        })
    }
}

fun TextView.setColoredSubstring(plainText: CharSequence, substring: String,
                                 @ColorRes backgroundCorRes: Int,
                                 @ColorRes textColorRes: Int = R.color.base_white,
                                 @DimenRes paddingRes: Int = R.dimen.size_s,
                                 @DimenRes radiusRes: Int = R.dimen.size_xs) {
    // Colour and dimension resources are resolved to actual values here because
    // RoundedBackgroundSpan takes colour ints and pixel sizes.
    val backgroundColor = this.context.getColorCompat(backgroundCorRes)

    val textColor = this.context.getColorCompat(textColorRes)
    val hPadding = this.resources.getDimensionPixelSize(paddingRes)
    val radius = this.resources.getDimensionPixelSize(radiusRes)

    val roundedSpan = RoundedBackgroundSpan(backgroundColor, textColor, hPadding, radius)
    val text = SpannableString(plainText)
    // The search is case-sensitive and stops at the first match, so only the first occurrence gets
    // the rounded background.
    val i: Int = text.indexOf(substring, 0, false)
    if (i > -1) {
        text.setSpan(roundedSpan, i, i+substring.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.text = text
    } else {
        log(Log.DEBUG, "Couldn't find wanted substring! Falling back to plain text.")
        // When the substring is missing, the text is shown without any span.
        this.text = plainText
    }
}

fun View.hideWithSlideOut(animationDuration: Long = 500) {
    this.visibility = View.GONE
    // Moves the view down by its own height, measured at call time. A view that has not been laid
    // out yet has height 0 and doesn't move.
    val anim= TranslateAnimation(0f, 0f, 0f, this.height.toFloat())
    anim.duration = animationDuration
    this.startAnimation(anim)
}

fun View.showWithSlideIn(animationDuration: Long = 500) {
    this.visibility = View.VISIBLE
    // The mirror of hideWithSlideOut: the view starts one height lower and moves up into place.
    val anim= TranslateAnimation(0f, 0f, this.height.toFloat(), 0f)
    anim.duration = animationDuration
    this.startAnimation(anim)
}

@Suppress("DEPRECATION")
fun TextView.setClickableSpanText(plainText: CharSequence, clickableSubstring: String, hideUnderline: Boolean = false, action: () -> Unit) {
    // Makes the first case-sensitive match of clickableSubstring run action when tapped.
    // hideUnderline only changes how the link is drawn.
    val text = SpannableString(plainText)
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(textView: View) {
            action()
        }

        override fun updateDrawState(tp: TextPaint) {
            super.updateDrawState(tp)
            // Runs after the default link styling, so it overrides the underline set by super.
            tp.isUnderlineText = !hideUnderline
        }

    }
    val i: Int = text.indexOf(clickableSubstring, 0, false)
    if (i > -1) {
        text.setSpan(clickableSpan, i, i+clickableSubstring.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView would not pass touches to ClickableSpan, and the
        // click would never fire.
        this.movementMethod = LinkMovementMethod.getInstance()
        this.highlightColor = Color.BLUE
        this.text = text
    } else {
        log(Log.DEBUG, "Couldn't find wanted substring! Falling back to plain text.")
        this.text = plainText
    }
}

fun Bundle?.handleNotificationIntent(model: PushEventLogger,
                                     helper: PushNotifier,
                                     onFinish: (() -> Unit)? = null) {
    // A null bundle returns at once, so onFinish isn't called in that case.
    if (this == null) return
    // -1 is the sentinel for a missing notification id. In that case nothing is logged or
    // cancelled, but onFinish still runs.
    val notificationId = this.getInt("EXTRA_NOTIFICATION_ID", -1)
    if (notificationId != -1) {
        // A missing tracking id reaches the logger as an empty string.
        val trackingId = this.getString("EXTRA_NOTIFICATION_TRACKING_ID", "")
        model.logNotificationEvent(notificationId, trackingId, PushEventLogger.Event.OPEN)
        helper.cancelNotification(notificationId)
    }
    onFinish?.invoke()
}

private fun <E, T> mapList(mapper: (E) -> T, list: List<E>) : List<T> {
    return list.map(mapper)
}

/** mapListElements maps every item of the emitted list with [mapper]. */
fun <E, T> Single<List<E>>.mapListElements(mapper: (E) -> T): Single<List<T>> =
        this.map {
            mapList(mapper, it)
        }

fun DownloadManager.enqueueDownloadFromUri(uri: Uri) {
    // The file name is the last path segment, for example "report.pdf" from
    // ".../files/report.pdf". A URI with no path segments makes last() throw
    // NoSuchElementException.
    val mDownLoadPath = uri.pathSegments
    val fileName = mDownLoadPath.last()
    this.enqueue(buildDownloadRequest(uri, fileName))
}

fun DownloadManager.enqueueDownload(url: String, fileName: String? = null) {
    val uri = Uri.parse(url)
    // An explicit fileName wins; otherwise the last URL path segment is used, as in
    // enqueueDownloadFromUri.
    val downloadPath = fileName ?: uri.pathSegments.last()
    this.enqueue(buildDownloadRequest(uri, downloadPath))
}

private fun buildDownloadRequest(uri: Uri, downloadPath: String) : DownloadManager.Request {
    // The file is saved under the public Downloads folder under downloadPath. The same name is
    // used as the notification title, and the notification stays visible after the download
    // completes.
    return DownloadManager.Request(uri)
            .setTitle(downloadPath)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadPath)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setAllowedOverRoaming(true)
}

private fun onSafeClick(lastClickTime: LongRef, safeClickTime: Long, onClick: (View) -> Unit, it: View, view: View) {
    // Clicks are measured against the last accepted click only. Rejected clicks don't move the
    // timestamp.
    val currentTime = System.currentTimeMillis()
    val discrepancy = currentTime - lastClickTime.element
    // With the 1000 ms default, if a click is accepted at t=5000, a click at t=5600 is dropped
    // (600 < 1000) and one at t=6000 goes through. Because the ref starts at 0, the first click
    // always passes.
    if (safeClickTime <= discrepancy) {
        lastClickTime.element = currentTime
        onClick(it)
    }
}

fun View.setSafeOnClickListener(safeClickTime: Long = 1000, onClick: ((View) -> Unit)?) {
    // Each call creates a fresh timestamp holder, so setting the listener again resets the
    // throttle.
    val lastClickTime: LongRef = LongRef()
    onClick?.let { listener ->
        setOnClickListener {
            onSafeClick(lastClickTime, safeClickTime, listener, this, it)
        }
    } ?: setOnClickListener(null)

}

fun Context.copyToClipboard(text: String) {
    try {
        val clipboard = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label comes from the copied_message string resource. Any exception from the
        // clipboard service is swallowed.
        val clip = ClipData.newPlainText(resources.getString(R.string.copied_message), text)
        clipboard.setPrimaryClip(clip)
    } catch (e: Exception) {
    }
}

fun Context.clearCacheFolder(folder: String) {
    // The same folder name is deleted both under the internal cache and under the external cache
    // directory.
    val cacheFolder = File(cacheDir, folder)
    val externalCacheFolder = File(externalCacheDir, folder)
    cacheFolder.deleteRecursively()
    externalCacheFolder.deleteRecursively()
}

/** openAppInStore launches Google Play Store for entire application. */
fun Context.openAppInStore() {
    val appPackageName = this.packageName

    try {
        // Tries the store app's market scheme first. If no app handles it, the same page opens
        // over https in whatever handles web links.
        this.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
    } catch (anfe: android.content.ActivityNotFoundException) {
        this.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
    }
}

fun Context.checkSelfPermission(permission: String): Int =
        ContextCompat.checkSelfPermission(this, permission)

fun Context.getAppVersionName(): String {
    return try {
        // A null versionName and any lookup failure both come back as an empty string.
        packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
    } catch (e: Exception) {
        ""
    }
}

fun Context.getAppVersionCode2(): Long {
    // Stays 0 when the package lookup fails.
    var versionCode = 0L
    try {
        val pInfo = packageManager.getPackageInfo(packageName, 0)
        // From Android P, longVersionCode holds the full 64-bit code; older versions only offer
        // the int versionCode.
        versionCode = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            pInfo.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            pInfo.versionCode.toLong()
        }
    } catch (e: Exception) {
    }

    return versionCode
}

fun Context.getSupportSubject(userId: Int, isFromRate: Boolean = false): String {
    // Picks one of two subject templates. Both get the same arguments in this order: app name,
    // userId, OS release, device name, version name, version code.
    val subjectRes = if (isFromRate) R.string.support_subject_rate else R.string.support_subject
    return getString(
            subjectRes,
            getString(R.string.app_name),
            userId,
            android.os.Build.VERSION.RELEASE,
            getDeviceName(),
            getAppVersionName(),
            getAppVersionCode2()
    )
}

fun Context.getApplicationInfoOrNull(packageName: String) = try {
    packageManager.getApplicationInfo(packageName, 0)
} catch (errorException: PackageManager.NameNotFoundException) {
    // A package that isn't installed gives null instead of an exception.
    null
}

fun Context.hideKeyboardFromView(view: View) {
    val inputMethodManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Unlike hideKeyboard, the window token comes from the given view, so this works without an
    // Activity or a focused view.
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/** getTextOrEmpty always returns not null value for [EditText] content. */
fun TextInputLayout.getTextOrEmpty(): String {
    return this.editText?.text?.toString() ?: ""
}

fun TextInputLayout.setTextWithoutHintAnimation(text: CharSequence) {
    // The hint animation is switched off around setText so the floating hint jumps to its final
    // place. It is set back to true afterwards, whatever it was before.
    this.isHintAnimationEnabled = false
    this.editText?.setText(text)
    this.isHintAnimationEnabled = true
}

fun TextInputLayout.setInputMask(mask: String) {
    // Does nothing if the layout has no EditText.
    val editText = this.editText ?: return

    val maskWatcher = MaskWatcher(mask, editText)

    editText.addTextChangedListener(maskWatcher)
    // The same MaskWatcher listens to both text and focus changes. Setting it as the focus
    // listener replaces any focus listener the field already had.
    editText.onFocusChangeListener = maskWatcher
}

fun TextInputLayout.setOnTextChanged(listener: (
        input: EditText?,
        text: String,
        prevText: String?,
        maskedTextCut: String?,
        cleanTextCut: String?
) -> Unit) {

    // Returns early when there is no EditText; otherwise the listener is attached through
    // ChangeTrackingTextWatcher.
    with(ChangeTrackingTextWatcher) { (editText ?: return).attach(listener) }
}

/**
 * Passes the whole text of the field to the listener after each change.
 */
fun TextInputLayout.setOnTextChanged(listener: (text: String) -> Unit) {
    // A field without an EditText gets no listener.
    editText?.doAfterTextChanged { listener(it.toString()) }
}

/**
 * HttpException is included, so any non-successful HTTP response counts as a network error, not
 * just connectivity failures.
 */
fun Throwable.isNetworkError() = (
        this is UnknownHostException
                || this is ConnectException
                || this is HttpException
                || this is SSLException
                || this is SocketTimeoutException
        )

/**
 * Deliberate no-op for error callbacks that must accept a Throwable.
 */
fun Throwable.ignoreThrowable() {}

@JvmName("ignoreThrowableOf")
fun ignoreThrowable(throwable: Throwable) = throwable.ignoreThrowable()

/** Logging hook; messages are not written anywhere. */
fun log(priority: Int, message: Any?) {}

/**
 * Work is subscribed on the io pool and results are delivered on the Android main thread. The
 * Completable and Flowable variants below do the same.
 */
fun <T> Single<T>.applySingleSchedulers(): Single<T> =
        this.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

fun Completable.applyCompletableSchedulers(): Completable =
        this.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

fun <T> Flowable<T>.applyFlowableSchedulers(): Flowable<T> =
        this.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

/** toUnsignedShort keeps only the lower 16 bits of the [Int] value (0..65535). */
inline fun Int.toUnsignedShort(): Int =
        this and 0xFFFF

/**
 * Gives 1 for true and 0 for false.
 */
fun Boolean.booleanToInt(): Int = if (this) 1 else 0

/** parseAmountToKopecks converts a default amount received from user input
 * to [Long] representation in kopecks (1 ruble = 100 kopecks). */
fun String.parseAmountToKopecks(): Long {
    // Whitespace is stripped and a comma becomes a dot before parsing. For example, "1 234,56"
    // becomes "1234.56", then 123456. toLong drops any extra fraction, so "12.345" gives 1234.
    // Blank or non-numeric input makes BigDecimal throw NumberFormatException.
    return BigDecimal(removeWhitespace().replace(',', '.'))
            .multiply(BigDecimal.valueOf(100))
            .toLong()
}

/** roundDownToHundred drops the last two digits of the number */
fun Long.roundDownToHundred() : Long {
    // Integer division truncates toward zero: 12345 gives 12300, and -150 gives -100.
    return (this / 100) * 100
}

fun String.removeWhitespace() = this.replace("\\s+".toRegex(), "")

fun Context.getQuantityStringFormatted(@PluralsRes id : Int, quantity : Int, vararg formatArgs : Int) : String {
    // The int arguments are boxed into an array for the format string. quantity only selects the
    // plural form and appears in the text only if it is also passed in formatArgs.
    return this.resources.getQuantityString(id, quantity, *formatArgs.toTypedArray())
}

fun View.getLocationOnScreen(): Point {
    // The platform overload fills this array with the x and y screen coordinates, which are then
    // wrapped in a Point.
    val location = intArrayOf(0, 0)
    getLocationOnScreen(location)

    return Point(location[0], location[1])
}

/** intersperse places a separator between all elements of a list.*/
fun <T> List<T>.intersperse(separator: T): List<T> {
    // For example, [a, b, c] first becomes [a, s, b, s, c, s], and dropLast removes the trailing
    // separator. An empty list stays empty.
    val newList: MutableList<T> = mutableListOf()
    this.forEach { item ->
        newList += listOf(item, separator)
    }
    return newList.dropLast(1)
}

fun Context.showToastMessage(msg : CharSequence) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

fun Context.showToast(@StringRes msg : Int) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

/** toPlainDecimalString converts amount of money
 * to a decimal string representation */
fun Double?.toPlainDecimalString(): String {
    return try {
        // The separator is forced to '.' whatever the default locale is. The pattern keeps up to
        // three fraction digits and drops trailing zeros, so 12.3456 gives "12.346" and 12.0 gives
        // "12".
        val symbol = DecimalFormatSymbols(Locale.getDefault())
                .apply { this.decimalSeparator = '.' }
        // A null receiver makes DecimalFormat throw IllegalArgumentException, which is turned into
        // an empty string.
        DecimalFormat("0.###", symbol).format(this)
    } catch (error: IllegalArgumentException) {
        ""
    }
}

fun Context.getColorCompat(@ColorRes id: Int): Int =
        ContextCompat.getColor(this, id)

fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable? =
        AppCompatResources.getDrawable(this, id)

fun ImageView.setImageTintRes(@ColorRes id: Int) =
        this.setImageTint(this.context.getColorCompat(id))

fun ImageView.setImageTint(@ColorInt color: Int) =
        (this as AppCompatImageView).setSupportImageTintList(ColorStateList.valueOf(color))

fun TextView.setTextColorRes(@ColorRes id: Int) =
        this.setTextColor(this.context.getColorCompat(id))

fun View.setBackgroundColorRes(@ColorRes id: Int) =
        this.setBackgroundColor(this.context.getColorCompat(id))

fun View.setBackgroundTintRes(@ColorRes id: Int) =
        this.setBackgroundTint(this.context.getColorCompat(id))

fun View.setBackgroundTint(@ColorInt color: Int) =
        ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))

fun Drawable.tintWithColorRes(context: Context, @ColorRes id: Int) =
        this.tintDrawable(context.getColorCompat(id))

fun Drawable.tintDrawable(@ColorInt color: Int) {
    // The drawable is wrapped and mutated before tinting so that its shared constant state isn't
    // changed for other users.
    DrawableCompat.wrap(this)
            .mutate()
            .also { DrawableCompat.setTint(it, color) }
}

fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    // A model name that already starts with the manufacturer is used alone, so the manufacturer
    // isn't repeated. For "HTC" the manufacturer is added in its upper-case form instead of going
    // through capitalize.
    return if (model.startsWith(manufacturer)) {
        model.capitalize()
    } else if (manufacturer.equals("HTC", ignoreCase = true)) {
        "HTC $model"
    } else {
        manufacturer.capitalize() + " " + model
    }
}

fun Double?.isPositive(): Boolean {
    // Null counts as 0.0, so it is not positive. compareTo returns 1 only for values above zero.
    return (this ?: 0.0).compareTo(0.0) == 1
}

fun Context.getFontCompat(@FontRes font: Int) =
        ResourcesCompat.getFont(this, font)

/**
 * The value is scaled by the display density and rounded. For example, 16 dp at density 2.625
 * gives 42 px.
 */
fun Int.dpToPx(resources: Resources) =
        TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), resources.displayMetrics)
                .roundToInt()

fun Bundle.getErrorMessage(context: Context): String {
    return if (this.containsKey("error_message"))
        // A key that is present but maps to null gives an empty string, not the loading_error
        // fallback.
        this.getString("error_message") ?: ""
    else context.getString(R.string.loading_error)
}

fun Toolbar.tintNavigationIcon(@ColorInt color: Int) =
        this.navigationIcon?.mutate()?.let {
            it.setTint(color)
            this.navigationIcon = it
        }

fun PaymentMethod.getPaymentEventRes() =
        when (this) {
            PaymentMethod.CARD -> R.string.event_card_click
            PaymentMethod.GOOGLEPAY -> R.string.event_gpay_click
            PaymentMethod.SBP -> R.string.event_sbp_click
            PaymentMethod.SBP_SBER -> R.string.event_sbp_sber_click
        }

fun PaymentMethod.getPayDefectsDescriptionRes() =
        when (this) {
            PaymentMethod.CARD -> R.string.pay_defects_dialog_card_pay_desc
            PaymentMethod.GOOGLEPAY -> R.string.pay_defects_dialog_google_pay_desc
            PaymentMethod.SBP -> R.string.pay_defects_dialog_sbp_pay_desc
            PaymentMethod.SBP_SBER -> R.string.pay_defects_dialog_sbp_sber_pay_desc
        }

fun PaymentMethod.toPaymentMethod() =
        when (this) {
            PaymentMethod.CARD -> EventTracker.PaymentType.CARD
            PaymentMethod.GOOGLEPAY -> EventTracker.PaymentType.GOOGLE_PAY
            PaymentMethod.SBP -> EventTracker.PaymentType.SBP
            PaymentMethod.SBP_SBER -> EventTracker.PaymentType.SBP_SBER
        }

fun PaymentMethod.toPrepayType() =
        when (this) {
            PaymentMethod.CARD -> PrepayPresenter.PaymentMethod.CARD_RECURRING
            PaymentMethod.GOOGLEPAY -> PrepayPresenter.PaymentMethod.GOOGLE_PAY
            PaymentMethod.SBP -> PrepayPresenter.PaymentMethod.SBP
            PaymentMethod.SBP_SBER -> PrepayPresenter.PaymentMethod.SBP_SBER
        }

fun String.formatDocumentNumber(): String {
    val upperNumber = this.uppercase(Locale.getDefault())
    // Uppercases, keeps digits, Cyrillic А-Я and Latin A-Z, caps the result at 10 characters, then
    // groups it 2-2-rest.
    // Example: "ab 12-345678" becomes "AB12345678", then "AB 12 345678". trim removes the trailing
    // separators from short input: "AB1" gives "AB 1".
    val filteredNumber = upperNumber
            .replace(Regex("[^0-9А-ЯA-Z]"), "")
            .take(10)
    return filteredNumber.take(2)
            .plus(" ")
            .plus(filteredNumber.drop(2).take(2))
            .plus(" ")
            .plus(filteredNumber.drop(4))
            .trim()
}

fun String.replaceCommaWithDot() = this.replace(',', '.')

fun String.isActionLink() = Uri.parse(this).host == "action"

/**
 * Null input gives false. Otherwise only the last path segment is compared.
 */
fun String?.isPushSettingsLink() = if (this != null) Uri.parse(this).lastPathSegment == "push_settings" else false

fun Long.formatPaymentAmount(context: Context, isGrouping: Boolean = true): String {
    // Dividing a Long by 100 always ends in a finite decimal, so divide needs no rounding mode.
    // The ru locale then uses a decimal comma and thousands grouping. NumberFormat's default
    // instance drops trailing zero fraction digits, so 150 gives "1,5" and 1200 gives "12" before
    // being put into prepay_payment_amount.
    val sum = BigDecimal(this)
            .divide(BigDecimal(100))
            .setScale(2, RoundingMode.HALF_UP)
    val locale = Locale("RU")
    val numberFormat = NumberFormat.getInstance(locale).apply { isGroupingUsed = isGrouping }
    return context.getString(R.string.prepay_payment_amount, numberFormat.format(sum))
}

fun Long.formatPaymentAmountPlain(context: Context, isGrouping: Boolean = true): String {
    // Keeps only the text before the first ordinary space of the formatted string.
    return formatPaymentAmount(context, isGrouping).removeSpaces()
}

fun Long.formatPaymentAmountWithResources(resources: Resources, isGrouping: Boolean = true): String {
    // Same formatting as formatPaymentAmount, but takes Resources directly so it can be called
    // without a Context.
    val sum = BigDecimal(this)
            .divide(BigDecimal(100))
            .setScale(2, RoundingMode.HALF_UP)
    val locale = Locale("RU")
    val numberFormat = NumberFormat.getInstance(locale).apply { isGroupingUsed = isGrouping }
    return resources.getString(R.string.prepay_payment_amount, numberFormat.format(sum))
}

fun Long.toRubles(): BigDecimal {
    // Converts kopecks to rubles with two decimal places: 123456 gives 1234.56.
    return BigDecimal(this)
            .divide(BigDecimal(100))
            .setScale(2, RoundingMode.HALF_UP)
}

/**
 * Only the prefix is checked, so "https" links also match.
 */
fun String.isHttpUrl() = startsWith("http")

fun String.isPrefix182() = startsWith("182")

fun String.isPrefix322() = startsWith("322")

fun String.isInBrackets() = startsWith("[") && endsWith("]")

fun String.isInBraces() = startsWith("{") && endsWith("}")

fun String.isSyredexScheme() = Uri.parse(this).scheme == "syredex"

/**
 * Returns the last four characters, not the first: "1234567" gives "4567". Shorter strings and
 * null come back unchanged.
 */
fun String?.takeFirstFourChars() = if (!this.isNullOrEmpty() && this.length >= 4) this.takeLast(4) else this

/** requireNonNullOrThrow returns a verified non-null object.
 * In case of null value it throws an [IllegalArgumentException] by default. */
inline fun <T : Any> T?.requireNonNullOrThrow(throwable: Throwable = IllegalArgumentException()): T =
        this ?: throw throwable
