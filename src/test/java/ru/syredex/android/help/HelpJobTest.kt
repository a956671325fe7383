package ru.syredex.android.help

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RatingBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.chat.PushRegistrar
import chat.ChatFragment
import app.chat2.MessagesAdapter
import chat.messages.ui.MessageItem
import app.util.AppRateManager
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ru.rosinsurances.android.BuildConfig
import ru.rosinsurances.android.R
import ru.syredex.android.AppJobTest
import ru.syredex.android.chat.ImagePreviewActivity
import ru.syredex.android.common.app.App
import ru.syredex.android.common.utils.LogFileProvider
import ru.syredex.android.onIo
import ru.syredex.android.drawnApart
import ru.syredex.android.signIn
import ru.syredex.android.tap
import ru.syredex.android.tapInView
import ru.syredex.android.waitFor
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.main.GalmelorMainActivity
import ru.syredex.android.main.MainActivity
import ru.syredex.android.support.SupportDialogFragment

/**
 * The help tab copies the user id with the version, opens the legal documents the server names,
 * shows no chat row in this flavour but opens the chat over itself, where the user types, sends and attaches through the
 * chat's own field and buttons, and its rating bar sends a good rating to the store;
 * the home screen offers an update that Play has (the library's fake manager) and installs it once downloaded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class HelpJobTest : AppJobTest() {

    private var userId = 0

    @Before
    fun start() {
        userId = signIn(server).id.toInt()
        // Not rated yet, as on a new install: the rate manager keeps the first App's preferences for the JVM's life.
        AppRateManager.instance.rated = false
    }

    private fun openHelp(): View {
        val intent = MainActivity.createIntent(App.appComponent.context(), MainActivity.TAG_HELP)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitFor { activity.supportFragmentManager.findFragmentByTag(MainActivity.TAG_HELP)?.view != null }
        return activity.supportFragmentManager.findFragmentByTag(MainActivity.TAG_HELP)!!.requireView()
    }

    @Test
    fun copyingTheUserIdCopiesItWithTheVersion() {
        val help = openHelp()
        val userIdText = help.findViewById<View>(R.id.llAppInfo).findViewById<View>(R.id.tvUserId)
        waitFor { userIdText.hasOnClickListeners() }
        userIdText.performClick()

        val clipboard = App.appComponent.context().getSystemService(ClipboardManager::class.java)
        assertEquals("$userId ${BuildConfig.VERSION_NAME}", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(App.appComponent.context().getString(R.string.copied_message), ShadowToast.getTextOfLatestToast())
        // The insurance flavour has no support chat (it needs a legacy fines flavour).
        assertEquals(View.GONE, help.findViewById<View>(R.id.llChat).visibility)
    }

    @Test
    fun thePrivacyPolicyAndTheUserAgreementOpenTheServersPages() {
        val help = openHelp()
        for ((row, name) in listOf(R.id.llPrivacyPolicy to "Privacy policy", R.id.llUserAgreement to "User agreement")) {
            tapInView(help.findViewById(row))
            val started = shadowOf(App.appComponent.context() as android.app.Application).nextStartedActivity
            val document = Robolectric.buildActivity(DocumentActivity::class.java, started).setup().get()
            waitFor { document.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl } != null }

            // The address that the screen loads answers with the document's page.
            val page = URL(shadowOf(document.findViewById<WebView>(R.id.webView)).lastLoadedUrl).openConnection() as HttpURLConnection
            assertEquals(listOf(200, "text/html; charset=utf-8", true),
                listOf(page.responseCode, page.contentType, name in (page.errorStream ?: page.inputStream).reader().readText()))
        }
    }

    @Test
    fun fiveStarsOpenTheStoreOnceAndHideTheRating() {
        val help = openHelp()
        help.findViewById<RatingBar>(R.id.ratingBar).rating = 5f
        // The rating is acted on half a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        val started = shadowOf(App.appComponent.context() as android.app.Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("market://details?id=${App.appComponent.context().packageName}", started.dataString)
        assertTrue(AppRateManager.instance.rated)
        waitFor { help.findViewById<View>(R.id.llAppRate).visibility == View.GONE }
        assertEquals(View.GONE, help.findViewById<View>(R.id.llAppRate).visibility)
    }

    @Test
    fun aLowRatingOpensSupportWithTheRatingInsteadOfTheStore() {
        val help = openHelp()
        help.findViewById<RatingBar>(R.id.ratingBar).rating = 2f
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

        val support = (help.context as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<SupportDialogFragment>().single()
        assertEquals(help.context.getString(R.string.app_rate_support_template, 2), support.requireArguments().getString(SupportDialogFragment.KEY_TEXT))
        assertEquals(null, shadowOf(App.appComponent.context() as android.app.Application).nextStartedActivity)
    }

    @Test
    fun messagesTypedAndAFileAttachedInTheChatComeBackInItsStream() {
        // The session the registrar opens in a fines flavour with chat on (flag 304); this flavour opens none.
        val component = App.appComponent
        val registrar = (component.javaClass.getDeclaredField("chatManagerProvider").apply { isAccessible = true }.get(component) as Provider<*>).get()
        PushRegistrar::class.java.getDeclaredMethod("register").apply { isAccessible = true }.invoke(registrar)
        val help = openHelp()
        // The chat row is hidden in this flavour; its click is the presenter's openChat.
        help.findViewById<View>(R.id.llChat).performClick()
        waitFor { help.findViewById<View>(R.id.etMessage) != null }
        // The round button that scrolls down to the last message is hidden while there is none, and has its image.
        val down = help.findViewById<ImageView>(R.id.fabDown)
        assertTrue(!down.isShown && down.drawable != null)

        val field = help.findViewById<EditText>(R.id.etMessage)
        val (attach, send) = help.findViewById<View>(R.id.ivAddFile) to help.findViewById<View>(R.id.ivSend)
        tap(field)
        assertTrue(field.hasFocus())
        assertTrue(shadowOf(field.context.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
        listOf("Hello", "How do I pay a fine?").forEach {
            field.onCreateInputConnection(EditorInfo())!!.commitText(it, 1)
            tap(send)
        }
        val messages = help.findViewById<RecyclerView>(R.id.rvMessages)
        waitFor { messages.adapter!!.itemCount == 2 }
        // Emptied, the field keeps its width between the two buttons.
        assertEquals("", field.text.toString())
        assertTrue(drawnApart(attach, field) && drawnApart(field, send))

        tap(attach)
        val activity = help.context as FragmentActivity
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val file = File(activity.filesDir, "report.pdf").apply { writeText("report") }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitFor { messages.adapter!!.itemCount == 3 }

        assertEquals(listOf("Hello", "How do I pay a fine?", "report.pdf"), (messages.adapter as MessagesAdapter).items.map { (it as MessageItem).message.text })
        // The sent file's download icon queues its http address on the stand-in server, which answers with the file.
        tapInView(messages.findViewHolderForAdapterPosition(2)!!.itemView.findViewById(R.id.ivState))
        val download = shadowOf(shadowOf(App.appComponent.downloadManager()).getRequest(0)).uri
        assertEquals("http" to "report", download.scheme to URL(download.toString()).readText())
        // A photo chosen through the attach button comes as the picker's content address; it shows in the chat.
        tap(attach)
        val photo = File(activity.filesDir, "photo.png").apply { outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        Robolectric.buildContentProvider(LogFileProvider::class.java).create(ProviderInfo().apply { authority = "ru.rosinsurances.android.fileProvider"; grantUriPermissions = true })
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(FileProvider.getUriForFile(activity, "ru.rosinsurances.android.fileProvider", photo)))
        // Picasso hands its loads over in batches a fifth of a second apart.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); messages.adapter!!.itemCount == 4 && messages.findViewHolderForAdapterPosition(3)?.itemView?.findViewById<ImageView>(R.id.ivAttachedImage)?.drawable != null }
        val shown = messages.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<ImageView>(R.id.ivAttachedImage)
        // A sent photo sits on the sent side, the end of the row.
        assertTrue(shown.isShown && shown.drawable != null && IntArray(2).also(shown::getLocationInWindow)[0] + shown.width / 2 > messages.width / 2)
        // Tapped, it opens full screen; its download returns the photo, and the toolbar's arrow leaves.
        tapInView(shown)
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); preview.findViewById<ImageView>(R.id.ivImage).drawable != null }
        assertTrue(preview.findViewById<ImageView>(R.id.ivImage).drawable != null)
        shadowOf(preview.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tap(preview.findViewById(R.id.fabDownload))
        val photoDownload = shadowOf(shadowOf(App.appComponent.downloadManager()).getRequest(1)).uri
        assertTrue(photo.readBytes().contentEquals(URL(photoDownload.toString()).readBytes()))
        tap(preview.findViewById<Toolbar>(R.id.toolbar).children.first { it is ImageButton })
        assertTrue(preview.isFinishing)
        // The toolbar's back arrow leaves the chat.
        val chat = { activity.supportFragmentManager.fragments.filterIsInstance<ChatFragment>().firstOrNull() }
        tap(chat()!!.requireView().findViewById<Toolbar>(R.id.toolbar).children.first { it is ImageButton })
        waitFor { chat() == null }
        assertEquals(null, chat())
    }

    @Test
    @Config(shadows = [PlayUpdates::class, PlayServices::class], instrumentedPackages = ["com.google.android.play.core.appupdate", "com.google.android.gms.common"])
    fun theHomeScreenOffersAnUpdateAndInstallsItOnceDownloaded() {
        val play = FakeAppUpdateManager(App.appComponent.context()).apply { setUpdateAvailable(2) }
        PlayUpdates.manager = play
        val home = Robolectric.buildActivity(GalmelorMainActivity::class.java).setup().get()
        waitFor { play.isConfirmationDialogVisible }

        play.userAcceptsUpdate()
        play.downloadStarts()
        play.downloadCompletes()
        val reload = arrayListOf<View>()
        waitFor { home.window.decorView.findViewsWithText(reload, home.getString(R.string.app_update_reload), View.FIND_VIEWS_WITH_TEXT); reload.isNotEmpty() }
        reload.first().performClick()

        assertTrue(play.isInstallSplashScreenVisible)
    }
}

/** Play's update service, as the library's fake manager answers it. */
@Implements(AppUpdateManagerFactory::class)
class PlayUpdates {
    companion object {
        lateinit var manager: AppUpdateManager

        @JvmStatic
        @Implementation
        fun create(context: Context): AppUpdateManager = manager
    }
}

/** A device with Play services. */
@Implements(GoogleApiAvailability::class)
class PlayServices {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = 0
}
