/*
 * Shows a dialog listing ways to reach support: mail apps that handle mailto links, a VK chat
 * entry, and installed messengers from MESSENGER_LINKS. When the dialog is shown, the list is
 * built on the io scheduler and paired with a log file and a count from optimalLogFileUseCase.
 * Both are handed to the adapter on the main thread. Tapping a link entry opens its URL and copies
 * the support subject to the clipboard; tapping a mail app sends a prepared message with the file
 * attached through FileProvider. shareFile and subjectCount are written by the load and read at
 * click time.
 */
package ru.syredex.android.support

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_SEND
import android.content.Intent.ACTION_SENDTO
import android.content.Intent.ACTION_VIEW
import android.content.Intent.EXTRA_EMAIL
import android.content.Intent.EXTRA_STREAM
import android.content.Intent.EXTRA_SUBJECT
import android.content.Intent.EXTRA_TEXT
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.disposables.CompositeDisposable
import observers.SuccessErrorCallback
import io.reactivex.Single
import ru.syredex.android.common.app.App
import ru.rosinsurances.android.R
import io.reactivex.schedulers.Schedulers
import share.apps.ShareAdapter
import share.apps.ShareItem
import rx.android.AndroidSchedulers
import app.util.AppRateManager
import app.util.copyToClipboard
import app.util.getApplicationInfoOrNull
import app.util.getDrawableCompat
import app.util.getSupportSubject
import app.util.ignoreThrowable
import app.util.requireNonNullOrThrow
import java.io.File

class SupportDialogFragment : DialogFragment(), AdapterView.OnItemClickListener {
    /**
     * Holds the load subscription so onDestroy can dispose it if the dialog closes mid-load.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set in onAttach, which runs before the dialog is shown and so before collectItems queries
     * it.
     */
    private lateinit var packageManager: PackageManager
    private lateinit var progressBar: View
    /**
     * Stays null until the load succeeds with a file; a mail entry is then sent without an
     * attachment.
     */
    private var shareFile: File? = null
    private var adapter: ShareAdapter? = null
    /**
     * Second value returned by getOptimalLogFile, passed to getSupportSubject; it stays 0 if the
     * report fails or the user taps before loading ends.
     */
    private var subjectCount = 0
    private val serviceProvider = App.appComponent.optimalLogFileUseCase

    /**
     * fromCallable defers the package queries until subscription, so they run on the io scheduler
     * chosen in subscribeItems.
     */
    private fun loadItems(): Single<List<ShareItem>> = Single.fromCallable { collectItems() }

    private fun collectItems(): List<ShareItem> {
        // This order of mail apps, then VK, then messengers is the order the adapter shows.
        return queryMailApps() + buildVkItems() + queryMessengerApps()
    }

    private fun queryMailApps(): List<ShareItem> {
        // A bare mailto URI matches every activity that handles email links; their empty url marks
        // them as mail targets in onItemClick.
        val intent = Intent(ACTION_SENDTO).apply { data = "mailto:".toUri() }

        return packageManager.queryIntentActivities(intent, 0)
            .map {
                ShareItem(
                    title = it.loadLabel(packageManager).toString(),
                    icon = it.loadIcon(packageManager),
                    packageName = it.activityInfo.packageName,
                    className = it.activityInfo.name,
                    url = ""
                )
            }
    }

    private fun queryMessengerApps(): List<ShareItem> {
        // mapNotNull drops each messenger for which getApplicationInfoOrNull gives null, and all
        // of them if the fragment is detached; both Telegram-client packages share one link and
        // can both appear.
        return MESSENGER_LINKS.mapNotNull { (pkg, url) ->
            context?.getApplicationInfoOrNull(pkg)
                ?.let { ai ->
                    ShareItem(
                        title = ai.loadLabel(packageManager).toString(),
                        icon = ai.loadIcon(packageManager),
                        url = url
                    )
                }
        }
    }

    private fun buildVkItems(): List<ShareItem> {
        // A detached fragment yields no VK entry.
        val context = context ?: return emptyList()
        return listOf(
            ShareItem(
                title = context.getString(R.string.help_vk),
                icon = context.getDrawableCompat(R.drawable.ic_help_vk),
                url = getVkUrl(context),
                alternativeUrl = VK_WEB_URL,
            )
        )
    }

    /**
     * Uses the app scheme only when the VK package is present, otherwise the web link; the web
     * link is also kept as alternativeUrl for when the app scheme cannot be opened.
     */
    private fun getVkUrl(context: Context): String {
        return context.getApplicationInfoOrNull(PACKAGE_VK)
            ?.let { VK_APP_URL }
            ?: VK_WEB_URL
    }

