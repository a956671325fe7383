package ru.syredex.android

import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ru.syredex.android.common.app.App

/**
 * Starts the app as a device does before its first screen: App.onCreate, then the manifest's
 * androidx.startup provider, which initialises WorkManager (Robolectric installs no providers).
 * A test through App marks its class @LazyApplication(LazyLoad.ON) and points AppModule at the
 * stand-in server (StubServer().start().useAsHosts()) before calling this.
 */
fun startApp(): App {
    // A device has a default handler for uncaught errors, which the crash reporters hand on to;
    // the JVM has none. This one hands the error back, so that a test fails with its real cause.
    if (Thread.getDefaultUncaughtExceptionHandler() == null) Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
    Robolectric.setupContentProvider(InitializationProvider::class.java, "ru.rosinsurances.android.androidx-startup")
    return RuntimeEnvironment.getApplication() as App
}
