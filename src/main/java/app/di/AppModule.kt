/*
 * Builds the app's shared services by hand: one OkHttpClient with session, wait and logging
 * interceptors, two Retrofit services on top of it, a Moshi instance holding all the custom JSON
 * adapters, the Room database with its migrations, and Picasso on a copy of the HTTP client. The
 * pieces depend on each other in one direction. Moshi feeds the database, the client and both
 * services. The database feeds the client's LoggingInterceptor. The client feeds the services and
 * Picasso. Most providers build a new object on each call, so keeping a single shared instance is
 * up to the caller.
 */
package app.di

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.res.Resources
import android.provider.Settings
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import api.ApiService
import api.AutoPaymentApi as PaymentService

import app.cache.MemCache
import app.chat.BooleanStore
import com.google.android.gms.wallet.PaymentsClient
import com.squareup.moshi.Moshi
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import logging.HttpLogInterceptor
import net.alvanex.LogLevel
import app.database.migrations.AccrualOriginalAmountMigration
import app.database.migrations.AddBeginDateToPoliciesMigration
import app.database.migrations.AddOrganizationIdMigration
import app.database.migrations.CreateHashTableMigration
import app.database.migrations.CreateOrdersTableMigration
import app.database.migrations.CreatePoliciesTableMigration
import app.database.migrations.CreateWidgetsTableMigration
import app.database.migrations.DropCardsCreateLogsMigration
import app.database.migrations.FineMigration
import app.database.migrations.FinesDaysLeftMigration
import app.database.migrations.HashTableMigration
import migrations.InitialSchemaMigration
import app.database.migrations.LegacyDataMigration
import app.database.migrations.LegacyTaxesCopyMigration
import app.database.migrations.OrdersCreationMigration
import app.database.migrations.OrdersDeletedFieldsMigration
import app.database.migrations.PassportSnilsMigration
import app.database.migrations.PopupsTablesMigration
import app.database.migrations.StsError127Migration
import app.database.migrations.TaxPaidByServiceMigration
import app.database.migrations.TaxParentIdMigration
import app.database.migrations.TaxPartialPaymentMigration
import app.database.migrations.TaxPositionMigration
import app.database.migrations.TaxYearDetailsMigration
import app.database.migrations.TaxesTableRebuildV17
import app.database.migrations.TaxesTableRebuildV20
import app.network.SessionInterceptor
import app.network.WaitInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import json.converter.MoshiConverterFactory
import ru.syredex.android.autopayment.entity.AutoPayment
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.database.migrations.Migration1To2
import ru.syredex.android.common.entities.Document
import ru.syredex.android.common.entities.Policy
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.network.interceptors.LoggingInterceptor
import ru.syredex.android.common.network.response.UserTransferStatusResponse
import ru.syredex.android.common.serializers.AnyBooleanAdapter
import ru.syredex.android.common.serializers.AnyStringAdapter
import ru.syredex.android.common.serializers.BigDecimalAdapter
import ru.syredex.android.common.serializers.CoordinatesAdapter
import ru.syredex.android.common.serializers.DateTimeAdapter
import ru.syredex.android.common.serializers.NullToEmptyStringAdapter
import ru.syredex.android.common.serializers.NullToLongAdapter
import ru.syredex.android.common.serializers.StringToLongAdapter
import ru.syredex.android.feed.widget.base.WidgetText
import ru.syredex.android.payment.entities.PaymentStatusResponse
import ru.syredex.android.payment.entities.PaymentTokenResponse
import ru.syredex.android.taxes.entities.TaxDetail
import ru.syredex.android.taxes.entities.TaxPayInfo
import ru.syredex.android.taxes.entities.TaxPaymentFlow
import app.settings3.PreferencesManager
import app.settings3.UserRepository
import app.screen.state.ProgressStateHolder
import app.typeadapters.FeedWidgetTypes
import app.typeadapters.PopupContentTypes
import app.typeadapters.PopupItemTypes
import app.typeadapters.PopupTypes
import app.util.GooglePayHelper
import app.util.InsuranceFeatureFlags

class AppModule {

    companion object {
        // Defaults; the system properties api.host and payment.host, which the launcher and the
        // tests set, point the services at the stand-in server instead.
        private const val API_HOST = "https://api.service.example/105/api/"
        private const val PAYMENT_HOST = "https://payment.service.example/"
    }

    fun provideResources(context: Context): Resources = context.resources

