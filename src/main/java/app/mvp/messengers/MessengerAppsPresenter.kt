/*
 * Builds the list of help contacts offered to the user: a fixed VK help item, then each messenger
 * from SupportDialogFragment.MESSENGER_LINKS whose package is found. execute builds this list
 * inside a Single, combines it with the user from UserRepository into a MessengerAppsResult, and
 * applies the schedulers from applySingleSchedulers. All list properties are getters, so package
 * lookups and label and icon loading run again on every subscription.
 */
package app.mvp.messengers

import android.content.Context
import app.settings3.UserRepository
import app.util.applySingleSchedulers
import app.util.getApplicationInfoOrNull
import app.util.getDrawableCompat
import io.reactivex.Single
import ru.syredex.android.support.SupportDialogFragment
import ru.rosinsurances.android.R
import share.apps.ShareItem
import usecase.SingleUseCase

class MessengerAppsPresenter(
    private val context: Context,
    private val userController: UserRepository
) : SingleUseCase<MessengerAppsPresenter.MessengerAppsResult>() {

    override fun execute(): Single<MessengerAppsResult> =
        appList.flatMap { apps ->
            userController.user.map { user -> MessengerAppsResult(user.id, apps) }
        }
            .applySingleSchedulers()

    private val appList: Single<List<ShareItem>>
        get() = Single.fromCallable { helpItems + installedApps }

    /**
     * A messenger whose package lookup returns null is dropped by mapNotNull, so only found
     * packages become items.
     */
    private val installedApps: List<ShareItem>
        get() =
            SupportDialogFragment.MESSENGER_LINKS
                .mapNotNull { (messenger, phone) ->
                    val appInfo = context.getApplicationInfoOrNull(messenger) ?: return@mapNotNull null
                    val packageManager = context.packageManager
                    val label = appInfo.loadLabel(packageManager).toString()
                    val icon = appInfo.loadIcon(packageManager)

                    // The messenger's phone value goes into url.
                    ShareItem(label, icon, url = phone)
                }

    /**
     * alternativeUrl always holds the web link, while url switches to the app scheme when getVkUrl
     * finds the VK package.
     */
    private val helpItems: List<ShareItem>
        get() =
            listOf(
                ShareItem(
                    context.getString(R.string.help_vk),
                    context.getDrawableCompat(R.drawable.ic_help_vk),
                    url = getVkUrl(context),
                    alternativeUrl = "https://vk.com/im?media=&sel=-85971842"
                )
            )

    // Opens the chat in the VK app when it is installed, otherwise in the browser.
    private fun getVkUrl(context: Context): String {
        val vkPackage = context.getApplicationInfoOrNull("com.vkontakte.android")

        return if (vkPackage != null) "vk://vk.com/im?media=&sel=-85971842" else "https://vk.com/im?media=&sel=-85971842"
    }

    data class MessengerAppsResult(
        val userId: Int,
        val apps: List<ShareItem>
    )
}