    /**
     * Called from the dialog's show listener, so the progress bar and adapter already exist.
     */
    private fun subscribeItems() {
        disposables.add(
            loadItems()
                .flatMap { startSingle(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : SuccessErrorCallback<Pair<File?, List<ShareItem>>>() {
                    override fun onSuccess(pair: Pair<File?, List<ShareItem>>) {
                        shareFile = pair.first
                        // INVISIBLE keeps the bar's layout space so the dialog does not resize.
                        progressBar.visibility = View.INVISIBLE
                        adapter?.addItems(pair.second)
                        adapter?.notifyDataSetChanged()
                    }

                    // A failure in loadItems ends here, leaving the list empty and the progress
                    // bar visible; report failures never reach this point because startSingle
                    // recovers from them.
                    override fun onError(e: Throwable) {
                        e.ignoreThrowable()
                    }
                })
        )
    }

    private fun startSingle(apps: List<ShareItem>): Single<Pair<File?, List<ShareItem>>> {
        // The report is prepared after the app list, so items and file arrive together and nothing
        // shows until both are ready. If the report fails, the list is still shown, without a file.
        return serviceProvider.getOptimalLogFile()
            .map<Pair<File?, List<ShareItem>>> {
                subjectCount = it.second
                Pair(it.first, apps)
            }
            .onErrorReturn { it.ignoreThrowable(); Pair(null, apps) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        packageManager = context.packageManager
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A dialog needs an activity for inflation and theming; without one the call throws
        // NullPointerException.
        return activity?.let { activity ->
            val view = activity.layoutInflater
                .inflate(R.layout.dialog_fragment_share, FrameLayout(activity), false)

            val listView = view.findViewById<GridView>(R.id.share_list_view)
            progressBar = view.findViewById(R.id.progress_bar)

            listView.setOnItemClickListener(this)

            adapter = ShareAdapter(activity)
            listView.adapter = adapter

            val dialog = MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.action_report)
                .setView(view)
                .setNegativeButton(android.R.string.cancel, null)
                .create()

            // Loading begins on every show, not at creation.
            dialog.setOnShowListener { subscribeItems() }

            dialog
        }.requireNonNullOrThrow(NullPointerException("Activity is null"))
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // requireArguments throws unless the fragment was built with newInstance or
        // createArguments.
        val requestSending = requireArguments().getBoolean(KEY_FROM_RATE)

        adapter?.getItem(position)?.let { item ->
            if (item.url.isNotEmpty()) {
                try {
                    startActivity(Intent(ACTION_VIEW, item.url.toUri()))
                } catch (e: ActivityNotFoundException) {
                    // For example, a VK app link with no app to handle it falls back to the web
                    // link.
                    if (item.alternativeUrl.isNotEmpty()) {
                        startActivity(Intent(ACTION_VIEW, item.alternativeUrl.toUri()))
                    }
                }

                // Link intents carry no text, so the subject is put on the clipboard for the user
                // to paste into the chat.
                context?.run {
                    copyToClipboard(getSupportSubject(subjectCount, requestSending))
                    Toast.makeText(this, R.string.copied_message, Toast.LENGTH_SHORT).show()
                }
            } else {
                context?.let { ctx ->
                    Intent(ACTION_SEND).apply {
                        try {
                            // With no file, no EXTRA_STREAM is added and the message goes without
                            // an attachment.
                            shareFile?.let { file ->
                                val uri = FileProvider
                                    .getUriForFile(
                                        ctx,
                                        "${ctx.packageName}.fileProvider",
                                        file
                                    )
                                context?.grantUriPermission(
                                    context?.applicationContext?.packageName,
                                    uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                                )
                                putExtra(EXTRA_STREAM, uri)
                            }
                        } catch (e: IllegalArgumentException) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                            e.ignoreThrowable()
                        }

                        // Missing or empty text adds no EXTRA_TEXT.
                        val text = arguments?.getString(KEY_TEXT) ?: ""
                        if (text.isNotEmpty()) {
                            putExtra(EXTRA_TEXT, text)
                        }

                        putExtra(EXTRA_EMAIL, arrayOf(getString(R.string.support_email)))
                        putExtra(EXTRA_SUBJECT, ctx.getSupportSubject(subjectCount, requestSending))

                        // Targets the exact activity found by queryMailApps, so no chooser
                        // appears.
                        setClassName(item.packageName, item.className)

                        // Lets the receiving app read the attached content URI.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        // Opens the mail app's screen as its own document in recents.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                    }.also { intent ->
                        startActivity(intent)
                    }
                }
            }

            // Runs after either kind of item is launched, when the fragment was opened from the
            // rating flow.
            if (requestSending) {
                setFragmentResult(REQUEST_KEY, Bundle.EMPTY)
                AppRateManager.instance.rated = true
            }
        }

        // Dismisses on every tap, even when getItem returns null.
        dismiss()
    }

    companion object {
        const val REQUEST_KEY = "request_sending_report"
        const val KEY_TEXT = "EXTRA_TEXT"
        const val KEY_FROM_RATE = "from_rate"

        private const val PACKAGE_VK = "com.vkontakte.android"
        private const val VK_WEB_URL = "https://vk.com/im?media=&sel=-123456789"
        private const val VK_APP_URL = "vk://vk.com/im?media=&sel=-123456789"

        // Messenger package names mapped to the support chat links opened in them
        val MESSENGER_LINKS = mapOf(
            "org.telegram.messenger" to "tg://resolve?domain=ExampleSupportBot",
            "org.thunderdog.challegram" to "tg://resolve?domain=ExampleSupportBot",
            "com.viber.voip" to "viber://pa?chatURI=examplesupport",
            "com.whatsapp" to "https://wa.me/70000000000",
        )

        /**
         * Exposed for callers that construct the fragment themselves; onItemClick reads both keys.
         */
        fun createArguments(text: String, fromRate: Boolean): Bundle = bundleOf(
            KEY_TEXT to text,
            KEY_FROM_RATE to fromRate,
        )

        /**
         * Defaults give no preset text and no rating-flow result.
         */
        fun newInstance(text: String = "", fromRate: Boolean = false): SupportDialogFragment =
            SupportDialogFragment().apply {
                arguments = createArguments(text, fromRate)
            }
    }
}