    @SuppressLint("HardwareIds")
    fun provideHttpInterceptor(
        context: Context,
        userController: UserRepository,
    ): SessionInterceptor {
        // Settings.Secure.getString can return null; orEmpty turns that into an empty string, so
        // SessionInterceptor is always given a non-null device id.
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        return SessionInterceptor(userController, deviceId)
    }

    /**
     * Application interceptors run in the order they are added. A request passes
     * SessionInterceptor, then WaitInterceptor, then HttpLogInterceptor, and reaches
     * LoggingInterceptor last before the network; responses return through them in reverse order.
     */
    fun provideOkHttpClient(
        httpInterceptor: SessionInterceptor,
        database: Database,
        moshi: Moshi,
        flavorProvider: InsuranceFeatureFlags,
    ): OkHttpClient {
        val builder = OkHttpClient
            .Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(70, TimeUnit.SECONDS)
            .trustAllCertificates(flavorProvider)
            .addInterceptor(httpInterceptor)
            .addInterceptor(WaitInterceptor(moshi))
            .addInterceptor(
                HttpLogInterceptor
                    .Builder()
                    .level(LogLevel.BASIC)
                    .bodyLimit(4)
                    .build(),
            )
            .addInterceptor(LoggingInterceptor(database, moshi))

        return builder.build()
    }

    // Test store builds validate server certificates with the platform's default trust store
    private fun OkHttpClient.Builder.trustAllCertificates(
        flavorProvider: InsuranceFeatureFlags,
    ): OkHttpClient.Builder {
        // When isTestStore is false, the builder is returned untouched.
        if (flavorProvider.isTestStore()) {
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // Passing a null KeyStore makes the factory load the platform's default set of trusted
            // certificates.
            trustManagerFactory.init(null as KeyStore?)
            // first() throws NoSuchElementException if the factory yields no X509TrustManager.
            // OkHttp's two-argument sslSocketFactory needs this same trust manager next to the
            // socket factory built from it.
            val trustManager = trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()
            val sslContext = SSLContext.getInstance("TLS")
            // The null key managers and null SecureRandom are left to the provider's defaults;
            // only the trust manager is set explicitly.
            sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
            val socketFactory = sslContext.socketFactory
            sslSocketFactory(socketFactory, trustManager)
        }
        // Returning the receiver keeps this extension usable in the middle of the builder chain
        // above.
        return this
    }

