package ru.syredex.android.help

import android.content.ClipboardManager
import android.view.View
import android.webkit.WebView
import org.junit.Assert.assertEquals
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
import ru.syredex.android.common.app.App
import ru.syredex.android.onIo
import ru.syredex.android.signIn
import ru.syredex.android.waitFor
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.main.MainActivity

/** J38, J37 and J39: the help tab copies the user id with the version, opens the legal documents the server names, and shows no chat in this flavour. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class HelpJobTest : AppJobTest() {

    private var userId = 0

    @Before
    fun start() {
        userId = signIn(server).id.toInt()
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
        // J39: the insurance flavour has no support chat (it needs a legacy fines flavour).
        assertEquals(View.GONE, help.findViewById<View>(R.id.llChat).visibility)
    }

    @Test
    fun thePrivacyPolicyOpensTheServersDocument() {
        val help = openHelp()
        help.findViewById<View>(R.id.llPrivacyPolicy).performClick()
        val started = shadowOf(App.appComponent.context() as android.app.Application).nextStartedActivity
        val document = Robolectric.buildActivity(DocumentActivity::class.java, started).setup().get()
        waitFor { document.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl } != null }

        assertEquals(server.apiUrl.substringBefore("/105/") + "/documents/privacyPolicy.html", shadowOf(document.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
