/*
 * Starts the app process: unless the process name contains "Metrica", it installs the security
 * provider, routes RxJava errors, builds the Dagger component, seeds preferences, counts the
 * launch and starts Firebase, the component's sources and AppsFlyer. The built component is kept
 * in the companion's lateinit appComponent, and every accessor in the companion returns it. Any of
 * them called before onCreate assigns it, or in a process that returned early, throws. AppsFlyer
 * app-open attributions that carry a deep link open DeepLinkActivity.
 */
package ru.syredex.android.common.app

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Process
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.di.AppComponent
import com.google.android.gms.security.ProviderInstaller
import injection.DaggerAppComponent
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.rosinsurances.android.R

class App : Application() {

    override fun onCreate() {
        super.onCreate()

        // Skip initialization in the Metrica process
        if (getProcessName().contains("Metrica")) {
            return
        }

        try {
            // A failure here is printed and ignored, and startup goes on with the existing
            // provider.
            ProviderInstaller.installIfNeeded(this)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }

        // Set before the component is built so errors from anything it starts already reach
        // handleRxError.
        RxJavaPlugins.setErrorHandler(::handleRxError)

        // Must come before every later step: initPreferences, incrementOpenCount and the two
        // initialize calls all read appComponent.
        appComponent = DaggerAppComponent.builder()
            .withContext(this)
            .build()

        // Runs on every start, so the three tooltip and banner flags go back to false at each
        // launch.
        initPreferences()
        incrementOpenCount()
        FirebaseApp.initializeApp(this)
        appComponent.udSource.initialize()
        appComponent.sessionHolder.initialize()

        val conversionDataListener = object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(map: MutableMap<String, Any>?) {
            }

            // Takes af_dp straight from the map; failing that, parses "link" as a Uri and reads
            // its decoded af_dp query parameter; with neither, nothing opens.
            override fun onAppOpenAttribution(map: MutableMap<String, String>) {
                (map.get("af_dp")
                    ?: map.get("link")?.let(Uri::parse)?.getQueryParameter("af_dp"))
                    ?.also { deeplink ->
                        startActivity(
                            DeepLinkActivity.createIntent(
                                this@App,
                                deeplink
                            )
                        )
                    }
            }

            override fun onConversionDataFail(s: String?) {
            }

            override fun onAttributionFailure(s: String) {
            }
        }

        // start comes after init, which registers the listener and the key from resources.
        AppsFlyerLib.getInstance().let { appsFlyerLib ->
            appsFlyerLib.init(getString(R.string.appsflyer_key), conversionDataListener, this)
            appsFlyerLib.start(this)
        }
    }

    /**
     * Renamed on the JVM so this private method does not clash with Application's own
     * getProcessName(). Returns an empty string when the current pid is not among the running
     * processes, which lets initialization go ahead.
     */
    @JvmName("currentProcessName")
    private fun getProcessName(): String {
        val pid = Process.myPid()
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?

        return am?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName ?: ""
    }

    private fun initPreferences() =
        appComponent.taxRepository.apply {
            putBoolean2("pref_profile_tooltip_shown", false)
            putBoolean2("pref_profile_add_inn_tooltip_shown", false)
            putBoolean2("pref_taxes_banner_closed", false)
        }

    companion object {

        private const val OPEN_COUNT = "pref_open_count"

        lateinit var appComponent: AppComponent

        // The spellings callers reach the component by.
        val component: AppComponent get() = appComponent
        val componentHolder: AppComponent get() = appComponent
        val appComponentHolder: AppComponent get() = appComponent
        val holder: AppComponent get() = appComponent
        val instance: AppComponent get() = appComponent
        val activityComponent: AppComponent get() = appComponent
        fun appComponent() = appComponent
        fun component() = appComponent
        fun componentHolder() = appComponent
        fun appComponentHolder() = appComponent
        fun holder() = appComponent
        fun instance() = appComponent
        fun get() = appComponent
        fun from() = appComponent
        fun inject() = appComponent
        fun app() = appComponent
        fun appSubcomponent() = appComponent
        /**
         * These three carry JVM names because getAppComponent, getAppComponentHolder and
         * getInstance are already the generated getters of the appComponent, appComponentHolder
         * and instance properties.
         */
        @JvmName("appComponentOf") fun getAppComponent() = appComponent
        @JvmName("appComponentHolderOf") fun getAppComponentHolder() = appComponent
        @JvmName("instanceOf") fun getInstance() = appComponent

        val openCount: Long
            get() = appComponent.taxRepository.getLong(OPEN_COUNT)

        /**
         * Reads then writes the one key, so a stored 4 becomes 5.
         */
        fun incrementOpenCount() {
            val openCount = appComponent.taxRepository.getLong(OPEN_COUNT)

            appComponent.taxRepository.putLong2(OPEN_COUNT, openCount.inc())
        }

        /**
         * Only a non-null cause of an UndeliverableException goes to Crashlytics. Any other
         * throwable is handed to the current thread's uncaught-exception handler, and is dropped
         * if there is none.
         */
        private fun handleRxError(throwable: Throwable) {
            when (throwable) {
                is UndeliverableException -> {
                    throwable.printStackTrace()

                    throwable.cause?.also {
                        throwable.cause?.printStackTrace()

                        FirebaseCrashlytics.getInstance().recordException(it)
                    }
                }

                else -> Thread.currentThread().uncaughtExceptionHandler?.also { eh ->
                    eh.uncaughtException(Thread.currentThread(), throwable)
                }
            }
        }
    }
}