    /**
     * Uses the shared client, so API calls get the same timeouts and interceptors.
     * RxJava2CallAdapterFactory lets ApiService methods return Rx types such as the Completable
     * that CommunalRepository consumes.
     */
    fun createApiService(httpClient: OkHttpClient, moshi: Moshi): ApiService {
        // Retrofit rejects a base URL that does not end in '/'. Both defaults end in one, and a
        // value given through the system property must too.
        return Retrofit
            .Builder()
            .baseUrl(System.getProperty("api.host") ?: API_HOST)
            .client(httpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    /**
     * Set up the same way as createApiService, with a different host and interface. Payment calls
     * therefore share the client's interceptors, timeouts and TLS setup, and the same Moshi
     * adapters.
     */
    fun createPaymentService(httpClient: OkHttpClient, moshi: Moshi): PaymentService {
        return Retrofit
            .Builder()
            .baseUrl(System.getProperty("payment.host") ?: PAYMENT_HOST)
            .client(httpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(PaymentService::class.java)
    }

    fun provideDownloadManager(context: Context): DownloadManager =
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /**
     * Each call returns a fresh MemCache, so code that needs one shared cache must hold on to a
     * single instance.
     */
    fun provideFormatter(): MemCache = MemCache()

    /**
     * Moshi asks the added adapters and factories in registration order, before its built-in ones,
     * so for any type the first matching entry wins. Reordering this list can change which adapter
     * handles a type that several entries match.
     */
    fun provideMoshi(): Moshi {
        return Moshi.Builder()
            .add(BigDecimalAdapter)
            .add(NullToEmptyStringAdapter())
            .add(StringToLongAdapter())
            .add(NullToLongAdapter())
            .add(AnyStringAdapter())
            .add(FeedWidgetTypes.getTypeFactory())
            .add(PopupItemTypes.getTypeFactory())
            .add(PopupTypes.getTypeFactory())
            .add(PopupContentTypes.getTypeFactory())
            .add(AnyBooleanAdapter())
            .add(DateTimeAdapter())
            .add(CoordinatesAdapter())
            .add(Policy.StatusAdapter())
            .add(PaymentStatusResponse.PaymentStatusAdapter())
            .add(PaymentTokenResponse.TokenAdapter())
            .add(UserTransferStatusResponse.UserTransferStatusAdapter())
            .add(AutoPayment.AutoPaymentAmountAdapter())
            .add(AutoPayment.StatusAdapter())
            .add(Tax.Status.Adapter())
            .add(Tax.Type.Adapter())
            .add(Tax.FoundByType.Adapter())
            .add(TaxDetail.Type.Adapter())
            .add(TaxPayInfo.PayStatus.Adapter())
            .add(TaxPaymentFlow.Name.Adapter())
            .add(Document.Type.Adapter())
            .add(WidgetText.FontStyle.Adapter())
            .add(Tax.Document.Type.Adapter())
            .build()
    }

    /**
     * Delegates entirely to GooglePayHelper, which decides how the PaymentsClient is configured.
     */
    fun provideGooglePayClient(context: Context, googlePaymentUtils: GooglePayHelper): PaymentsClient =
        googlePaymentUtils.createPaymentsClient(context)

    /**
     * newBuilder copies the shared client, so Picasso keeps its application interceptors, timeouts
     * and TLS setup. The cleared network interceptors and the added disk cache affect only this
     * copy.
     */
    fun providePicasso(context: Context, okHttpClient: OkHttpClient): Picasso {
        val client = okHttpClient.newBuilder().apply {
            networkInterceptors().clear()
            // 256L * 1024L * 1024L = 268,435,456 bytes, a 256 MiB HTTP cache in the app's cache
            // directory. The Long literals keep the product in Long arithmetic.
            cache(Cache(context.cacheDir, 256L * 1024L * 1024L))
        }.build()
        val picasso = Picasso.Builder(context)
            .downloader(OkHttp3Downloader(client))
            .build()
        // setSingletonInstance throws IllegalStateException once a singleton has been set.
        // Swallowing it means a second call still returns its own new Picasso, while the global
        // singleton stays the first one installed.
        try {
            Picasso.setSingletonInstance(picasso)
        } catch (_: IllegalStateException) {
        }

        return picasso
    }

    fun provideLocationProvider(): ProgressStateHolder = ProgressStateHolder()

    fun provideDispatchers(): BooleanStore = BooleanStore()

    /**
     * Room chooses which migrations to run by the start and end versions each one declares, not by
     * its place in this list. The list must cover every step from any installed version to the
     * current one, because this builder enables no destructive fallback and Room refuses to open
     * the database when a path is missing.
     */
    fun provideDatabase(context: Context, moshi: Moshi, preferencesManager: PreferencesManager): Database {
        // TRUNCATE journal mode uses a rollback journal that is truncated after each commit,
        // instead of write-ahead logging.
        return Room
            .databaseBuilder(context, Database::class.java, "syredex.db")
            .addMigrations(
                Migration1To2(preferencesManager, moshi),
                CreateOrdersTableMigration(),
                LegacyDataMigration(),
                CreatePoliciesTableMigration(),
                DropCardsCreateLogsMigration(),
                AddBeginDateToPoliciesMigration(),
                FineMigration(preferencesManager),
                CreateHashTableMigration(),
                CreateWidgetsTableMigration(),
                InitialSchemaMigration(),
                LegacyTaxesCopyMigration(),
                TaxYearDetailsMigration(),
                FinesDaysLeftMigration(),
                OrdersDeletedFieldsMigration(),
                TaxPartialPaymentMigration(),
                TaxesTableRebuildV17(),
                TaxPositionMigration(),
                TaxParentIdMigration(),
                TaxesTableRebuildV20(),
                OrdersCreationMigration(),
                PassportSnilsMigration(),
                StsError127Migration(),
                AccrualOriginalAmountMigration(),
                HashTableMigration(),
                PopupsTablesMigration(),
                TaxPaidByServiceMigration(),
                AddOrganizationIdMigration()
            )
            .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
            .addCallback(DatabaseCallback(preferencesManager, moshi))
            .build()
    }

    /**
     * Room calls onCreate only when it creates the database file, and it runs no migrations in
     * that case. This callback therefore puts a fresh install through Migration1To2.migrateUser,
     * with the same preferences and Moshi that the migration receives.
     */
    class DatabaseCallback(
        private val preferencesManager: PreferencesManager,
        private val moshi: Moshi,
    ) : RoomDatabase.Callback() {
        override fun onCreate(db: SupportSQLiteDatabase) {
            Migration1To2.migrateUser(db, preferencesManager, moshi)
        }
    }
}
