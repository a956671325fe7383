/*
 * Builds the app's object graph with Dagger's DoubleCheck and InstanceFactory. A builder takes the
 * Android Context, and build() pairs it with a new AppModule in one AppComponentImpl. Its
 * initialize step assigns 55 Provider fields without creating anything. 45 of them are wrapped in
 * DoubleCheck, so the first get() builds an object that later calls reuse. Nine are bare lambdas
 * that build a new object on every get(). Private new* helpers and the public presenter methods
 * build fresh objects on each call, pulling shared singletons such as the ApiService, Database,
 * EventTracker and FeatureManager from those fields; alias accessors return whatever their
 * canonical method does.
 */
package injection;

import analytics2.EventTracker;
import analytics2.ProfileNumberReporter;
import api.ApiService;
import app.chat.BooleanStore;
import app.chat.PushRegistrar;
import app.di.AppComponent;
import app.di.AppModule;
import app.di.presenters.WidgetRepository;
import app.di.repositories.PaymentItemsSync;
import app.factory.MapAndPhotosHolder;
import app.fines.info2.FineInfoItemsBuilder;
import app.fines2.FinesRepository;
import app.profile.transport.TransportSearchState;
import app.profile4.ProfileRepository;
import app.profile4.ProfileSyncUseCase;
import app.provider.UserHashSource;
import app.push.DeeplinkRouter;
import app.push.PushEventLogger;
import app.push.PushHandler;
import app.push.PushNotifier;
import app.push.PushTokenSynchronizer;
import app.settings.HttpClientHolder;
import app.settings.KeyStore;
import app.settings.ScreenPresenter;
import app.settings.SettingsSyncUseCase;
import app.settings3.FeatureManager;
import app.settings3.OffersManager;
import app.settings3.PreferencesManager;
import app.settings3.SettingsStorage;
import app.settings3.UserRepository;
import app.counters.InsertPopupsUseCase;
import app.uin.PayByUinView;
import app.util.ApiLevel;
import app.util.ContextChecks;
import app.util.DelegateFactory;
import app.util.ElapsedClock;
import app.util.GooglePayHelper;
import app.util.InsuranceFeatureFlags;
import app.util.TermsOfUseChecker;
import app.zenlefen.PreloadRepository;
import app.zenlefen.TaxSyncModel;
import cards.DocumentIdStore;
import cards.SelectedIdStore;
import com.squareup.moshi.Moshi;
import com.squareup.picasso.Picasso;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import app.zenlefen.ZenleFenModel;
import app.policy.repository.PolicyFormRepository;
import javax.inject.Provider;
import notification.FirebaseTokenProvider;
import app.inn.search.InnSearchValidator;
import profile.validation.ProfileFieldValidator;
import registration.view2.SnilsValidator;
import ru.syredex.android.payment.PaymentTypesModel;
import taxes.TaxDocumentsRepository;

import android.app.DownloadManager;
import android.content.Context;
import android.content.res.Resources;

import ru.syredex.android.chat.ChatPresenter;
import ru.syredex.android.common.database.Database;
import ru.syredex.android.communal.CommunalPresenter;
import ru.syredex.android.communal.thanks.CommunalThanksPresenter;
import ru.syredex.android.deeplink.DeepLinkPresenter;
import ru.syredex.android.document.DocumentPresenter;
import ru.syredex.android.feed.FeedPresenter;
import ru.syredex.android.feed.osagonotifications.dialogs.disablednotifications.DisabledNotificationsPresenter;
import ru.syredex.android.feed.osagonotifications.dialogs.error.ErrorDialogPresenter;
import ru.syredex.android.feed.osagonotifications.dialogs.info.DisableNotificationsPresenter;
import ru.syredex.android.feed.osagonotifications.dialogs.info.GalmelorInfoPresenter;
import ru.syredex.android.feed.osagonotifications.dialogs.invalidatepolicy.InvalidatePolicyPresenter;
import ru.syredex.android.feed.osagonotifications.dialogs.removedcar.RemovedCarPresenter;
import ru.syredex.android.feed.osagonotifications.dialogs.restoredcar.RestoredCarPresenter;
import ru.syredex.android.feed.osagonotifications.dialogs.restorednotifications.RestoredNotificationsPresenter;
import ru.syredex.android.fines.details.ZenneRoPresenter;
import ru.syredex.android.fines.details.info.InfoPresenter;
import ru.syredex.android.fines.details.info.inner.partial.PartialFineInfoPresenter;
import ru.syredex.android.fines.details.map.MapPresenter;
import ru.syredex.android.fines.list.FinesListPresenter;
import ru.syredex.android.fines.pager.FinesPagerPresenter;
import ru.syredex.android.help.HelpPresenter;
import ru.syredex.android.main.MainPresenter;
import ru.syredex.android.main.GalmelorMainActivityPresenter;
import ru.syredex.android.main.popup.CustomBottomDialogPresenter;
import ru.syredex.android.main.popup.v2.view.content.fullscreen.dl.FullscreenAddDlPopupPresenter;
import ru.syredex.android.main.popup.v2.view.content.simple.SimplePopupPresenter;
import ru.syredex.android.main.usecases.SendCustomPopupSurveyResultUseCase;
import ru.syredex.android.offer.OffersPresenter;
import ru.syredex.android.offer.afterreg.AfterRegistrationPresenter;
import ru.syredex.android.galmelor.GalmelorMainPresenter;
import ru.syredex.android.galmelor.car.info.GalmelorCarInfoPresenter;
import ru.syredex.android.galmelor.notifications.GalmelorNotificationsPresenter;
import ru.syredex.android.galmelor.policy.ShowPolicyPresenter;
import ru.syredex.android.galmelor.policy.add.AddGalmelorPolicyPresenter;
import ru.syredex.android.galmelor.policy.info.GalmelorPolicyInfoPresenter;
import ru.syredex.android.payment.PaymentTypesModel;
import ru.syredex.android.payment.error.PaymentErrorPresenter;
import ru.syredex.android.payment.googlepay.PaymentGooglePresenter;
import ru.syredex.android.payment.presuccess.PaymentPreSuccessPresenter;
import ru.syredex.android.payment.sbp.PaymentSbpPresenter;
import ru.syredex.android.payment.success.PaymentSuccessPresenter;
import ru.syredex.android.payment.test.NativePaymentPresenter;
import ru.syredex.android.payment.test.info.NativePaymentInfoPresenter;
import ru.syredex.android.payment.web.PaymentWebPresenter;
import ru.syredex.android.policy.add.car.AddPolicyFormCarPresenter;
import ru.syredex.android.policy.calculations.PolicyCalculationsPresenter;
import ru.syredex.android.policy.choose.address.ChooseAddressPresenter;
import ru.syredex.android.policy.choose.car.ChooseCarPresenter;
import ru.syredex.android.policy.choose.car.InvalidVehiclePlatePresenter;
import ru.syredex.android.policy.choose.car.info.brand.ChooseCarBrandPresenter;
import ru.syredex.android.policy.choose.car.info.enginepower.ChooseCarEnginePowerPresenter;
import ru.syredex.android.policy.choose.car.info.model.ChooseCarModelPresenter;
import ru.syredex.android.policy.choose.car.info.year.ChooseCarYearPresenter;
import ru.syredex.android.policy.choose.name.ChooseNamePresenter;
import ru.syredex.android.policy.confirmation.PolicyFormCheckDataPresenter;
import ru.syredex.android.policy.confirmation.PolicyFormConfirmationPresenter;
import ru.syredex.android.policy.form.PolicyFormPresenter;
import ru.syredex.android.policy.form.car.PolicyFormCarPresenter;
import ru.syredex.android.policy.form.drivers.PolicyFormDriversPresenter;
import ru.syredex.android.policy.form.owner.PassportIsDlErrorPresenter;
import ru.syredex.android.policy.form.owner.PolicyFormOwnerPresenter;
import ru.syredex.android.policy.form.restore.RestoreCarPresenter;
import ru.syredex.android.policy.landing.PolicyLandingPresenter;
import ru.syredex.android.policy.offers.PolicyOffersPresenter;
import ru.syredex.android.policy.offers.verification.PolicyVerificationPresenter;
import ru.syredex.android.policy.status.PayPolicyPresenter;
import ru.syredex.android.policy.support.SupportManagerPresenter;
import ru.syredex.android.prepay.PrepayPresenter;
import ru.syredex.android.prepay.dialog.ConfirmBigSumPaymentPresenter;
import ru.syredex.android.prepay.paymethod.SelectPayMethodPresenter;
import ru.syredex.android.prepay.paymethod.SelectSbpBankPresenter;
import ru.syredex.android.profile.bankcard.ProfileBankCardPresenter;
import ru.syredex.android.profile.dl.ProfileDlPresenter;
import ru.syredex.android.profile.grz.AddOnlyGrzPresenter;
import ru.syredex.android.profile.inn.ProfileInnPresenter;
import ru.syredex.android.profile.organization.ProfileOrganizationPresenter;
import ru.syredex.android.profile.passport.ProfilePassportPresenter;
import ru.syredex.android.profile.snils.ProfileSnilsPresenter;
import ru.syredex.android.profile.sts.AddOnlyStsPresenter;
import ru.syredex.android.profile.top.ProfilePresenter;
import ru.syredex.android.profile.top.adding.AddingPresenter;
import ru.syredex.android.profile.top.bottomadding.ProfileBottomAddingPresenter;
import ru.syredex.android.profile.top.common.ProfileCommonDocumentPresenter;
import ru.syredex.android.profile.transport.ProfileTransportPresenter;
import ru.syredex.android.profile.transport.dc.ProfileDcPresenter;
import ru.syredex.android.profile.transport.dialog.AttachStsToOrganizationPresenter;
import ru.syredex.android.profile.transport.dialog.menu.TransportBottomMenuPresenter;
import ru.syredex.android.profile.transport.policy.add.PolicyAddingPresenter;
import ru.syredex.android.profile.transport.policy.edit.PolicyEditingPresenter;
import ru.syredex.android.profile.transport.pts.ProfilePtsPresenter;
import ru.syredex.android.profile.transport.sts.ProfileStsPresenter;
import ru.syredex.android.profile.transport.sts.address.AddressPresenter;
import ru.syredex.android.profile.transport.sts.model.ChooseModelPresenter;
import ru.syredex.android.receipt.ReceiptPresenter;
import ru.syredex.android.registration.RegistrationPresenter;
import ru.syredex.android.registration.inner.UserTransferPresenter;
import ru.syredex.android.registration.inner.fines.FinesRegistrationPresenter;
import ru.syredex.android.registration.inner.organization.AddOrganizationPresenter;
import ru.syredex.android.registration.inner.organization.bycar.GetOrganizationByCarPresenter;
import ru.syredex.android.registration.inner.organization.manual.AddManualOrganizationPresenter;
import ru.syredex.android.registration.inner.galmelor.AddGrzGalmelorPresenter;
import ru.syredex.android.registration.inner.preload.FinesPreloadPresenter;
import ru.syredex.android.registration.inner.sts.AddStsPresenter;
import ru.syredex.android.registration.inner.sts.remind.AddZalreToBottomPresenter;
import ru.syredex.android.registration.welcome.WelcomePresenter;
import ru.syredex.android.settings.autopayment.SettingsAutoPaymentPresenter;
import ru.syredex.android.settings.autopayment.details.SettingsAutoPaymentDetailsPresenter;
import ru.syredex.android.settings.autopayment.registration.SettingsAutoPaymentRegistrationPresenter;
import ru.syredex.android.settings.email.CollectEmailPresenter;
import ru.syredex.android.settings.notification.SettingsNotificationPresenter;
import ru.syredex.android.settings.usertransfer.SettingsUserTransferPresenter;
import ru.syredex.android.splash.SplashPresenter;
import ru.syredex.android.storiesfullscreen.FullscreenStoriesPresenter;
import ru.syredex.android.storiesfullscreen.pager.FullscreenStoryPresenter;
import ru.syredex.android.taxes.add.combo.AddFenveNixPresenter;
import ru.syredex.android.taxes.add.inn.AddInnPresenter;
import ru.syredex.android.taxes.add.passport.AddPassportPresenter;
import ru.syredex.android.taxes.add.showhidden.ShowHiddenInnsPresenter;
import ru.syredex.android.taxes.add.snils.AddSnilsPresenter;
import ru.syredex.android.taxes.add.uin.AddByUinPresenter;
import ru.syredex.android.taxes.add.welcometab.TaxesWelcomeTabPresenter;
import ru.syredex.android.taxes.details.TaxDetailsPresenter;
import ru.syredex.android.taxes.details.movetopaid.MoveToPaidTaxPresenter;
import ru.syredex.android.taxes.details.soltazo.SoltaZoPresenter;
import ru.syredex.android.taxes.details.partialtaxpayinfo.SoltaZoInfoPresenter;
import ru.syredex.android.taxes.details.status.AboutTaxStatusPresenter;
import ru.syredex.android.taxes.list.TaxesListPresenter;
import ru.syredex.android.taxes.pager.TaxesPagerPresenter;
import ru.syredex.android.taxes.root.TaxesPresenter;
import ru.syredex.android.uin.PayByUinPresenter;
import ru.syredex.android.uin.find.PayByUinFindPresenter;
import ru.syredex.android.uin.pages.PayByUinPagerPresenter;
import ru.syredex.android.uin.qr.PayByUinQrScanPresenter;
import ru.syredex.android.uin.registration.RegistrationByUinPresenter;

public final class DaggerAppComponent {
  /**
   * Each call returns a separate Builder. withContext must run before build(), and every build()
   * yields an independent component with its own singletons.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Holds only the Context between withContext and build(); the AppModule is not configured here
   * but created fresh inside build().
   */
  private static final class Builder implements AppComponent.Builder {
    private Context context;

    @Override
    public Builder withContext(Context context) {
      // checkNotNull throws a NullPointerException at once for a null argument, so once a call
      // returns, the stored value is never null; returning this allows chaining into build().
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public AppComponent build() {
      // This runs on the stored field before any construction. If context() was never called, the
      // field is still null when it is handed to Preconditions.checkBuilderRequirement.
      Preconditions.checkBuilderRequirement(context, Context.class);
      // Two build() calls give two components with separate Provider fields, so DoubleCheck
      // singletons such as the Database are one per component, not one per process.
      return new AppComponentImpl(new AppModule(), context);
    }
  }

  /**
   * Keeps shared objects behind Provider fields and builds screen-level objects on demand; no
   * object in the graph exists until the first get() or presenter call reaches it.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Assigned only after initialize returns. Providers reach the Context through contextProvider
     * instead, while helpers and presenters read this field, which is set before any of them can
     * be called.
     */
    private final Context context;

    private final AppComponentImpl self = this;

    /**
     * DoubleCheck singleton from AppModule.provideResources; passed to CollectEmailPresenter,
     * InfoPresenter, the policy-form presenters and several others, all sharing one instance.
     */
    private Provider<android.content.res.Resources> resourcesProvider;

    /**
     * Despite its name it yields a WidgetRepository singleton, handed to many payment, profile,
     * tax and UIN objects, which all share that instance.
     */
    private Provider<WidgetRepository> userManagerProvider;

    private Provider<app.settings3.OffersManager> configRepositoryProvider;

    /**
     * Bare factory: every get() builds a new PreloadRepository, so TaxSyncModel and ZenleFenModel
     * each end up holding their own.
     */
    private Provider<app.zenlefen.PreloadRepository> paymentRepositoryProvider;

    private Provider<ru.syredex.android.payment.PaymentTypesModel> paymentTypesModelProvider;

    /**
     * Singleton ElapsedClock shared by TaxSyncModel, AddByUinPresenter and PayByUinPresenter.
     */
    private Provider<app.util.ElapsedClock> paymentStateProvider;

    private Provider<ProfileNumberReporter> analyticsSessionProvider;

    /**
     * Bare factory for ProfileRepository; its only reader is the TaxSyncModel factory in
     * initialize.
     */
    private Provider<app.profile4.ProfileRepository> accountSyncRepositoryProvider;

    private Provider<app.zenlefen.TaxSyncModel> paymentManagerProvider;

    /**
     * Bare factory for UserHashSource; its only reader is the PushRegistrar factory.
     */
    private Provider<app.provider.UserHashSource> chatApiClientProvider;

    private Provider<app.chat.PushRegistrar> chatManagerProvider;

    private Provider<app.util.GooglePayHelper> amountStateProvider;

    /**
     * Typed as the Google Play services PaymentsClient despite its name; the tax-details, prepay
     * and fine-amount paths all receive this one client.
     */
    private Provider<com.google.android.gms.wallet.PaymentsClient> amountFormatterProvider;

    private Provider<app.factory.MapAndPhotosHolder> zenneRoStateProvider;

    /**
     * The payment API service, built on the same OkHttpClient and Moshi as mainApiProvider;
     * auto-payment and recurring-card use cases and PrepayRepository take it.
     */
    private Provider<api.AutoPaymentApi> paymentApiProvider;

    /**
     * Bare factory for PaymentItemsSync, read only by the ZenleFenModel factory.
     */
    private Provider<app.di.repositories.PaymentItemsSync> fineCacheProvider;

    private Provider<ZenleFenModel> transactionManagerProvider;

    private Provider<app.util.TermsOfUseChecker> taxDocumentsStateProvider;

    private Provider<app.profile.transport.TransportSearchState> registrationStateProvider;

    /**
     * Singleton PolicyFormRepository over the ApiService; every insurance, car and driver use case
     * built below wraps this same instance.
     */
    private Provider<app.policy.repository.PolicyFormApi> insuranceRepositoryProvider;

    private Provider<cards.SelectedIdStore> payMethodsStateProvider;

    private Provider<InnSearchValidator> passportScannerProvider;

    private Provider<registration.view2.SnilsValidator> snilsScannerProvider;

    private Provider<profile.validation.ProfileFieldValidator> documentScannerProvider;

    private Provider<app.fines.info2.FineInfoItemsBuilder> mapLauncherProvider;

    private Provider<cards.DocumentIdStore> paymentResultStateProvider;

    private Provider<taxes.TaxDocumentsRepository> taxSyncStateProvider;

    /**
     * Wraps the builder's Context; only the lambdas inside initialize read it, while everything
     * else reads the context field.
     */
    private Provider<Context> contextProvider;

    private Provider<app.util.ApiLevel> downloadStateProvider;

    private Provider<com.squareup.moshi.Moshi> serializerProvider;

    private Provider<app.util.ContextChecks> mainStateProvider;

    private Provider<app.settings3.PreferencesManager> preferencesProvider;

    private Provider<app.chat.BooleanStore> chatClientProvider;

    /**
     * The Database singleton, built from Context, Moshi and PreferencesManager; a large share of
     * the use cases in this class take it.
     */
    private Provider<ru.syredex.android.common.database.Database> databaseProvider;

    /**
     * Typed ProgressStateHolder although named as an event bus; FeedPresenter and the six feed
     * dialog presenters all receive this one instance.
     */
    private Provider<app.screen.state.ProgressStateHolder> feedEventBusProvider;

    private Provider<app.settings3.UserRepository> userStorageProvider;

    /**
     * Holds the SessionInterceptor from AppModule.provideHttpInterceptor; the OkHttpClient and
     * AppStartupUseCase share this instance.
     */
    private Provider<app.network.SessionInterceptor> authStorageProvider;

    private Provider<app.util.InsuranceFeatureFlags> sessionStateProvider;

    /**
     * The single OkHttpClient of the component; both API services and Picasso are built on it.
     */
    private Provider<okhttp3.OkHttpClient> httpClientProvider;

    /**
     * The main ApiService singleton; most use cases and several presenters call through it.
     */
    private Provider<api.ApiService> mainApiProvider;

    private Provider<app.push.PushTokenSynchronizer> appInitializerProvider;

    private Provider<Picasso> picassoProvider;

    private Provider<app.push.DeeplinkRouter> deepLinkRouterProvider;

    private Provider<app.push.PushNotifier> bannerManagerProvider;

    private Provider<app.settings3.FeatureManager> appSettingsProvider;

    private Provider<analytics2.EventTracker> analyticsManagerProvider;

    /**
     * Bare factory read only by the PushHandler factory; every other PushEventLogger here comes
     * from getPushEventLogger().
     */
    private Provider<app.push.PushEventLogger> bannerRepositoryProvider;

    private Provider<app.cache.MemCache> deviceInfoProvider;

    private Provider<ProfileSyncUseCase> accountRepositoryProvider;

    private Provider<ScreenPresenter> startupConfigRepositoryProvider;

    private Provider<app.settings3.SettingsStorage> cacheStorageProvider;

    private Provider<app.settings.SettingsSyncUseCase> startupDataRepositoryProvider;

    /**
     * PushHandler singleton, exposed through pushHandler().
     */
    private Provider<app.push.PushHandler> appLifecycleManagerProvider;

    private Provider<android.app.DownloadManager> downloadManagerProvider;

    private Provider<app.counters.InsertPopupsUseCase> badgesRepositoryProvider;

    /**
     * initialize only stores lambdas and calls no get(), so no object is built while the context
     * field is still unset; the field is filled immediately afterwards.
     */
    private AppComponentImpl(AppModule module, Context context) {
      initialize(module, context);
      this.context = context;
    }

    /**
     * DeletePolicyPhoto needs both the ApiService and the Database; policyEditingPresenter is its
     * only caller and gets a new one each time.
     */
    private app.policy3.DeletePolicyPhoto newPolicyLoader() {
      return new app.policy3.DeletePolicyPhoto(mainApiProvider.get(), databaseProvider.get());
    }

    /**
     * policyOffersPresenter is the only caller; like every insurance use case here, it wraps the
     * shared PolicyFormRepository.
     */
    private app.policy2.PolicyOffersUseCase newOfferLoader() {
      return new app.policy2.PolicyOffersUseCase(insuranceRepositoryProvider.get());
    }

    /**
     * policyFormConfirmationPresenter and policyCalculationsPresenter each get a separate
     * PolicyFormUseCase from this.
     */
    private app.policy6.PolicyFormUseCase newCalculationSaver() {
      return new app.policy6.PolicyFormUseCase(insuranceRepositoryProvider.get());
    }

    /**
     * Called directly by chooseCarPresenter and again inside newCarInfoUseCase, so one
     * chooseCarPresenter call ends up with two distinct CarInfoUseCase objects.
     */
    private app.cars.CarInfoUseCase newCarLoader() {
      return new app.cars.CarInfoUseCase(insuranceRepositoryProvider.get());
    }

    /**
     * policyOffersPresenter and policyFormConfirmationPresenter each receive their own
     * PolicyPaymentUrlUseCase.
     */
    private app.policy2.PolicyPaymentUrlUseCase newOfferSelector() {
      return new app.policy2.PolicyPaymentUrlUseCase(insuranceRepositoryProvider.get());
    }

    /**
     * TotalCountsSource reads the Database; MainPresenter is its one caller.
     */
    private app.counters.TotalCountsSource newFineBadgeReader() {
      return new app.counters.TotalCountsSource(databaseProvider.get());
    }

    /**
     * ClearGalmelorPolicyInfo over PreferencesManager; newCarInfoUseCase and newPolicyInfoLoader
     * each build their own.
     */
    private app.permission.ClearGalmelorPolicyInfo newGalmelorPrefs() {
      return new app.permission.ClearGalmelorPolicyInfo(preferencesProvider.get());
    }

    /**
     * GetPolicy reads the Database only; policyEditingPresenter takes it together with the policy
     * loader, saver, deleter and documents API.
     */
    private app.policy3.GetPolicy newPolicyCache() {
      return new app.policy3.GetPolicy(databaseProvider.get());
    }

    /**
     * Load half of the policy-form car screen; policyFormCarPresenter pairs it with
     * newCarFormSaver.
     */
    private app.carinfo.LoadPolicyCarInteractor newCarFormLoader() {
      return new app.carinfo.LoadPolicyCarInteractor(insuranceRepositoryProvider.get());
    }

    /**
     * Like DeletePolicyPhoto, DeletePolicy takes both the ApiService and the Database.
     */
    private app.policy3.DeletePolicy newPolicyDeleter() {
      return new app.policy3.DeletePolicy(mainApiProvider.get(), databaseProvider.get());
    }

    /**
     * Same three arguments as the bare badgesRepositoryProvider, but the only caller is
     * newFeedCleaner.
     */
    private app.counters.InsertPopupsUseCase newBadgesRepository() {
      return new app.counters.InsertPopupsUseCase(mainApiProvider.get(), databaseProvider.get(), serializerProvider.get());
    }

    private app.galmelor.policy.PolicyCarsUseCase newGalmelorCarRepository() {
      // Each car repository gets its own GalmelorStorage over the shared preferences and serializer
      // providers.
      return new app.galmelor.policy.PolicyCarsUseCase(insuranceRepositoryProvider.get(), newGalmelorStorage());
    }

    /**
     * Despite the name it builds DeleteRecurringCardUseCase; newBankCardsUseCase pairs it with
     * newCardRemover.
     */
    private app.payment.cards.DeleteRecurringCardUseCase newCardLoader() {
      return new app.payment.cards.DeleteRecurringCardUseCase(paymentApiProvider.get());
    }

    /**
     * profilePtsPresenter takes this GetPts with newPtsLoader and newPtsSaver.
     */
    private app.pts.GetPts newPtsCache() {
      return new app.pts.GetPts(databaseProvider.get());
    }

    /**
     * policyFormDriversPresenter takes it; newDriversSaver builds the matching
     * CreateDriversUseCase.
     */
    private app.policy5.LoadDriversUseCase newDriversLoader() {
      return new app.policy5.LoadDriversUseCase(insuranceRepositoryProvider.get());
    }

    /**
     * SnilsTaxesSync also receives the TaxSyncModel singleton; profileSnilsPresenter uses it
     * alongside newSnilsSaver.
     */
    private profile.snils.SnilsTaxesSync newSnilsLoader() {
      return new profile.snils.SnilsTaxesSync(mainApiProvider.get(), databaseProvider.get(), paymentManagerProvider.get());
    }

    /**
     * GetRecurringCardsUseCase over the payment API; profilePresenter takes one directly and
     * newBankCardsUseCase builds another.
     */
    private app.payment.cards.GetRecurringCardsUseCase newCardRemover() {
      return new app.payment.cards.GetRecurringCardsUseCase(paymentApiProvider.get());
    }

    /**
     * FinesAndOrdersInteractor reads the Database and FeatureManager; finesListPresenter wraps it
     * in a ContextOffersInteractor.
     */
    private aldadex.FinesAndOrdersInteractor newFinesFilter() {
      return new aldadex.FinesAndOrdersInteractor(databaseProvider.get(), appSettingsProvider.get());
    }

    /**
     * RemoveTransportUseCase also takes the WidgetRepository singleton; profileTransportPresenter
     * is its caller.
     */
    private profile.transport.RemoveTransportUseCase newTransportLoader() {
      return new profile.transport.RemoveTransportUseCase(mainApiProvider.get(), databaseProvider.get(), userManagerProvider.get());
    }

    /**
     * GetSbpBanksUseCase uses the main ApiService, unlike the recurring-card use cases on the
     * payment API; prepayPresenter takes it.
     */
    private app.payment.cards.GetSbpBanksUseCase newCardPaymentChecker() {
      return new app.payment.cards.GetSbpBanksUseCase(mainApiProvider.get());
    }

    /**
     * Builds DisableAutoPaymentUseCase; settingsAutoPaymentDetailsPresenter takes it with the edit
     * and enable use cases.
     */
    private autopayment.DisableAutoPaymentUseCase newAutoPaymentDetailsLoader() {
      return new autopayment.DisableAutoPaymentUseCase(paymentApiProvider.get());
    }

    /**
     * StsWithOwnersLoader reads the Database only; profileStsPresenter pairs it with newStsSaver
     * and newStsLoader.
     */
    private app.transport2.StsWithOwnersLoader newStsCache() {
      return new app.transport2.StsWithOwnersLoader(databaseProvider.get());
    }

    /**
     * FinesAndOrdersCountSource reads the Database and FeatureManager; MainPresenter is its
     * caller.
     */
    private app.counters.FinesAndOrdersCountSource newFineBadgeWriter() {
      return new app.counters.FinesAndOrdersCountSource(databaseProvider.get(), appSettingsProvider.get());
    }

    /**
     * VehiclePlatesUseCase over the ApiService. Four callers each build their own:
     * RestoredNotificationsPresenter, DisableNotificationsPresenter, FeedPresenter and
     * newGalmelorNotificationsUseCase.
     */
    private widget.VehiclePlatesUseCase newGalmelorNotificationsSwitcher() {
      return new widget.VehiclePlatesUseCase(mainApiProvider.get());
    }

    /**
     * PopupCountUseCase over the Database; used by MainPresenter.
     */
    private app.counters.PopupCountUseCase newBadgeCleaner() {
      return new app.counters.PopupCountUseCase(databaseProvider.get());
    }

    /**
     * policyFormOwnerPresenter takes it together with newOwnerSaver.
     */
    private app.policyform2.LoadPolicyFormOwnersUseCase newOwnerLoader() {
      return new app.policyform2.LoadPolicyFormOwnersUseCase(insuranceRepositoryProvider.get());
    }

    /**
     * Builds EditAutoPaymentUseCase on the payment API for settingsAutoPaymentDetailsPresenter.
     */
    private autopayment.EditAutoPaymentUseCase newAutoPaymentDisabler() {
      return new autopayment.EditAutoPaymentUseCase(paymentApiProvider.get());
    }

    /**
     * GetTaxUseCase reads the Database; getTaxDetailsPresenter passes it as its last argument.
     */
    private app.tax.GetTaxUseCase newTaxDetailsCache() {
      return new app.tax.GetTaxUseCase(databaseProvider.get());
    }

    /**
     * PolicyOffersPollUseCase; policyFormConfirmationPresenter and policyVerificationPresenter
     * each build their own.
     */
    private app.policy2.PolicyOffersPollUseCase newVerificationRepository() {
      return new app.policy2.PolicyOffersPollUseCase(insuranceRepositoryProvider.get());
    }

    /**
     * EditDlUseCase needs four collaborators, two of them the WidgetRepository and ZenleFenModel
     * singletons; profileDlPresenter uses it.
     */
    private driverlicense.EditDlUseCase newLicenceSaver() {
      return new driverlicense.EditDlUseCase(mainApiProvider.get(), databaseProvider.get(), userManagerProvider.get(), transactionManagerProvider.get());
    }

    /**
     * sts.GetTransportUseCase reads the Database; addOnlyStsPresenter receives it beside
     * newStsAdder.
     */
    private sts.GetTransportUseCase newStsValidator() {
      return new sts.GetTransportUseCase(databaseProvider.get());
    }

    /**
     * AllCountsSource combines the Database with the ApiLevel singleton; MainPresenter is its
     * caller.
     */
    private app.counters.AllCountsSource newDownloadBadgeReader() {
      return new app.counters.AllCountsSource(databaseProvider.get(), downloadStateProvider.get());
    }

    /**
     * EditPassportUseCase gets the ApiService, Database, TaxSyncModel and WidgetRepository;
     * profilePassportPresenter pairs it with newPassportLoader.
     */
    private passport.usecase.EditPassportUseCase newPassportSaver() {
      return new passport.usecase.EditPassportUseCase(mainApiProvider.get(), databaseProvider.get(), paymentManagerProvider.get(), userManagerProvider.get());
    }

    /**
     * Builds TransportListUseCase despite the name; settingsAutoPaymentRegistrationPresenter,
     * FeedPresenter and policyAddingPresenter each build one.
     */
    private app.profile.usecase.TransportListUseCase newPolicyDocumentsCache() {
      return new app.profile.usecase.TransportListUseCase(databaseProvider.get());
    }

    /**
     * TaxCountSource over the Database, for MainPresenter.
     */
    private app.counters.TaxCountSource newProfileBadgeReader() {
      return new app.counters.TaxCountSource(databaseProvider.get());
    }

    /**
     * SnilsProfileEdit takes the same four singletons as newPassportSaver.
     */
    private profile.snils.SnilsProfileEdit newSnilsSaver() {
      return new profile.snils.SnilsProfileEdit(mainApiProvider.get(), databaseProvider.get(), paymentManagerProvider.get(), userManagerProvider.get());
    }

    /**
     * UnshownDocPopupsUseCase over the Database, for provideTaxesListPresenter.
     */
    private app.counters.UnshownDocPopupsUseCase newTaxBadgeReader() {
      return new app.counters.UnshownDocPopupsUseCase(databaseProvider.get());
    }

    /**
     * Builds EnableAutoPaymentUseCase on the payment API.
     */
    private autopayment.EnableAutoPaymentUseCase newAutoPaymentEditor() {
      return new autopayment.EnableAutoPaymentUseCase(paymentApiProvider.get());
    }

    /**
     * ScreenPopupsUseCase; provideTaxesPagerPresenter and FeedPresenter each build one.
     */
    private app.counters.ScreenPopupsUseCase newFeedBadgeReader() {
      return new app.counters.ScreenPopupsUseCase(databaseProvider.get());
    }

    /**
     * DocumentsListUseCase combines the Database with the PolicyFormRepository singleton;
     * profilePresenter is its caller.
     */
    private documents.DocumentsListUseCase newProfileSummary() {
      return new documents.DocumentsListUseCase(databaseProvider.get(), insuranceRepositoryProvider.get());
    }

    /**
     * VehiclePlatesSecondUseCase; newGalmelorNotificationsUseCase and
     * getDisabledNotificationsPresenter each build their own.
     */
    private widget.VehiclePlatesSecondUseCase newGalmelorNotificationsStatus() {
      return new widget.VehiclePlatesSecondUseCase(mainApiProvider.get());
    }

    /**
     * UserUseCase over the UserRepository singleton. Five presenters build one each: profile,
     * user-transfer settings, notification settings, splash and payment success.
     */
    private app.profile.usecase.UserUseCase newAccountSettings() {
      return new app.profile.usecase.UserUseCase(userStorageProvider.get());
    }

    /**
     * GetStsListUseCase reads the Database; getProfileOrganizationPresenter uses it.
     */
    private profile.transport.GetStsListUseCase newTransportCache() {
      return new profile.transport.GetStsListUseCase(databaseProvider.get());
    }

    /**
     * AddressLoader over the ApiService, for getAddressPresenter.
     */
    private address2.AddressLoader newAddressSuggestions() {
      return new address2.AddressLoader(mainApiProvider.get());
    }

    /**
     * WidgetByUrlUseCase needs the ApiService, Moshi and Database; FeedPresenter is its caller.
     */
    private widget.WidgetByUrlUseCase newGalmelorFeedLoader() {
      return new widget.WidgetByUrlUseCase(mainApiProvider.get(), serializerProvider.get(), databaseProvider.get());
    }

    /**
     * TransportInfoLoader reads the Database, for MainPresenter.
     */
    private app.profile4.TransportInfoLoader newAccountCache() {
      return new app.profile4.TransportInfoLoader(databaseProvider.get());
    }

    /**
     * GetAndSaveCarsUseCase; galmelorMainPresenter takes one directly and newGalmelorOverview
     * builds another.
     */
    private app.galmelor.policy.GetAndSaveCarsUseCase newGalmelorPolicies() {
      return new app.galmelor.policy.GetAndSaveCarsUseCase(insuranceRepositoryProvider.get());
    }

    /**
     * HasUnpaidTaxesUseCase over the ApiService; the taxes pager and MainPresenter each build one.
     */
    private taxes.HasUnpaidTaxesUseCase newTaxSyncUseCase() {
      return new taxes.HasUnpaidTaxesUseCase(mainApiProvider.get());
    }

    /**
     * GetTransportPolicyUseCase reads the Database and PolicyFormRepository;
     * profileTransportPresenter uses it.
     */
    private profile.transport.GetTransportPolicyUseCase newTransportPolicies() {
      return new profile.transport.GetTransportPolicyUseCase(databaseProvider.get(), insuranceRepositoryProvider.get());
    }

    /**
     * PolicyTransportSource over the PolicyFormRepository, for profilePresenter.
     */
    private app.browser.PolicyTransportSource newProfilePolicies() {
      return new app.browser.PolicyTransportSource(insuranceRepositoryProvider.get());
    }

    // Wires the singleton and factory providers of the component.
    private void initialize(final AppModule module, final Context contextParam) {
      // InstanceFactory.create rejects a null instance, although the builder has already done so;
      // each get() returns the same Context.
      this.contextProvider = InstanceFactory.create(contextParam);
      // Moshi singleton; the Database, OkHttpClient, both API services and several storage helpers
      // share it.
      this.serializerProvider = DoubleCheck.provider(() -> module.provideMoshi());
      // Depends only on the Context, so it is among the first objects the lazy chain below
      // creates.
      this.preferencesProvider = DoubleCheck.provider(() -> new PreferencesManager(contextProvider.get()));
      // The first get() also builds Moshi and PreferencesManager if they are not cached yet,
      // because the lambda reads their providers at call time.
      this.databaseProvider = DoubleCheck.provider(() -> module.provideDatabase(contextProvider.get(), serializerProvider.get(), preferencesProvider.get()));
      // UserRepository sits on the Database; the interceptor, push, chat and several presenter
      // paths share this instance.
      this.userStorageProvider = DoubleCheck.provider(() -> new UserRepository(databaseProvider.get()));
      // The interceptor needs UserRepository, so building it also creates the Database.
      this.authStorageProvider = DoubleCheck.provider(() -> module.provideHttpInterceptor(contextProvider.get(), userStorageProvider.get()));
      // Built with no arguments; insuranceFeatureFlags() returns this same instance, and the
      // OkHttpClient and many presenters receive it too.
      this.sessionStateProvider = DoubleCheck.provider(() -> new InsuranceFeatureFlags());
      this.httpClientProvider = DoubleCheck.provider(() -> module.provideOkHttpClient(authStorageProvider.get(), databaseProvider.get(), serializerProvider.get(), sessionStateProvider.get()));
      // Trace of the first get() on a fresh component: the ApiService asks for the OkHttpClient,
      // which asks for the interceptor, UserRepository, Database, Moshi, PreferencesManager and
      // InsuranceFeatureFlags. That is eight cached objects, reused by every later get().
      this.mainApiProvider = DoubleCheck.provider(() -> module.createApiService(httpClientProvider.get(), serializerProvider.get()));
      // The FirebaseTokenProvider is created inside the lambda; DoubleCheck runs the lambda once,
      // so the component keeps a single provider. getSharedPrefs() and pushTokenRepository()
      // return this synchronizer.
      this.appInitializerProvider = DoubleCheck.provider(() -> new PushTokenSynchronizer(contextProvider.get(), mainApiProvider.get(), userStorageProvider.get(), new FirebaseTokenProvider(), preferencesProvider.get()));
      // Picasso reuses the OkHttpClient singleton rather than building its own client.
      this.picassoProvider = DoubleCheck.provider(() -> module.providePicasso(contextProvider.get(), httpClientProvider.get()));
      this.deepLinkRouterProvider = DoubleCheck.provider(() -> new DeeplinkRouter(contextProvider.get(), sessionStateProvider.get()));
      // PushNotifier needs Picasso and DeeplinkRouter, so its first get() also builds the whole
      // network stack through Picasso.
      this.bannerManagerProvider = DoubleCheck.provider(() -> new PushNotifier(contextProvider.get(), picassoProvider.get(), deepLinkRouterProvider.get()));
      // featureManager() and its three aliases return this singleton.
      this.appSettingsProvider = DoubleCheck.provider(() -> new FeatureManager(preferencesProvider.get()));
      // EventTracker takes the ApiService and FeatureManager, so asking for analytics first also
      // builds the network stack.
      this.analyticsManagerProvider = DoubleCheck.provider(() -> new EventTracker(contextProvider.get(), mainApiProvider.get(), serializerProvider.get(), preferencesProvider.get(), appSettingsProvider.get()));
      // Unlike most fields, this one is stored as the bare factory, without DoubleCheck.provider.
      // bannerRepository() does not use it; that method constructs its own instance from the same
      // two providers.
      this.bannerRepositoryProvider = () -> new PushEventLogger(mainApiProvider.get(), analyticsManagerProvider.get());
      // MemCache singleton from module.provideFormatter. PushHandler, ZenleFenModel,
      // FinesRepository, PaymentRepository, FineRepository and PayDataUseCase share it.
      this.deviceInfoProvider = DoubleCheck.provider(() -> module.provideFormatter());
      // Stored without DoubleCheck.provider. accountRepository() builds instances directly rather than through
      // this field, so only the lifecycle manager receives this factory.
      this.accountRepositoryProvider = () -> new ProfileSyncUseCase(mainApiProvider.get(), databaseProvider.get());
      // Stored without DoubleCheck.provider. It is read only by the lifecycle manager factory;
      // startupConfigRepository() constructs separately from the same two providers.
      this.startupConfigRepositoryProvider = () -> new ScreenPresenter(mainApiProvider.get(), preferencesProvider.get());
      // SettingsStorage singleton; PrepayRepository and TaxesListPresenter also receive it.
      this.cacheStorageProvider = DoubleCheck.provider(() -> new SettingsStorage(preferencesProvider.get(), serializerProvider.get()));
      // Bare factory: each get() builds a new SettingsSyncUseCase. Its only reader is the
      // PushHandler factory; the splash path uses startupDataRepository() instead.
      this.startupDataRepositoryProvider = () -> new SettingsSyncUseCase(mainApiProvider.get(), cacheStorageProvider.get());
      // Four of the ten arguments come from bare factories and are built here. Since DoubleCheck
      // keeps the finished PushHandler, those four objects live as long as the component.
      this.appLifecycleManagerProvider = DoubleCheck.provider(() -> new PushHandler(contextProvider.get(), bannerManagerProvider.get(), bannerRepositoryProvider.get(), userStorageProvider.get(), databaseProvider.get(), mainApiProvider.get(), deviceInfoProvider.get(), accountRepositoryProvider.get(), startupConfigRepositoryProvider.get(), startupDataRepositoryProvider.get()));
      // DownloadManager singleton, reached by the download-related presenters and by
      // getDownloadManager().
      this.downloadManagerProvider = DoubleCheck.provider(() -> module.provideDownloadManager(contextProvider.get()));
      // Stored without DoubleCheck.provider. It must come before UserManager and PaymentManager, which both
      // take it. newBadgesRepository() builds its own instance from the same three providers in
      // the same order.
      this.badgesRepositoryProvider = () -> new InsertPopupsUseCase(mainApiProvider.get(), databaseProvider.get(), serializerProvider.get());
      this.resourcesProvider = DoubleCheck.provider(() -> module.provideResources(contextProvider.get()));
      // The bare badges factory hands WidgetRepository its own InsertPopupsUseCase, separate from
      // the one TaxSyncModel receives.
      this.userManagerProvider = DoubleCheck.provider(() -> new WidgetRepository(mainApiProvider.get(), serializerProvider.get(), analyticsManagerProvider.get(), badgesRepositoryProvider.get(), resourcesProvider.get(), databaseProvider.get(), sessionStateProvider.get()));
      // OffersManager singleton, returned by getSessionHolder() and offersManager().
      this.configRepositoryProvider = DoubleCheck.provider(() -> new OffersManager(contextProvider.get(), preferencesProvider.get(), mainApiProvider.get(), serializerProvider.get()));
      // Stored without DoubleCheck.provider. It must be set before PaymentManager and TransactionManager, the
      // two factories that take it.
      this.paymentRepositoryProvider = () -> new PreloadRepository(mainApiProvider.get());
      // PaymentTypesModel singleton, shared by TaxSyncModel, ZenleFenModel, PrepayRepository,
      // PayDataUseCase and several presenters.
      this.paymentTypesModelProvider = DoubleCheck.provider(() -> new PaymentTypesModel(mainApiProvider.get(), preferencesProvider.get(), serializerProvider.get()));
      this.paymentStateProvider = DoubleCheck.provider(() -> new ElapsedClock());
      // ProfileNumberReporter singleton; only ProfileRepository receives it.
      this.analyticsSessionProvider = DoubleCheck.provider(() -> new ProfileNumberReporter());
      this.accountSyncRepositoryProvider = () -> new ProfileRepository(mainApiProvider.get(), databaseProvider.get(), analyticsSessionProvider.get());
      // Three of the eleven arguments come from bare factories: PreloadRepository,
      // ProfileRepository and InsertPopupsUseCase. TaxSyncModel therefore holds copies no other
      // object shares.
      this.paymentManagerProvider = DoubleCheck.provider(() -> new TaxSyncModel(contextProvider.get(), paymentRepositoryProvider.get(), paymentTypesModelProvider.get(), databaseProvider.get(), mainApiProvider.get(), preferencesProvider.get(), configRepositoryProvider.get(), analyticsManagerProvider.get(), paymentStateProvider.get(), accountSyncRepositoryProvider.get(), badgesRepositoryProvider.get()));
      this.chatApiClientProvider = () -> new UserHashSource(mainApiProvider.get());
      // PushRegistrar singleton, shared by MainPresenter, HelpPresenter and ChatPresenter.
      this.chatManagerProvider = DoubleCheck.provider(() -> new PushRegistrar(contextProvider.get(), chatApiClientProvider.get(), userStorageProvider.get(), appSettingsProvider.get(), preferencesProvider.get(), sessionStateProvider.get()));
      // GooglePayHelper singleton; the PaymentsClient factory, PayDataUseCase, TaxDetailsPresenter
      // and PrepayPresenter all get this instance.
      this.amountStateProvider = DoubleCheck.provider(() -> new GooglePayHelper());
      // The PaymentsClient is built from the helper singleton; DoubleCheck keeps a single client.
      this.amountFormatterProvider = DoubleCheck.provider(() -> module.provideGooglePayClient(contextProvider.get(), amountStateProvider.get()));
      // One MapAndPhotosHolder per component: every ZenneRoPresenter and every getMapMvpComp()
      // caller shares it, so a value one screen stores is seen by the next.
      this.zenneRoStateProvider = DoubleCheck.provider(() -> new MapAndPhotosHolder());
      // A second API service built on the same client and Moshi as the main one.
      this.paymentApiProvider = DoubleCheck.provider(() -> module.createPaymentService(httpClientProvider.get(), serializerProvider.get()));
      this.fineCacheProvider = () -> new PaymentItemsSync(databaseProvider.get());
      // Twelve arguments. The bare factories give ZenleFenModel its own PreloadRepository and
      // PaymentItemsSync, separate from TaxSyncModel's PreloadRepository.
      this.transactionManagerProvider = DoubleCheck.provider(() -> new ZenleFenModel(contextProvider.get(), paymentRepositoryProvider.get(), paymentTypesModelProvider.get(), analyticsManagerProvider.get(), databaseProvider.get(), mainApiProvider.get(), deviceInfoProvider.get(), preferencesProvider.get(), fineCacheProvider.get(), configRepositoryProvider.get(), sessionStateProvider.get(), appSettingsProvider.get()));
      // TermsOfUseChecker singleton, shared by the tax add presenters, the UIN presenters and
      // AppStartupUseCase.
      this.taxDocumentsStateProvider = DoubleCheck.provider(() -> new TermsOfUseChecker(preferencesProvider.get(), appSettingsProvider.get(), sessionStateProvider.get()));
      // TransportSearchState singleton shared by RegistrationPresenter and
      // AddZalreToBottomPresenter.
      this.registrationStateProvider = DoubleCheck.provider(() -> new TransportSearchState());
      // Every helper and presenter in this class reads insuranceRepositoryProvider.
      this.insuranceRepositoryProvider = DoubleCheck.provider(() -> new PolicyFormRepository(mainApiProvider.get()));
      // SelectedIdStore shared by profilePresenter, selectPayMethodPresenter,
      // profileBankCardPresenter and prepayPresenter.
      this.payMethodsStateProvider = DoubleCheck.provider(() -> new SelectedIdStore());
      // InnSearchValidator, stored in a field named for a passport scanner; addPassportPresenter
      // and profilePassportPresenter share it.
      this.passportScannerProvider = DoubleCheck.provider(() -> new InnSearchValidator(contextProvider.get(), analyticsManagerProvider.get()));
      // SnilsValidator singleton, shared by addSnilsPresenter and profileSnilsPresenter, which
      // also share the ProfileFieldValidator below.
      this.snilsScannerProvider = DoubleCheck.provider(() -> new SnilsValidator(contextProvider.get(), analyticsManagerProvider.get()));
      this.documentScannerProvider = DoubleCheck.provider(() -> new ProfileFieldValidator(contextProvider.get(), analyticsManagerProvider.get()));
      // FineInfoItemsBuilder singleton; only zenneRoPresenter receives it.
      this.mapLauncherProvider = DoubleCheck.provider(() -> new FineInfoItemsBuilder(contextProvider.get()));
      // DocumentIdStore singleton, shared by profilePresenter and getPaymentWebPresenter.
      this.paymentResultStateProvider = DoubleCheck.provider(() -> new DocumentIdStore());
      // TaxDocumentsRepository singleton, shared by the taxes pager and taxes list presenters.
      this.taxSyncStateProvider = DoubleCheck.provider(() -> new TaxDocumentsRepository());
      // ApiLevel singleton, used by AllCountsSource, ConnectionCheckUseCase and ReceiptPresenter.
      this.downloadStateProvider = DoubleCheck.provider(() -> new ApiLevel());
      this.mainStateProvider = DoubleCheck.provider(() -> new ContextChecks());
      // BooleanStore from module.provideDispatchers; MainPresenter and ChatPresenter share it.
      this.chatClientProvider = DoubleCheck.provider(() -> module.provideDispatchers());
      // ProgressStateHolder from module.provideLocationProvider; FeedPresenter and the six feed
      // dialog presenters share it.
      this.feedEventBusProvider = DoubleCheck.provider(() -> module.provideLocationProvider());
    }

    /**
     * GetAndSavePolicyStatusesUseCase; newGalmelorOverview and galmelorCarInfoPresenter each build
     * their own.
     */
    private app.galmelor.policy.GetAndSavePolicyStatusesUseCase newGalmelorCars() {
      return new app.galmelor.policy.GetAndSavePolicyStatusesUseCase(insuranceRepositoryProvider.get());
    }

    /**
     * FetchWidgetUseCase over the ApiService, for galmelorInfoPresenter.
     */
    private widget.FetchWidgetUseCase newGalmelorInfoLoader() {
      return new widget.FetchWidgetUseCase(mainApiProvider.get());
    }

    /**
     * This TaxesRepository comes from app.payment. It is a different class from the
     * app.inns.TaxesRepository built by newTaxPagerLoader, and it serves the taxes list.
     */
    private app.payment.TaxesRepository newTaxListLoader() {
      return new app.payment.TaxesRepository(databaseProvider.get(), preferencesProvider.get());
    }

    /**
     * GetAutoPaymentUseCase. Every PrepayRepository builds one, and the auto-payment settings and
     * payment success presenters build their own.
     */
    private autopayment.GetAutoPaymentUseCase newAutoPaymentRepository() {
      return new autopayment.GetAutoPaymentUseCase(paymentApiProvider.get());
    }

    /**
     * TooltipState over PreferencesManager, for MainPresenter.
     */
    private app.menu.TooltipState newMainScreenState() {
      return new app.menu.TooltipState(preferencesProvider.get());
    }

    /**
     * app.inns.TaxesRepository takes the Database and TaxSyncModel; provideTaxesPagerPresenter is
     * its caller.
     */
    private app.inns.TaxesRepository newTaxPagerLoader() {
      return new app.inns.TaxesRepository(databaseProvider.get(), paymentManagerProvider.get());
    }

    /**
     * CtaItemsSource; the pre-success and success payment presenters each build one.
     */
    private app.cta.CtaItemsSource newPaymentResultLoader() {
      return new app.cta.CtaItemsSource(mainApiProvider.get());
    }

    private app.elberia.ElbeRiaPresenter newGalmelorNotificationsUseCase() {
      // This wraps a fresh status reader and a fresh switcher. Other presenters that take
      // newGalmelorNotificationsSwitcher() get different switchers.
      return new app.elberia.ElbeRiaPresenter(newGalmelorNotificationsStatus(), newGalmelorNotificationsSwitcher());
    }

    /**
     * profileDcPresenter takes three diagnostic-card use cases: this UpdateDcUseCase,
     * CreateDcUseCase from newDiagnosticCardLoader and GetDcUseCase from newDiagnosticCardCache.
     */
    private dc.usecase.UpdateDcUseCase newDiagnosticCardSaver() {
      return new dc.usecase.UpdateDcUseCase(mainApiProvider.get(), databaseProvider.get());
    }

    private dc.usecase.CreateDcUseCase newDiagnosticCardLoader() {
      return new dc.usecase.CreateDcUseCase(mainApiProvider.get(), databaseProvider.get());
    }

    /**
     * CarBrandFetcher over the ApiService, for chooseCarBrandPresenter.
     */
    private app.policy.brand.CarBrandFetcher newCarBrandsLoader() {
      return new app.policy.brand.CarBrandFetcher(mainApiProvider.get());
    }

    /**
     * MarkBelleVanShownUseCase over the Database, for provideTaxesListPresenter.
     */
    private app.counters.MarkBelleVanShownUseCase newTaxBadgeWriter() {
      return new app.counters.MarkBelleVanShownUseCase(databaseProvider.get());
    }

    /**
     * AddDlUseCase gets a new ProfileDocumentLoader from newDocumentsRepository, so each call
     * creates two objects.
     */
    private profile.add.AddDlUseCase newDlAdder() {
      return new profile.add.AddDlUseCase(mainApiProvider.get(), databaseProvider.get(), newDocumentsRepository());
    }

    private ui.carinfo.CarEnginePowerUseCase newEnginePowerLoader() {
      return new ui.carinfo.CarEnginePowerUseCase(mainApiProvider.get());
    }

    /**
     * EntityWriter over the Database; the taxes pager and FeedPresenter each build one.
     */
    private app.counters.EntityWriter newFeedBadgeWriter() {
      return new app.counters.EntityWriter(databaseProvider.get());
    }

    /**
     * PolicyFormByCarUseCase, used by policyCalculationsPresenter.
     */
    private app.policy6.PolicyFormByCarUseCase newCalculationPoller() {
      return new app.policy6.PolicyFormByCarUseCase(insuranceRepositoryProvider.get());
    }

    /**
     * ProfileTransportRepository, for registrationPresenter.
     */
    private app.profile.transport.ProfileTransportRepository newRegistrationSender() {
      return new app.profile.transport.ProfileTransportRepository(mainApiProvider.get(), databaseProvider.get());
    }

    /**
     * Takes the same two singletons as newGalmelorCarStorage; both return a new object per call,
     * so callers never share one.
     */
    private app.galmelor.policy.GetCarInfoLocallyUseCase newGalmelorStorage() {
      return new app.galmelor.policy.GetCarInfoLocallyUseCase(preferencesProvider.get(), serializerProvider.get());
    }

    /**
     * Reads the context field, so it must not run before construction ends; galmelorMainPresenter
     * is its caller.
     */
    private app.galmelor.policy.NetworkStateObserver newGalmelorLinks() {
      return new app.galmelor.policy.NetworkStateObserver(context);
    }

    private app.pts.UpdatePts newPtsSaver() {
      return new app.pts.UpdatePts(mainApiProvider.get(), databaseProvider.get());
    }

    /**
     * InnRepository plus its own ProfileDocumentLoader; showHiddenInnsPresenter and
     * addInnPresenter each build one.
     */
    private app.add.inn.InnRepository newInnRepository() {
      return new app.add.inn.InnRepository(mainApiProvider.get(), databaseProvider.get(), newDocumentsRepository());
    }

    private carmodel.CarModelLoader newCarModelsLoader() {
      return new carmodel.CarModelLoader(mainApiProvider.get());
    }

    /**
     * UinInfoSyncer combines the context field with five singletons; five UIN presenters build
     * their own: add, find, QR scan, registration and pay.
     */
    private app.uin.UinInfoSyncer newUinRepository() {
      return new app.uin.UinInfoSyncer(context, mainApiProvider.get(), databaseProvider.get(), paymentManagerProvider.get(), transactionManagerProvider.get(), userManagerProvider.get());
    }

    /**
     * PolicyUseCase needs the ApiService and Database; policyAddingPresenter uses it.
     */
    private app.profile.usecase.PolicyUseCase newPolicyDocumentAdder() {
      return new app.profile.usecase.PolicyUseCase(mainApiProvider.get(), databaseProvider.get());
    }

    private app.content.ItemIdsInteractor newCarYearsLoader() {
      return new app.content.ItemIdsInteractor(mainApiProvider.get());
    }

    /**
     * PelraNoInteractor; sbpBankPresenter and prepayPresenter each build one.
     */
    private pelrano.PelraNoInteractor newSbpBanksLoader() {
      return new pelrano.PelraNoInteractor(mainApiProvider.get());
    }

    /**
     * StsUpdateUseCase also takes ZenleFenModel; profileStsPresenter uses it.
     */
    private app.transport2.StsUpdateUseCase newStsSaver() {
      return new app.transport2.StsUpdateUseCase(mainApiProvider.get(), databaseProvider.get(), transactionManagerProvider.get());
    }

    /**
     * FindTransport needs the ApiService and Database; registrationPresenter,
     * addZalreToBottomPresenter and addOnlyGrzPresenter each build one.
     */
    private app.profile.transport.FindTransport newGrzAdder() {
      return new app.profile.transport.FindTransport(mainApiProvider.get(), databaseProvider.get());
    }

    /**
     * Each call creates three objects: this SyncPolicyUseCase, a GetAndSaveCarsUseCase and a
     * GetAndSavePolicyStatusesUseCase.
     */
    private app.galmelor.policy.SyncPolicyUseCase newGalmelorOverview() {
      return new app.galmelor.policy.SyncPolicyUseCase(newGalmelorPolicies(), newGalmelorCars());
    }

    /**
     * Each call creates three objects: this PaymentRepository, a PrepayRepository and that
     * repository's GetAutoPaymentUseCase. Six payment presenters call it: native, SBP,
     * pre-success, Google, web and success.
     */
    private payment2.PaymentRepository newPaymentProcessor() {
      return new payment2.PaymentRepository(context, newPrepayRepository(), mainApiProvider.get(), databaseProvider.get(), serializerProvider.get(), deviceInfoProvider.get(), appSettingsProvider.get());
    }

    /**
     * UpdateTransportUseCase also takes ZenleFenModel, for profileTransportPresenter.
     */
    private profile.transport.UpdateTransportUseCase newTransportSaver() {
      return new profile.transport.UpdateTransportUseCase(mainApiProvider.get(), databaseProvider.get(), transactionManagerProvider.get());
    }

    /**
     * AddOrganizationUseCase with its own StsByNumberUseCase; the add, manual-add and get-by-car
     * organization presenters each build one.
     */
    private organization.AddOrganizationUseCase newOrganizationAdder() {
      return new organization.AddOrganizationUseCase(mainApiProvider.get(), databaseProvider.get(), newStsOrganizations());
    }

    /**
     * InsuranceCompaniesUseCase; the policy offers, confirmation, verification and calculations
     * presenters each build their own.
     */
    private app.policy6.InsuranceCompaniesUseCase newCalculationRepository() {
      return new app.policy6.InsuranceCompaniesUseCase(insuranceRepositoryProvider.get());
    }

    /**
     * Nine arguments, mixing the context field, seven singletons and a fresh
     * GetAutoPaymentUseCase; prepayPresenter and newPaymentProcessor are its callers.
     */
    private prepay.PrepayRepository newPrepayRepository() {
      return new prepay.PrepayRepository(context, mainApiProvider.get(), paymentApiProvider.get(), preferencesProvider.get(), cacheStorageProvider.get(), appSettingsProvider.get(), databaseProvider.get(), paymentTypesModelProvider.get(), newAutoPaymentRepository());
    }

    /**
     * EmailLoader over the ApiService and UserRepository, for MainPresenter.
     */
    private app.counters.EmailLoader newNotificationBadgeLoader() {
      return new app.counters.EmailLoader(mainApiProvider.get(), userStorageProvider.get());
    }

    /**
     * AddGalmelorPolicyUseCase plus its own SaveGalmelorPolicyInfo from newAddedPolicyStorage.
     */
    private app.policy.view.AddGalmelorPolicyUseCase newGalmelorPolicyAdder() {
      return new app.policy.view.AddGalmelorPolicyUseCase(insuranceRepositoryProvider.get(), newAddedPolicyStorage());
    }

    private app.stories.PullEmailContentUseCase newStoryViewTracker() {
      return new app.stories.PullEmailContentUseCase(mainApiProvider.get());
    }

    /**
     * InnSyncRepository over the ApiService, Database, TaxSyncModel and WidgetRepository;
     * provideInnPresenter uses it.
     */
    private app.inn.view.InnSyncRepository newInnProfileRepository() {
      return new app.inn.view.InnSyncRepository(mainApiProvider.get(), databaseProvider.get(), paymentManagerProvider.get(), userManagerProvider.get(), paymentManagerProvider.get());
    }

    /**
     * PhoneLoader over the ApiService and UserRepository, for MainPresenter.
     */
    private app.counters.PhoneLoader newNotificationBadgeSaver() {
      return new app.counters.PhoneLoader(mainApiProvider.get(), userStorageProvider.get());
    }

    /**
     * AddPassportUseCase with its own ProfileDocumentLoader, for addPassportPresenter.
     */
    private addpassport.AddPassportUseCase newPassportDocumentAdder() {
      return new addpassport.AddPassportUseCase(mainApiProvider.get(), databaseProvider.get(), newDocumentsRepository());
    }

    /**
     * CustomPopupUseCase needs the ApiService, PreferencesManager and Moshi; the taxes pager and
     * fines pager each build one.
     */
    private app.counters.CustomPopupUseCase newUnreadCountsLoader() {
      return new app.counters.CustomPopupUseCase(mainApiProvider.get(), preferencesProvider.get(), serializerProvider.get());
    }

    private app.receipt.ReceiptFileRepository newReceiptLoader() {
      return new app.receipt.ReceiptFileRepository(mainApiProvider.get());
    }

    private app.policy3.UploadPolicyPhoto newPolicySaver() {
      // A new DelegateFactory is created for each saver and is not shared with the one inside
      // startupChecker().
      return new app.policy3.UploadPolicyPhoto(mainApiProvider.get(), databaseProvider.get(), new DelegateFactory());
    }

    /**
     * CreatePts, the third PTS helper that profilePtsPresenter takes.
     */
    private app.pts.CreatePts newPtsLoader() {
      return new app.pts.CreatePts(mainApiProvider.get(), databaseProvider.get());
    }

    /**
     * GetDcUseCase reads the Database only.
     */
    private dc.usecase.GetDcUseCase newDiagnosticCardCache() {
      return new dc.usecase.GetDcUseCase(databaseProvider.get());
    }

    /**
     * Thirteen arguments. Besides singletons, it builds an AdvertisingIdManager,
     * ConnectionCheckUseCase, ScreenPresenter, SettingsSyncUseCase and ProfileSyncUseCase, so each
     * call creates six objects counting itself. It also receives the same SessionInterceptor the
     * OkHttpClient holds.
     */
    private app.startup.AppStartupUseCase newSplashInitializer() {
      return new app.startup.AppStartupUseCase(mainApiProvider.get(), databaseProvider.get(), newAppVersionInfo(), userStorageProvider.get(), preferencesProvider.get(), taxDocumentsStateProvider.get(), configRepositoryProvider.get(), sessionStateProvider.get(), startupConfigRepository(), startupDataRepository(), newStepRunner(),
          accountRepository(), authStorageProvider.get());
    }

    /**
     * AddSnilsUseCase with its own ProfileDocumentLoader, for addSnilsPresenter.
     */
    private usecase.AddSnilsUseCase newSnilsDocumentAdder() {
      return new usecase.AddSnilsUseCase(mainApiProvider.get(), databaseProvider.get(), newDocumentsRepository());
    }

    /**
     * GetDlUseCase reads the Database; profileDlPresenter pairs it with the edit and delete use
     * cases.
     */
    private driverlicense.GetDlUseCase newLicenceCache() {
      return new driverlicense.GetDlUseCase(databaseProvider.get());
    }

    /**
     * RegistrationAutoPaymentUseCase on the payment API, for
     * getSettingsAutoPaymentRegistrationPresenter.
     */
    private autopayment.RegistrationAutoPaymentUseCase newAutoPaymentRegistrar() {
      return new autopayment.RegistrationAutoPaymentUseCase(paymentApiProvider.get());
    }

    /**
     * StsSyncUseCase also takes ZenleFenModel, for profileStsPresenter.
     */
    private app.transport2.StsSyncUseCase newStsLoader() {
      return new app.transport2.StsSyncUseCase(mainApiProvider.get(), databaseProvider.get(), transactionManagerProvider.get());
    }

    private app.document.DocumentUrlUseCase newDocumentLoader() {
      return new app.document.DocumentUrlUseCase(mainApiProvider.get());
    }

    /**
     * RemindAddStsUseCase, for addZalreToBottomPresenter.
     */
    private usecase.RemindAddStsUseCase newStsReminder() {
      return new usecase.RemindAddStsUseCase(mainApiProvider.get());
    }

    /**
     * StsRepository takes ZenleFenModel and WidgetRepository; addOnlyStsPresenter uses it.
     */
    private sts.StsRepository newStsAdder() {
      return new sts.StsRepository(mainApiProvider.get(), databaseProvider.get(), transactionManagerProvider.get(), userManagerProvider.get());
    }

    /**
     * DraftPolicyUrlUseCase, for policyOffersPresenter.
     */
    private app.policy4.DraftPolicyUrlUseCase newPolicyTermsLoader() {
      return new app.policy4.DraftPolicyUrlUseCase(insuranceRepositoryProvider.get());
    }

    /**
     * FetchWidgetDataUseCase; restoredCarPresenter and galmelorInfoPresenter each build one.
     */
    private widget.FetchWidgetDataUseCase newCarRestorer() {
      return new widget.FetchWidgetDataUseCase(mainApiProvider.get());
    }

    /**
     * Builds AddTransportUseCase despite the name, for addingPresenter.
     */
    private profile.add.AddTransportUseCase newDlChecker() {
      return new profile.add.AddTransportUseCase(mainApiProvider.get(), databaseProvider.get());
    }

    /**
     * FinePhotosUseCase, one of the two fine loaders zenneRoPresenter takes.
     */
    private app.factory.FinePhotosUseCase newFineLoader() {
      return new app.factory.FinePhotosUseCase(mainApiProvider.get(), databaseProvider.get());
    }

    /**
     * FetchWidgetInfoUseCase despite the name, for removedCarPresenter.
     */
    private widget.FetchWidgetInfoUseCase newCarRemover() {
      return new widget.FetchWidgetInfoUseCase(mainApiProvider.get());
    }

    /**
     * DlRepository with its own ProfileDocumentLoader, for addingPresenter.
     */
    private app.fines3.DlRepository newStsDocumentAdder() {
      return new app.fines3.DlRepository(mainApiProvider.get(), databaseProvider.get(), newDocumentsRepository());
    }

    /**
     * FineRepository takes the UserRepository and MemCache singletons besides the ApiService and
     * Database.
     */
    private app.factory.FineRepository newFinePhotosLoader() {
      return new app.factory.FineRepository(mainApiProvider.get(), databaseProvider.get(), userStorageProvider.get(), deviceInfoProvider.get());
    }

    /**
     * GalmelorCarRestoreUseCase with its own SaveCarInfoUseCase, for restoreCarPresenter.
     */
    private galmelor.carinfo.GalmelorCarRestoreUseCase newCarRestoreUseCase() {
      return new galmelor.carinfo.GalmelorCarRestoreUseCase(insuranceRepositoryProvider.get(), sessionStateProvider.get(), newGalmelorCarStorage());
    }

    /**
     * Reads the context field; only newSplashInitializer calls it.
     */
    private app.core.AdvertisingIdManager newAppVersionInfo() {
      return new app.core.AdvertisingIdManager(context);
    }

    private app.stories.data.FullscreenStoriesSource newStoriesLoader() {
      return new app.stories.data.FullscreenStoriesSource(mainApiProvider.get());
    }

    /**
     * SaveCarInfoUseCase over PreferencesManager and Moshi. newCarRestoreUseCase,
     * newPolicyFormRepository, galmelorCarInfoPresenter and galmelorNotificationsPresenter each
     * build their own.
     */
    private app.galmelor.policy.SaveCarInfoUseCase newGalmelorCarStorage() {
      return new app.galmelor.policy.SaveCarInfoUseCase(preferencesProvider.get(), serializerProvider.get());
    }

    private app.util.InAppUpdateController newGalmelorModeSwitcher() {
      // This reads the context field. MainPresenter and GalmelorMainActivityPresenter each get their
      // own switcher over the same preferences and settings providers.
      return new app.util.InAppUpdateController(context, preferencesProvider.get(), appSettingsProvider.get());
    }

    /**
     * GetHiddenInnsContentUseCase, for showHiddenInnsPresenter.
     */
    private hiddeninns.GetHiddenInnsContentUseCase newHiddenInnsLoader() {
      return new hiddeninns.GetHiddenInnsContentUseCase(mainApiProvider.get());
    }

    /**
     * Save half of the policy-form car screen, paired with newCarFormLoader.
     */
    private app.carinfo.SavePolicyCarInteractor newCarFormSaver() {
      return new app.carinfo.SavePolicyCarInteractor(insuranceRepositoryProvider.get());
    }

    /**
     * StsByNumberUseCase; newOrganizationAdder, transportBottomMenuPresenter and
     * getAttachStsToOrganizationPresenter each build one.
     */
    private app.transport2.StsByNumberUseCase newStsOrganizations() {
      return new app.transport2.StsByNumberUseCase(mainApiProvider.get(), databaseProvider.get());
    }

    /**
     * InsuranceLinkUseCase; policyEditingPresenter, finesPagerPresenter and policyAddingPresenter
     * each build one.
     */
    private app.profile.usecase.InsuranceLinkUseCase newPolicyDocumentsApi() {
      return new app.profile.usecase.InsuranceLinkUseCase(mainApiProvider.get());
    }

    private app.policy5.CreateDriversUseCase newDriversSaver() {
      return new app.policy5.CreateDriversUseCase(insuranceRepositoryProvider.get());
    }

    /**
     * Typed on AppStartupUseCase.StartupState and built from the context field, the ApiLevel
     * singleton and the Database; only newSplashInitializer calls it.
     */
    private app.startup.ConnectionCheckUseCase<app.startup.AppStartupUseCase.StartupState> newStepRunner() {
      return new app.startup.ConnectionCheckUseCase<>(context, downloadStateProvider.get(), databaseProvider.get());
    }

    /**
     * PolicyKbmUseCase, one of the calculation helpers policyCalculationsPresenter takes.
     */
    private app.policy6.PolicyKbmUseCase newCalculationLoader() {
      return new app.policy6.PolicyKbmUseCase(insuranceRepositoryProvider.get());
    }

    /**
     * EmailAddUseCase; collectEmailPresenter, settingsNotificationPresenter and
     * paymentSuccessPresenter each build one.
     */
    private contacts.EmailAddUseCase newEmailSubscription() {
      return new contacts.EmailAddUseCase(mainApiProvider.get(), userStorageProvider.get());
    }

    /**
     * WidgetListUseCase with a fresh InsertPopupsUseCase from newBadgesRepository, for
     * FeedPresenter.
     */
    private widget.WidgetListUseCase newFeedCleaner() {
      return new widget.WidgetListUseCase(databaseProvider.get(), newBadgesRepository());
    }

    private app.policy6.LastPolicyUseCase newCalculationStarter() {
      return new app.policy6.LastPolicyUseCase(insuranceRepositoryProvider.get());
    }

    private app.policyform2.SavePolicyFormOwnersUseCase newOwnerSaver() {
      return new app.policyform2.SavePolicyFormOwnersUseCase(insuranceRepositoryProvider.get());
    }

    /**
     * Builds BrandRepository despite the name, for chooseModelPresenter.
     */
    private app.carmodel.BrandRepository newModelSuggestions() {
      return new app.carmodel.BrandRepository(mainApiProvider.get());
    }

    /**
     * MessengerAppsPresenter from the context field and UserRepository, passed into
     * supportManagerPresenter.
     */
    private app.mvp.messengers.MessengerAppsPresenter newSupportContacts() {
      return new app.mvp.messengers.MessengerAppsPresenter(context, userStorageProvider.get());
    }

    /**
     * PhoneAddUseCase, for settingsNotificationPresenter.
     */
    private contacts.PhoneAddUseCase newPushSubscription() {
      return new contacts.PhoneAddUseCase(mainApiProvider.get(), userStorageProvider.get());
    }

    /**
     * ClearLogTableUseCase over the Database, for MainPresenter.
     */
    private logs.ClearLogTableUseCase newLaunchCounter() {
      return new logs.ClearLogTableUseCase(databaseProvider.get());
    }

    private app.model.screen.PolicyFormUseCase newPolicyFormRepository() {
      // This builds a new GalmelorStorage and GalmelorCarStorage for every repository. About ten
      // presenters each call this and hold separate storage objects over the same preferences and
      // serializer.
      return new app.model.screen.PolicyFormUseCase(insuranceRepositoryProvider.get(), sessionStateProvider.get(), newGalmelorStorage(), newGalmelorCarStorage());
    }

    private app.permission.SaveGalmelorPolicyInfo newAddedPolicyStorage() {
      return new app.permission.SaveGalmelorPolicyInfo(preferencesProvider.get(), serializerProvider.get());
    }

    /**
     * PolicyByPlateUseCase; newCarInfoUseCase and getPolicyFormPresenter each build one.
     */
    private app.model.screen.PolicyByPlateUseCase newPolicyFormCleaner() {
      return new app.model.screen.PolicyByPlateUseCase(insuranceRepositoryProvider.get());
    }

    /**
     * ProfileDocumentLoader. Five document adders each build their own through this: DL, INN,
     * passport, SNILS and the STS-side DlRepository.
     */
    private app.profile4.ProfileDocumentLoader newDocumentsRepository() {
      return new app.profile4.ProfileDocumentLoader(mainApiProvider.get(), databaseProvider.get());
    }

    /**
     * SaveOfferUseCase; policyOffersPresenter and policyCalculationsPresenter each build one.
     */
    private app.policy6.SaveOfferUseCase newCalculationResults() {
      return new app.policy6.SaveOfferUseCase(insuranceRepositoryProvider.get());
    }

    /**
     * CloseFeatureUseCase, for provideTaxesListPresenter.
     */
    private feature.CloseFeatureUseCase newTaxHintsLoader() {
      return new feature.CloseFeatureUseCase(mainApiProvider.get());
    }

    private transport.OrganizationByCarUseCase newOrganizationFinder() {
      return new transport.OrganizationByCarUseCase(mainApiProvider.get(), databaseProvider.get());
    }

    private app.address.AddressSearchUseCase newAddressSearch() {
      return new app.address.AddressSearchUseCase(mainApiProvider.get());
    }

    /**
     * Each call creates three objects: this use case, a DeleteRecurringCardUseCase and a
     * GetRecurringCardsUseCase. selectPayMethodPresenter and profileBankCardPresenter use it.
     */
    private app.payment.cards.DeleteAndReloadRecurringCardsUseCase newBankCardsUseCase() {
      return new app.payment.cards.DeleteAndReloadRecurringCardsUseCase(newCardLoader(), newCardRemover());
    }

    private transport.TransportsByOrganizationUseCase newOrganizationCache() {
      return new transport.TransportsByOrganizationUseCase(databaseProvider.get());
    }

    /**
     * SearchNameUseCase, for namePresenter.
     */
    private app.model.driver.SearchNameUseCase newNameSuggestions() {
      return new app.model.driver.SearchNameUseCase(mainApiProvider.get());
    }

    /**
     * Builds DeleteDlUseCase despite the name; it also takes WidgetRepository.
     */
    private driverlicense.DeleteDlUseCase newLicenceLoader() {
      return new driverlicense.DeleteDlUseCase(mainApiProvider.get(), databaseProvider.get(), userManagerProvider.get());
    }

    private profile.transport.GetTransportCountUseCase newTransportOrder() {
      return new profile.transport.GetTransportCountUseCase(databaseProvider.get());
    }

    private organization.SearchOrganizationsUseCase newOrganizationSearch() {
      return new organization.SearchOrganizationsUseCase(mainApiProvider.get());
    }

    /**
     * Builds DeleteFromServerUseCase despite the name, for getProfileOrganizationPresenter.
     */
    private transport.DeleteFromServerUseCase newOrganizationLoader() {
      return new transport.DeleteFromServerUseCase(mainApiProvider.get(), databaseProvider.get());
    }

    private transport.OrganizationsListUseCase newOrganizationStsAttacher() {
      return new transport.OrganizationsListUseCase(databaseProvider.get());
    }

    private communal.CommunalRepository newCommunalThanksSender() {
      return new communal.CommunalRepository(mainApiProvider.get());
    }

    private app.galmelor.GalmelorCarInfoDeleter newCarInfoPrefs() {
      return new app.galmelor.GalmelorCarInfoDeleter(preferencesProvider.get());
    }

    /**
     * ChooseCarUseCase; restoreCarPresenter, chooseCarPresenter and getPolicyFormPresenter each
     * build one.
     */
    private app.cars.ChooseCarUseCase newCarRepository() {
      return new app.cars.ChooseCarUseCase(insuranceRepositoryProvider.get());
    }

    private ru.syredex.android.main.usecases.SendCustomPopupSurveyResultUseCase newSendCustomPopupSurveyResultUseCase() {
      return new ru.syredex.android.main.usecases.SendCustomPopupSurveyResultUseCase(mainApiProvider.get());
    }

    /**
     * This is app.galmelor.DeletePolicyUseCase, a different class from the galmelor.deletepolicy
     * one below. Each call creates five objects: itself and four fresh helpers.
     */
    private app.galmelor.DeletePolicyUseCase newCarInfoUseCase() {
      return new app.galmelor.DeletePolicyUseCase(newCarLoader(), newGalmelorPrefs(), newCarInfoPrefs(), newPolicyFormCleaner());
    }

    /**
     * PayDataUseCase takes five singletons: ApiService, PaymentsClient, PaymentTypesModel,
     * GooglePayHelper and MemCache.
     */
    private app.factory.PayDataUseCase newFineAmountCalculator() {
      return new app.factory.PayDataUseCase(mainApiProvider.get(), amountFormatterProvider.get(), paymentTypesModelProvider.get(), amountStateProvider.get(), deviceInfoProvider.get());
    }

    private registration.SendAfterRegDataUseCase newAfterRegistrationOffers() {
      return new registration.SendAfterRegDataUseCase(mainApiProvider.get());
    }

    /**
     * galmelor.deletepolicy.DeletePolicyUseCase with its own ClearGalmelorPolicyInfo, for
     * provideGalmelorPolicyInfoPresenter.
     */
    private galmelor.deletepolicy.DeletePolicyUseCase newPolicyInfoLoader() {
      return new galmelor.deletepolicy.DeletePolicyUseCase(insuranceRepositoryProvider.get(), newGalmelorPrefs());
    }

    private app.policy6.PolicyCalculationsUseCase newCalculationCanceller() {
      return new app.policy6.PolicyCalculationsUseCase(insuranceRepositoryProvider.get());
    }

    private offer.SetOfferViewed newPartnerOffersLoader() {
      return new offer.SetOfferViewed(mainApiProvider.get());
    }

    /**
     * LoadPassportUseCase also takes TaxSyncModel; profilePassportPresenter uses it.
     */
    private passport.usecase.LoadPassportUseCase newPassportLoader() {
      return new passport.usecase.LoadPassportUseCase(mainApiProvider.get(), databaseProvider.get(), paymentManagerProvider.get());
    }

    /**
     * GetGalmelorPolicyInfo; the policy-info and car-info presenters each build one.
     */
    private app.permission.GetGalmelorPolicyInfo newPolicyInfoStorage() {
      return new app.permission.GetGalmelorPolicyInfo(preferencesProvider.get(), serializerProvider.get());
    }

    /**
     * LoadCarsUseCase; the drivers, car, owner and calculations policy presenters each build their
     * own.
     */
    private app.textwatch.LoadCarsUseCase newPolicyDictionaries() {
      return new app.textwatch.LoadCarsUseCase(mainApiProvider.get());
    }

    /**
     * A new presenter per call, with its own CommunalRepository and the shared WidgetRepository.
     */
    @Override
    public CommunalThanksPresenter communalThanksPresenter() {
      return new CommunalThanksPresenter(newCommunalThanksSender(), userManagerProvider.get());
    }

    /**
     * Twelve arguments. Five are fresh helpers; TaxDocumentsRepository is the singleton it shares
     * with the taxes list presenter.
     */
    @Override
    public TaxesPagerPresenter provideTaxesPagerPresenter() {
      return new TaxesPagerPresenter(context, appSettingsProvider.get(), sessionStateProvider.get(), newTaxPagerLoader(), analyticsManagerProvider.get(), userManagerProvider.get(), newUnreadCountsLoader(), newTaxSyncUseCase(), newFeedBadgeReader(), newFeedBadgeWriter(),
          taxSyncStateProvider.get(), serializerProvider.get());
    }

    @Override
    public MapAndPhotosHolder getMapMvpComp() {
      // This returns whatever zenneRoStateProvider yields. The same provider is passed to
      // ZenneRoPresenter, so this accessor and the presenter go through one field.
      return zenneRoStateProvider.get();
    }

    /**
     * bannerRepository() gives each presenter its own PushEventLogger, while PushNotifier is the
     * shared singleton.
     */
    @Override
    public AddFenveNixPresenter addFenveNixPresenter() {
      return new AddFenveNixPresenter(context, analyticsManagerProvider.get(), taxDocumentsStateProvider.get(), bannerRepository(), bannerManagerProvider.get(), preferencesProvider.get(), appSettingsProvider.get());
    }

    /**
     * Fourteen arguments. accountRepository() builds a new ProfileSyncUseCase here, separate from
     * the one inside PushHandler.
     */
    @Override
    public RegistrationPresenter registrationPresenter() {
      return new RegistrationPresenter(context, mainApiProvider.get(), appSettingsProvider.get(), transactionManagerProvider.get(), userManagerProvider.get(), accountRepository(), newRegistrationSender(), newGrzAdder(), bannerRepository(), bannerManagerProvider.get(),
          registrationStateProvider.get(), preferencesProvider.get(), analyticsManagerProvider.get(), sessionStateProvider.get());
    }

    /**
     * Shares the TransportSearchState singleton with registrationPresenter but builds its own
     * FindTransport.
     */
    @Override
    public AddZalreToBottomPresenter addZalreToBottomPresenter() {
      return new AddZalreToBottomPresenter(context, registrationStateProvider.get(), analyticsManagerProvider.get(), preferencesProvider.get(), newGrzAdder(), newStsReminder());
    }

    @Override
    public ChooseNamePresenter namePresenter() {
      return new ChooseNamePresenter(newNameSuggestions(), analyticsManagerProvider.get());
    }

    /**
     * Receives the DownloadManager singleton.
     */
    @Override
    public ShowPolicyPresenter showPolicyPresenter() {
      return new ShowPolicyPresenter(context, analyticsManagerProvider.get(), downloadManagerProvider.get());
    }

    @Override
    public AddSnilsPresenter addSnilsPresenter() {
      return new AddSnilsPresenter(analyticsManagerProvider.get(), newSnilsDocumentAdder(), snilsScannerProvider.get(), bannerRepository(), bannerManagerProvider.get(), taxDocumentsStateProvider.get(), paymentManagerProvider.get(), userManagerProvider.get(), documentScannerProvider.get());
    }

    /**
     * Returns the same InsuranceFeatureFlags the OkHttpClient factory received.
     */
    @Override
    public InsuranceFeatureFlags insuranceFeatureFlags() {
      return sessionStateProvider.get();
    }

    @Override
    public SettingsAutoPaymentRegistrationPresenter getSettingsAutoPaymentRegistrationPresenter() {
      return new SettingsAutoPaymentRegistrationPresenter(context, analyticsManagerProvider.get(), newPolicyDocumentsCache(), newAutoPaymentRegistrar());
    }

    @Override
    public CollectEmailPresenter collectEmailPresenter() {
      return new CollectEmailPresenter(resourcesProvider.get(), newEmailSubscription(), analyticsManagerProvider.get());
    }

    /**
     * Six fresh helpers; the saver carries a new DelegateFactory of its own.
     */
    @Override
    public PolicyEditingPresenter policyEditingPresenter() {
      return new PolicyEditingPresenter(context, newPolicyLoader(), newPolicySaver(), newPolicyCache(), analyticsManagerProvider.get(), newPolicyDocumentsApi(), newPolicyDeleter());
    }

    @Override
    public CommunalPresenter communalPresenter() {
      return new CommunalPresenter(resourcesProvider.get(), analyticsManagerProvider.get());
    }

    /**
     * newPaymentProcessor() creates three objects for this presenter alone.
     */
    @Override
    public NativePaymentPresenter nativePaymentPresenter() {
      return new NativePaymentPresenter(context, newPaymentProcessor(), databaseProvider.get(), transactionManagerProvider.get(), userManagerProvider.get(), appSettingsProvider.get(), analyticsManagerProvider.get());
    }

    @Override
    public ProfilePassportPresenter profilePassportPresenter() {
      return new ProfilePassportPresenter(newPassportLoader(), newPassportSaver(), analyticsManagerProvider.get(), databaseProvider.get(), passportScannerProvider.get());
    }

    @Override
    public ProfilePtsPresenter profilePtsPresenter() {
      return new ProfilePtsPresenter(newPtsCache(), newPtsLoader(), newPtsSaver());
    }

    /**
     * Nine arguments. With the two storages newPolicyFormRepository adds, each call creates nine
     * objects including the presenter.
     */
    @Override
    public PolicyOffersPresenter policyOffersPresenter() {
      return new PolicyOffersPresenter(context, newPolicyFormRepository(), newOfferLoader(), newCalculationRepository(), newPolicyTermsLoader(), newOfferSelector(), newCalculationResults(), downloadManagerProvider.get(), analyticsManagerProvider.get());
    }

    @Override
    public PayPolicyPresenter getPayPolicyPresenter() {
      return new PayPolicyPresenter(analyticsManagerProvider.get());
    }

    @Override
    public AddressPresenter getAddressPresenter() {
      return new AddressPresenter(newAddressSuggestions());
    }

    @Override
    public PaymentSbpPresenter paymentSbpPresenter() {
      return new PaymentSbpPresenter(context, newPaymentProcessor(), analyticsManagerProvider.get(), paymentManagerProvider.get(), transactionManagerProvider.get(), userManagerProvider.get(), appSettingsProvider.get());
    }

    @Override
    public CustomBottomDialogPresenter customBottomDialogPresenter() {
      return new CustomBottomDialogPresenter(context, analyticsManagerProvider.get(), newSendCustomPopupSurveyResultUseCase());
    }

    /**
     * Not cached: each call builds a new KeyStore from the context field, the Database and
     * UserRepository.
     */
    @Override
    public KeyStore getKeyStore() {
      return new KeyStore(context, databaseProvider.get(), userStorageProvider.get());
    }

    @Override
    public AddStsPresenter addStsPresenter() {
      return new AddStsPresenter(resourcesProvider.get(), analyticsManagerProvider.get(), sessionStateProvider.get());
    }

    /**
     * Returns the TaxSyncModel singleton; getApiService() below returns that same object.
     */
    @Override
    public TaxSyncModel taxesSettings() {
      return paymentManagerProvider.get();
    }

    /**
     * Same TaxSyncModel singleton as taxesSettings().
     */
    @Override
    public TaxSyncModel getApiService() {
      return paymentManagerProvider.get();
    }

    @Override
    public PolicyFormDriversPresenter getPolicyFormDriversPresenter() {
      return new PolicyFormDriversPresenter(context, newDriversLoader(), newDriversSaver(), newPolicyDictionaries(), analyticsManagerProvider.get());
    }

    @Override
    public FullscreenAddDlPopupPresenter getFullscreenAddDlPopupPresenter() {
      return new FullscreenAddDlPopupPresenter(analyticsManagerProvider.get(), newDlAdder(), transactionManagerProvider.get(), userManagerProvider.get());
    }

    /**
     * Receives the ApiLevel and DownloadManager singletons.
     */
    @Override
    public ReceiptPresenter receiptPresenter() {
      return new ReceiptPresenter(context, newReceiptLoader(), appSettingsProvider.get(), analyticsManagerProvider.get(), downloadStateProvider.get(), downloadManagerProvider.get());
    }

    @Override
    public ConfirmBigSumPaymentPresenter confirmBigSumPaymentPresenter() {
      return new ConfirmBigSumPaymentPresenter(context, analyticsManagerProvider.get());
    }

    /**
     * The canonical OffersManager accessor; offersManager() delegates here.
     */
    @Override
    public OffersManager getSessionHolder() {
      return configRepositoryProvider.get();
    }

    @Override
    public OffersManager offersManager() {
      return getSessionHolder();
    }

    /**
     * Shares the ProgressStateHolder singleton with the other feed dialog presenters.
     */
    @Override
    public RemovedCarPresenter removedCarPresenter() {
      return new RemovedCarPresenter(newCarRemover(), feedEventBusProvider.get(), transactionManagerProvider.get(), analyticsManagerProvider.get());
    }

    @Override
    public RestoredNotificationsPresenter restoredNotificationsPresenter() {
      return new RestoredNotificationsPresenter(newGalmelorNotificationsSwitcher(), feedEventBusProvider.get(), analyticsManagerProvider.get());
    }

    @Override
    public FullscreenStoriesPresenter fullscreenStoriesPresenter() {
      return new FullscreenStoriesPresenter(newStoriesLoader(), userManagerProvider.get(), analyticsManagerProvider.get());
    }

    /**
     * finesRepository() builds a new FinesRepository for this presenter.
     */
    @Override
    public FinesPagerPresenter finesPagerPresenter() {
      return new FinesPagerPresenter(context, finesRepository(), analyticsManagerProvider.get(), appSettingsProvider.get(), userStorageProvider.get(), preferencesProvider.get(), newPolicyDocumentsApi(), newUnreadCountsLoader(), transactionManagerProvider.get(), userManagerProvider.get());
    }

    @Override
    public ProfileOrganizationPresenter getProfileOrganizationPresenter() {
      return new ProfileOrganizationPresenter(context, newOrganizationLoader(), newOrganizationCache(), newTransportCache(), appSettingsProvider.get(), analyticsManagerProvider.get());
    }

    @Override
    public SettingsAutoPaymentPresenter getSettingsAutoPaymentPresenter() {
      return new SettingsAutoPaymentPresenter(context, newAutoPaymentRepository(), analyticsManagerProvider.get());
    }

    @Override
    public AddPassportPresenter addPassportPresenter() {
      return new AddPassportPresenter(context, passportScannerProvider.get(), analyticsManagerProvider.get(), paymentManagerProvider.get(), userManagerProvider.get(), bannerRepository(), bannerManagerProvider.get(), taxDocumentsStateProvider.get(), newPassportDocumentAdder());
    }

    @Override
    public DocumentPresenter documentPresenter() {
      return new DocumentPresenter(newDocumentLoader(), analyticsManagerProvider.get());
    }

    /**
     * The canonical EventTracker accessor; the four methods below delegate here, so all five
     * return one instance.
     */
    @Override
    public EventTracker getUdSource() {
      return analyticsManagerProvider.get();
    }

    @Override
    public EventTracker getEventTracker() {
      return getUdSource();
    }

    @Override
    public EventTracker eventTracker() {
      return getUdSource();
    }

    @Override
    public EventTracker getAnalyticsManager() {
      return getUdSource();
    }

    @Override
    public EventTracker analyticsManager() {
      return getUdSource();
    }

    @Override
    public GalmelorMainActivityPresenter galmelorMainActivityPresenter() {
      return new GalmelorMainActivityPresenter(context, analyticsManagerProvider.get(), newGalmelorModeSwitcher(), appSettingsProvider.get());
    }

    /**
     * Takes no dependencies.
     */
    @Override
    public NativePaymentInfoPresenter nativePaymentInfoPresenter() {
      return new NativePaymentInfoPresenter();
    }

    @Override
    public ChooseCarBrandPresenter chooseCarBrandPresenter() {
      return new ChooseCarBrandPresenter(context, newCarBrandsLoader(), analyticsManagerProvider.get());
    }

    @Override
    public FinesPreloadPresenter finesPreloadPresenter() {
      return new FinesPreloadPresenter(analyticsManagerProvider.get(), appSettingsProvider.get(), transactionManagerProvider.get(), finesRepository());
    }

    /**
     * The canonical PushNotifier accessor; notificationTracker() delegates here.
     */
    @Override
    public PushNotifier getBeSourceC() {
      return bannerManagerProvider.get();
    }

    @Override
    public PushNotifier notificationTracker() {
      return getBeSourceC();
    }

    /**
     * Unlike the PushNotifier accessors, this returns a new PushEventLogger on each call.
     */
    @Override
    public PushEventLogger notificationManager() {
      return getPushEventLogger();
    }

    @Override
    public AddOrganizationPresenter addOrganizationActivityPresenter() {
      return new AddOrganizationPresenter(resourcesProvider.get(), newOrganizationSearch(), newOrganizationAdder(), transactionManagerProvider.get(), analyticsManagerProvider.get(), appSettingsProvider.get());
    }

    @Override
    public AddOnlyStsPresenter addOnlyStsPresenter() {
      return new AddOnlyStsPresenter(bannerManagerProvider.get(), bannerRepository(), newStsValidator(), newStsAdder());
    }

    @Override
    public GalmelorPolicyInfoPresenter provideGalmelorPolicyInfoPresenter() {
      return new GalmelorPolicyInfoPresenter(resourcesProvider.get(), analyticsManagerProvider.get(), newPolicyInfoStorage(), newPolicyInfoLoader());
    }

    @Override
    public GalmelorMainPresenter galmelorMainPresenter() {
      // The GalmelorPolicies passed here and the one inside newGalmelorOverview() are different
      // instances. The overview builds its own GalmelorPolicies and GalmelorCars.
      return new GalmelorMainPresenter(resourcesProvider.get(), analyticsManagerProvider.get(), bannerRepository(), bannerManagerProvider.get(), newGalmelorLinks(), newGalmelorPolicies(), newGalmelorOverview(), newGalmelorCarRepository());
    }

    @Override
    public SupportManagerPresenter supportManagerPresenter() {
      return new SupportManagerPresenter(newSupportContacts(), analyticsManagerProvider.get());
    }

    @Override
    public AddPolicyFormCarPresenter addPolicyFormCarPresenter() {
      return new AddPolicyFormCarPresenter(newPolicyFormRepository(), analyticsManagerProvider.get());
    }

    @Override
    public ProfileInnPresenter provideInnPresenter() {
      return new ProfileInnPresenter(newInnProfileRepository(), analyticsManagerProvider.get());
    }

    @Override
    public RestoredCarPresenter restoredCarPresenter() {
      return new RestoredCarPresenter(newCarRestorer(), feedEventBusProvider.get(), analyticsManagerProvider.get());
    }

    /**
     * The canonical Context accessor; context() and appContext() delegate here and return the same
     * Context that contextProvider wraps.
     */
    @Override
    public Context getContext() {
      return context;
    }

    @Override
    public Context context() {
      return getContext();
    }

    @Override
    public Context appContext() {
      return getContext();
    }

    @Override
    public ChooseModelPresenter chooseModelPresenter() {
      return new ChooseModelPresenter(newModelSuggestions());
    }

    /**
     * Not an override and not cached: each call builds a new ProfileSyncUseCase.
     * registrationPresenter, newSplashInitializer and deepLinkPresenter each use one.
     */
    public ProfileSyncUseCase accountRepository() {
      return new ProfileSyncUseCase(mainApiProvider.get(), databaseProvider.get());
    }

    @Override
    public AfterRegistrationPresenter afterRegistrationPresenter() {
      return new AfterRegistrationPresenter(newAfterRegistrationOffers());
    }

    @Override
    public RestoreCarPresenter restoreCarPresenter() {
      return new RestoreCarPresenter(newCarRestoreUseCase(), newCarRepository(), sessionStateProvider.get());
    }

    @Override
    public SoltaZoPresenter soltaZoPresenter() {
      return new SoltaZoPresenter(context, analyticsManagerProvider.get());
    }

    @Override
    public TaxesWelcomeTabPresenter taxesWelcomeTabPresenter() {
      return new TaxesWelcomeTabPresenter(analyticsManagerProvider.get());
    }

    @Override
    public GalmelorInfoPresenter galmelorInfoPresenter() {
      return new GalmelorInfoPresenter(newGalmelorInfoLoader(), newCarRestorer(), feedEventBusProvider.get(), transactionManagerProvider.get(), analyticsManagerProvider.get());
    }

    @Override
    public AddManualOrganizationPresenter addManualOrganizationPresenter() {
      return new AddManualOrganizationPresenter(newOrganizationAdder(), analyticsManagerProvider.get());
    }

    /**
     * chooseCarPresenter ends up with two CarInfoUseCase objects, one direct and one inside
     * newCarInfoUseCase.
     */
    @Override
    public ChooseCarPresenter chooseCarPresenter() {
      return new ChooseCarPresenter(newCarRepository(), analyticsManagerProvider.get(), newCarLoader(), newCarInfoUseCase(), resourcesProvider.get(), sessionStateProvider.get());
    }

    @Override
    public ShowHiddenInnsPresenter showHiddenInnsPresenter() {
      return new ShowHiddenInnsPresenter(resourcesProvider.get(), paymentManagerProvider.get(), newInnRepository(), userManagerProvider.get(), newHiddenInnsLoader(), analyticsManagerProvider.get());
    }

    @Override
    public AddingPresenter addingPresenter() {
      return new AddingPresenter(context, bannerManagerProvider.get(), bannerRepository(), newStsDocumentAdder(), newDlChecker(), transactionManagerProvider.get(), userManagerProvider.get(), analyticsManagerProvider.get(), appSettingsProvider.get());
    }

    /**
     * Shares ElapsedClock and TermsOfUseChecker with the other UIN presenters.
     */
    @Override
    public AddByUinPresenter addByUinPresenter() {
      return new AddByUinPresenter(context, newUinRepository(), taxDocumentsStateProvider.get(), analyticsManagerProvider.get(), paymentStateProvider.get(), appSettingsProvider.get());
    }

    @Override
    public PaymentPreSuccessPresenter getPaymentPreSuccessPresenter() {
      return new PaymentPreSuccessPresenter(resourcesProvider.get(), newPaymentProcessor(), analyticsManagerProvider.get(), newPaymentResultLoader());
    }

    /**
     * Not cached; newSplashInitializer takes its own ScreenPresenter from here.
     */
    public ScreenPresenter startupConfigRepository() {
      return new ScreenPresenter(mainApiProvider.get(), preferencesProvider.get());
    }

    @Override
    public PassportIsDlErrorPresenter passportIsDlErrorPresenter() {
      return new PassportIsDlErrorPresenter();
    }

    @Override
    public DisableNotificationsPresenter disableNotificationsPresenter() {
      return new DisableNotificationsPresenter(newGalmelorNotificationsSwitcher(), feedEventBusProvider.get(), analyticsManagerProvider.get());
    }

    /**
     * Takes no dependencies.
     */
    @Override
    public TaxesPresenter taxesPresenter() {
      return new TaxesPresenter();
    }

    @Override
    public FullscreenStoryPresenter fullscreenStoryPresenter() {
      return new FullscreenStoryPresenter(analyticsManagerProvider.get(), newStoryViewTracker());
    }

    @Override
    public HttpClientHolder getHttpClientHolder() {
      // A new DelegateFactory is created on each call, just as in newPolicySaver().
      return new HttpClientHolder(mainApiProvider.get(), new DelegateFactory());
    }

    @Override
    public GalmelorCarInfoPresenter galmelorCarInfoPresenter() {
      // Every argument except analytics, resources and the three storage and info objects is built
      // fresh. The CarInfoUseCase alone creates four helpers: car loader, GALMELOR prefs, car-info
      // prefs and form cleaner.
      return new GalmelorCarInfoPresenter(analyticsManagerProvider.get(), newGalmelorCars(), newGalmelorCarRepository(), newCarInfoUseCase(), newPolicyInfoStorage(), newGalmelorCarStorage(), resourcesProvider.get());
    }

    /**
     * Not cached; newSplashInitializer takes its own SettingsSyncUseCase from here.
     */
    public SettingsSyncUseCase startupDataRepository() {
      return new SettingsSyncUseCase(mainApiProvider.get(), cacheStorageProvider.get());
    }

    /**
     * Eleven arguments, including both the SelectedIdStore and DocumentIdStore singletons.
     */
    @Override
    public ProfilePresenter profilePresenter() {
      return new ProfilePresenter(userManagerProvider.get(), context, appSettingsProvider.get(), newAccountSettings(), newProfileSummary(), newProfilePolicies(), analyticsManagerProvider.get(), preferencesProvider.get(), newCardRemover(), payMethodsStateProvider.get(),
          paymentResultStateProvider.get());
    }

    @Override
    public PolicyLandingPresenter createPolicyLandingPresenter() {
      return new PolicyLandingPresenter(preferencesProvider.get(), analyticsManagerProvider.get());
    }

    @Override
    public PaymentGooglePresenter providePaymentGooglePresenter() {
      return new PaymentGooglePresenter(context, newPaymentProcessor(), analyticsManagerProvider.get(), paymentManagerProvider.get(), transactionManagerProvider.get(), userManagerProvider.get(), appSettingsProvider.get());
    }

    @Override
    public SoltaZoInfoPresenter soltaZoInfoPresenter() {
      return new SoltaZoInfoPresenter();
    }

    /**
     * Twenty-four arguments. Thirteen are built fresh per call: the tooltip state, logger, mode
     * switcher and ten counter or loader helpers. The rest are singletons.
     */
    @Override
    public MainPresenter getMainPresenter() {
      return new MainPresenter(context, newMainScreenState(), paymentTypesModelProvider.get(), bannerRepository(), bannerManagerProvider.get(), analyticsManagerProvider.get(), newGalmelorModeSwitcher(), configRepositoryProvider.get(), chatManagerProvider.get(), appSettingsProvider.get(), sessionStateProvider.get(),
          mainStateProvider.get(), newFineBadgeWriter(), newProfileBadgeReader(), newFineBadgeReader(), newDownloadBadgeReader(), newAccountCache(), newNotificationBadgeLoader(), newNotificationBadgeSaver(), newLaunchCounter(), newBadgeCleaner(), newTaxSyncUseCase(), chatClientProvider.get(), userManagerProvider.get());
    }

    @Override
    public ChooseCarYearPresenter chooseCarYearPresenter() {
      return new ChooseCarYearPresenter(newCarYearsLoader(), analyticsManagerProvider.get());
    }

    @Override
    public PolicyFormCarPresenter policyFormCarPresenter() {
      return new PolicyFormCarPresenter(context, newCarFormLoader(), newCarFormSaver(), newPolicyDictionaries(), analyticsManagerProvider.get());
    }

    @Override
    public FeedPresenter feedPresenter() {
      // This takes three feed-related helpers built fresh: the GALMELOR feed loader, the
      // notifications switcher and the cleaner. The cleaner also creates its own BadgesRepository.
      return new FeedPresenter(context, userManagerProvider.get(), transactionManagerProvider.get(), finesRepository(), databaseProvider.get(), serializerProvider.get(), newGalmelorFeedLoader(), newPolicyDocumentsCache(), newGalmelorNotificationsSwitcher(), newFeedBadgeReader(), newFeedBadgeWriter(), analyticsManagerProvider.get(),
          preferencesProvider.get(), feedEventBusProvider.get(), appSettingsProvider.get(), newFeedCleaner());
    }

    @Override
    public PolicyFormCheckDataPresenter policyFormCheckDataPresenter() {
      return new PolicyFormCheckDataPresenter(newPolicyFormRepository(), analyticsManagerProvider.get());
    }

    @Override
    public SettingsUserTransferPresenter settingsUserTransferPresenter() {
      return new SettingsUserTransferPresenter(context, newAccountSettings(), preferencesProvider.get(), analyticsManagerProvider.get());
    }

    @Override
    public AboutTaxStatusPresenter aboutTaxStatusPresenter() {
      return new AboutTaxStatusPresenter(context, analyticsManagerProvider.get(), appSettingsProvider.get());
    }

    /**
     * The canonical PreferencesManager accessor; preferencesManager() delegates here.
     */
    @Override
    public PreferencesManager getTaxRepository() {
      return preferencesProvider.get();
    }

    @Override
    public PreferencesManager preferencesManager() {
      return getTaxRepository();
    }

    @Override
    public WelcomePresenter welcomePresenter() {
      return new WelcomePresenter(context, analyticsManagerProvider.get(), preferencesProvider.get(), sessionStateProvider.get());
    }

    @Override
    public SelectPayMethodPresenter selectPayMethodPresenter() {
      return new SelectPayMethodPresenter(context, newBankCardsUseCase(), payMethodsStateProvider.get(), appSettingsProvider.get());
    }

    /**
     * Receives one ChooseCarUseCase, a PolicyFormUseCase with two fresh storages, and a
     * PolicyByPlateUseCase.
     */
    @Override
    public PolicyFormPresenter getPolicyFormPresenter() {
      return new PolicyFormPresenter(newCarRepository(), preferencesProvider.get(), analyticsManagerProvider.get(), userManagerProvider.get(), newPolicyFormRepository(), newPolicyFormCleaner());
    }

    @Override
    public InfoPresenter getInfoPresenter() {
      return new InfoPresenter(analyticsManagerProvider.get(), resourcesProvider.get());
    }

    /**
     * The canonical PushEventLogger accessor. Nothing caches it, so two calls give two loggers
     * sharing one ApiService and one EventTracker.
     */
    @Override
    public PushEventLogger getPushEventLogger() {
      return new PushEventLogger(mainApiProvider.get(), analyticsManagerProvider.get());
    }

    /**
     * Private alias through which the presenters get their logger, so each presenter holds a
     * distinct PushEventLogger.
     */
    private PushEventLogger bannerRepository() {
      return getPushEventLogger();
    }

    @Override
    public PushEventLogger pushEventLogger() {
      return getPushEventLogger();
    }

    /**
     * The canonical FeatureManager accessor; the three methods below delegate here.
     */
    @Override
    public FeatureManager featureManager() {
      return appSettingsProvider.get();
    }

    @Override
    public FeatureManager featureFlags() {
      return featureManager();
    }

    @Override
    public FeatureManager featureProvider() {
      return featureManager();
    }

    @Override
    public FeatureManager featureToggles() {
      return featureManager();
    }

    @Override
    public SettingsNotificationPresenter settingsNotificationPresenter() {
      return new SettingsNotificationPresenter(context, newAccountSettings(), newPushSubscription(), newEmailSubscription(), analyticsManagerProvider.get());
    }

    @Override
    public SimplePopupPresenter simplePopupPresenter() {
      return new SimplePopupPresenter(analyticsManagerProvider.get());
    }

    /**
     * Shares the PushRegistrar singleton with MainPresenter and ChatPresenter.
     */
    @Override
    public HelpPresenter provideHelpPresenter() {
      return new HelpPresenter(context, userStorageProvider.get(), analyticsManagerProvider.get(), preferencesProvider.get(), appSettingsProvider.get(), sessionStateProvider.get(), chatManagerProvider.get());
    }

    @Override
    public PartialFineInfoPresenter providePartialFineInfoPresenter() {
      return new PartialFineInfoPresenter(newFineAmountCalculator());
    }

    @Override
    public ChatPresenter getChatPresenter() {
      return new ChatPresenter(chatManagerProvider.get(), downloadManagerProvider.get(), chatClientProvider.get());
    }

    /**
     * The canonical PushTokenSynchronizer accessor; pushTokenRepository() delegates here.
     */
    @Override
    public PushTokenSynchronizer getSharedPrefs() {
      return appInitializerProvider.get();
    }

    @Override
    public PushTokenSynchronizer pushTokenRepository() {
      return getSharedPrefs();
    }

    @Override
    public InvalidVehiclePlatePresenter invalidVehiclePlatePresenter() {
      return new InvalidVehiclePlatePresenter(analyticsManagerProvider.get());
    }

    @Override
    public ErrorDialogPresenter errorDialogPresenter() {
      return new ErrorDialogPresenter(analyticsManagerProvider.get());
    }

    /**
     * Not cached: finesPagerPresenter, finesPreloadPresenter and FeedPresenter each get a separate
     * FinesRepository.
     */
    @Override
    public FinesRepository finesRepository() {
      return new FinesRepository(context, databaseProvider.get(), mainApiProvider.get(), deviceInfoProvider.get(), appSettingsProvider.get());
    }

    /**
     * The canonical Moshi accessor; moshi() and getMoshi() delegate here.
     */
    @Override
    public Moshi getAnalytics() {
      return serializerProvider.get();
    }

    @Override
    public Moshi moshi() {
      return getAnalytics();
    }

    @Override
    public Moshi getMoshi() {
      return getAnalytics();
    }

    @Override
    public ProfileDcPresenter profileDcPresenter() {
      return new ProfileDcPresenter(newDiagnosticCardCache(), newDiagnosticCardSaver(), newDiagnosticCardLoader());
    }

    /**
     * The canonical Database accessor; database() delegates here.
     */
    @Override
    public Database getDatabase() {
      return databaseProvider.get();
    }

    @Override
    public Database database() {
      return getDatabase();
    }

    /**
     * Not cached; each call builds a new OptimalLogFileUseCase from the context field and the
     * Database.
     */
    @Override
    public ru.syredex.android.common.utils.OptimalLogFileUseCase getOptimalLogFileUseCase() {
      return new ru.syredex.android.common.utils.OptimalLogFileUseCase(context, databaseProvider.get());
    }

    @Override
    public ru.syredex.android.common.utils.LogUploader getLogUploader() {
      return new ru.syredex.android.common.utils.LogUploader(mainApiProvider.get());
    }

    @Override
    public PolicyFormConfirmationPresenter policyFormConfirmationPresenter() {
      return new PolicyFormConfirmationPresenter(newCalculationSaver(), newPolicyFormRepository(), newCalculationRepository(), newVerificationRepository(), newOfferSelector(), analyticsManagerProvider.get(), preferencesProvider.get(), resourcesProvider.get());
    }

    @Override
    public SelectSbpBankPresenter sbpBankPresenter() {
      return new SelectSbpBankPresenter(analyticsManagerProvider.get(), newSbpBanksLoader());
    }

    /**
     * Receives the ApiService and Database directly rather than through a use case.
     */
    @Override
    public MoveToPaidTaxPresenter getMoveToPaidTaxPresenter() {
      return new MoveToPaidTaxPresenter(mainApiProvider.get(), databaseProvider.get(), analyticsManagerProvider.get(), paymentManagerProvider.get());
    }

    @Override
    public PolicyVerificationPresenter policyVerificationPresenter() {
      return new PolicyVerificationPresenter(newVerificationRepository(), newPolicyFormRepository(), newCalculationRepository(), analyticsManagerProvider.get(), resourcesProvider.get(), sessionStateProvider.get());
    }

    @Override
    public DeepLinkPresenter deepLinkPresenter() {
      return new DeepLinkPresenter(context, userStorageProvider.get(), mainApiProvider.get(), analyticsManagerProvider.get(), sessionStateProvider.get(), deepLinkRouterProvider.get(), accountRepository());
    }

    @Override
    public ProfileTransportPresenter profileTransportPresenter() {
      return new ProfileTransportPresenter(context, newTransportPolicies(), newTransportLoader(), newTransportSaver(), newTransportOrder(), appSettingsProvider.get(), analyticsManagerProvider.get());
    }

    @Override
    public PayByUinFindPresenter providePayByUinFindPresenter() {
      return new PayByUinFindPresenter(context, newUinRepository(), analyticsManagerProvider.get(), appSettingsProvider.get());
    }

    @Override
    public ProfileCommonDocumentPresenter profileCommonDocumentPresenter() {
      return new ProfileCommonDocumentPresenter(bannerRepository(), bannerManagerProvider.get(), analyticsManagerProvider.get());
    }

    @Override
    public PayByUinQrScanPresenter payByUinQrScanPresenter() {
      return new PayByUinQrScanPresenter(newUinRepository(), analyticsManagerProvider.get());
    }

    @Override
    public PaymentWebPresenter getPaymentWebPresenter() {
      return new PaymentWebPresenter(context, newPaymentProcessor(), analyticsManagerProvider.get(), paymentManagerProvider.get(), transactionManagerProvider.get(), userManagerProvider.get(), downloadManagerProvider.get(), paymentResultStateProvider.get());
    }

    /**
     * The ContextOffersInteractor is built inline around a fresh FinesAndOrdersInteractor and the
     * OffersManager singleton.
     */
    @Override
    public FinesListPresenter finesListPresenter() {
      return new FinesListPresenter(context, new aldadex.ContextOffersInteractor(newFinesFilter(), configRepositoryProvider.get()), paymentTypesModelProvider.get(), transactionManagerProvider.get());
    }

    @Override
    public TransportBottomMenuPresenter transportBottomMenuPresenter() {
      return new TransportBottomMenuPresenter(newStsOrganizations());
    }

    @Override
    public AddInnPresenter addInnPresenter() {
      return new AddInnPresenter(context, newInnRepository(), paymentManagerProvider.get(), userManagerProvider.get(), analyticsManagerProvider.get(), bannerRepository(), bannerManagerProvider.get(), taxDocumentsStateProvider.get());
    }

    /**
     * The canonical DownloadManager accessor; downloadManager() delegates here.
     */
    @Override
    public DownloadManager getDownloadManager() {
      return downloadManagerProvider.get();
    }

    @Override
    public DownloadManager downloadManager() {
      return getDownloadManager();
    }

    @Override
    public UserTransferPresenter userTransferPresenter() {
      return new UserTransferPresenter(context, mainApiProvider.get(), analyticsManagerProvider.get(), preferencesProvider.get());
    }

    @Override
    public AddGrzGalmelorPresenter addGrzGalmelorPresenter() {
      return new AddGrzGalmelorPresenter(preferencesProvider.get(), newPolicyFormRepository(), analyticsManagerProvider.get());
    }

    /**
     * Returns the PushHandler singleton, building it and its ten dependencies on first use.
     */
    @Override
    public PushHandler pushHandler() {
      return appLifecycleManagerProvider.get();
    }

    @Override
    public ProfileDlPresenter profileDlPresenter() {
      return new ProfileDlPresenter(newLicenceCache(), newLicenceSaver(), newLicenceLoader());
    }

    @Override
    public ZenneRoPresenter zenneRoPresenter() {
      // The amount calculator and photo loader are built fresh for each presenter.
      // zenneRoState comes from the provider field that zenneRoState() also reads.
      return new ZenneRoPresenter(context, bannerManagerProvider.get(), bannerRepository(), newFineLoader(), newFineAmountCalculator(), newFinePhotosLoader(), appSettingsProvider.get(), analyticsManagerProvider.get(), mapLauncherProvider.get(), preferencesProvider.get(),
          zenneRoStateProvider.get());
    }

    @Override
    public PolicyAddingPresenter policyAddingPresenter() {
      return new PolicyAddingPresenter(context, analyticsManagerProvider.get(), newPolicyDocumentAdder(), newPolicyDocumentsCache(), newPolicyDocumentsApi());
    }

    @Override
    public MapPresenter getMapPresenter() {
      return new MapPresenter(analyticsManagerProvider.get());
    }

    @Override
    public InvalidatePolicyPresenter invalidatePolicyPresenter() {
      return new InvalidatePolicyPresenter(analyticsManagerProvider.get());
    }

    @Override
    public GetOrganizationByCarPresenter provideGetOrganizationByCarPresenter() {
      return new GetOrganizationByCarPresenter(newOrganizationAdder(), newOrganizationFinder(), analyticsManagerProvider.get());
    }

    /**
     * Thirteen arguments. The taxes list shares the TaxDocumentsRepository and SettingsStorage
     * singletons with other code.
     */
    @Override
    public TaxesListPresenter provideTaxesListPresenter() {
      return new TaxesListPresenter(context, newTaxListLoader(), analyticsManagerProvider.get(), paymentTypesModelProvider.get(), appSettingsProvider.get(), configRepositoryProvider.get(), paymentManagerProvider.get(), cacheStorageProvider.get(), newTaxBadgeReader(), newTaxBadgeWriter(),
          taxSyncStateProvider.get(), newTaxHintsLoader(), serializerProvider.get());
    }

    @Override
    public ChooseAddressPresenter chooseAddressPresenter() {
      return new ChooseAddressPresenter(newAddressSearch());
    }

    @Override
    public PaymentErrorPresenter providePaymentErrorPresenter() {
      return new PaymentErrorPresenter(context, analyticsManagerProvider.get());
    }

    @Override
    public SplashPresenter getSplashPresenter() {
      return new SplashPresenter(context, newSplashInitializer(), newAccountSettings(), appSettingsProvider.get(), preferencesProvider.get(), analyticsManagerProvider.get(), sessionStateProvider.get());
    }

    @Override
    public PolicyFormOwnerPresenter createPolicyFormOwnerPresenter() {
      return new PolicyFormOwnerPresenter(newOwnerLoader(), newOwnerSaver(), resourcesProvider.get(), newPolicyDictionaries(), analyticsManagerProvider.get());
    }

    /**
     * Nine fresh helpers; with the two storages inside newPolicyFormRepository, each call creates
     * twelve objects including the presenter.
     */
    @Override
    public PolicyCalculationsPresenter policyCalculationsPresenter() {
      return new PolicyCalculationsPresenter(newPolicyFormRepository(), newCalculationCanceller(), newCalculationLoader(), newCalculationSaver(), newCalculationPoller(), newCalculationRepository(), newCalculationStarter(), newCalculationResults(), newPolicyDictionaries(), analyticsManagerProvider.get(),
          preferencesProvider.get(), resourcesProvider.get());
    }

    @Override
    public RegistrationByUinPresenter registrationByUinPresenter() {
      return new RegistrationByUinPresenter(context, newUinRepository(), taxDocumentsStateProvider.get(), analyticsManagerProvider.get());
    }

    @Override
    public ProfileSnilsPresenter profileSnilsPresenter() {
      return new ProfileSnilsPresenter(context, databaseProvider.get(), snilsScannerProvider.get(), documentScannerProvider.get(), newSnilsSaver(), newSnilsLoader(), analyticsManagerProvider.get());
    }

    /**
     * Each call creates six objects: the presenter, two storages and the ElbeRiaPresenter with its
     * status reader and switcher.
     */
    @Override
    public GalmelorNotificationsPresenter galmelorNotificationsPresenter() {
      return new GalmelorNotificationsPresenter(newGalmelorStorage(), newGalmelorNotificationsUseCase(), newGalmelorCarStorage());
    }

    @Override
    public PayByUinPagerPresenter getPagerPresenter() {
      return new PayByUinPagerPresenter();
    }

    /**
     * The canonical Picasso accessor; getPicasso() and picasso() delegate here.
     */
    @Override
    public Picasso imageLoader() {
      return picassoProvider.get();
    }

    @Override
    public Picasso getPicasso() {
      return imageLoader();
    }

    @Override
    public Picasso picasso() {
      return imageLoader();
    }

    @Override
    public FinesRegistrationPresenter getFinesRegistrationPresenter() {
      return new FinesRegistrationPresenter(analyticsManagerProvider.get());
    }

    @Override
    public TaxDetailsPresenter getTaxDetailsPresenter() {
      return new TaxDetailsPresenter(context, databaseProvider.get(), analyticsManagerProvider.get(), mainApiProvider.get(), paymentTypesModelProvider.get(), amountFormatterProvider.get(), appSettingsProvider.get(), amountStateProvider.get(), paymentManagerProvider.get(),
          preferencesProvider.get(), newTaxDetailsCache());
    }

    @Override
    public ProfileStsPresenter profileStsPresenter() {
      return new ProfileStsPresenter(context, newStsCache(), newStsSaver(), newStsLoader(), userManagerProvider.get(), analyticsManagerProvider.get());
    }

    @Override
    public AddGalmelorPolicyPresenter getAddGalmelorPolicyPresenter() {
      return new AddGalmelorPolicyPresenter(resourcesProvider.get(), analyticsManagerProvider.get(), newGalmelorPolicyAdder());
    }

    @Override
    public PayByUinPresenter<PayByUinView> payByUinPresenter() {
      return new PayByUinPresenter<>(context, newUinRepository(), taxDocumentsStateProvider.get(), analyticsManagerProvider.get(), paymentStateProvider.get(), appSettingsProvider.get());
    }

    @Override
    public ProfileBottomAddingPresenter profileBottomAddingPresenter() {
      return new ProfileBottomAddingPresenter(context, appSettingsProvider.get(), analyticsManagerProvider.get());
    }

    @Override
    public ChooseCarModelPresenter chooseCarModelPresenter() {
      return new ChooseCarModelPresenter(newCarModelsLoader(), analyticsManagerProvider.get());
    }

    @Override
    public AttachStsToOrganizationPresenter getAttachStsToOrganizationPresenter() {
      return new AttachStsToOrganizationPresenter(newOrganizationStsAttacher(), newStsOrganizations());
    }

    @Override
    public ProfileBankCardPresenter profileBankCardPresenter() {
      return new ProfileBankCardPresenter(newBankCardsUseCase(), payMethodsStateProvider.get(), appSettingsProvider.get());
    }

    /**
     * Thirteen arguments. The PrepayRepository here is a separate instance from the one inside any
     * PaymentRepository.
     */
    @Override
    public PrepayPresenter prepayPresenter() {
      return new PrepayPresenter(context, newPrepayRepository(), bannerRepository(), amountFormatterProvider.get(), bannerManagerProvider.get(), preferencesProvider.get(), appSettingsProvider.get(), transactionManagerProvider.get(), analyticsManagerProvider.get(), amountStateProvider.get(),
          newCardPaymentChecker(), newSbpBanksLoader(), payMethodsStateProvider.get());
    }

    @Override
    public OffersPresenter offersPresenter() {
      return new OffersPresenter(newPartnerOffersLoader());
    }

    @Override
    public AddOnlyGrzPresenter addOnlyGrzPresenter() {
      return new AddOnlyGrzPresenter(newGrzAdder(), transactionManagerProvider.get());
    }

    @Override
    public ChooseCarEnginePowerPresenter chooseCarEnginePowerPresenter() {
      return new ChooseCarEnginePowerPresenter(newEnginePowerLoader(), analyticsManagerProvider.get());
    }

    @Override
    public DisabledNotificationsPresenter getDisabledNotificationsPresenter() {
      return new DisabledNotificationsPresenter(newGalmelorNotificationsStatus(), feedEventBusProvider.get(), analyticsManagerProvider.get());
    }

    /**
     * newPaymentProcessor() alone creates three objects, and newAutoPaymentRepository() adds one
     * more GetAutoPaymentUseCase besides the one inside that chain.
     */
    @Override
    public PaymentSuccessPresenter paymentSuccessPresenter() {
      return new PaymentSuccessPresenter(resourcesProvider.get(), newPaymentProcessor(), analyticsManagerProvider.get(), newAccountSettings(), newEmailSubscription(), newAutoPaymentRepository(), newPaymentResultLoader(), appSettingsProvider.get());
    }

    /**
     * Receives three auto-payment use cases, all on the payment API: disable, edit and enable.
     */
    @Override
    public SettingsAutoPaymentDetailsPresenter settingsAutoPaymentDetailsPresenter() {
      return new SettingsAutoPaymentDetailsPresenter(context, newAutoPaymentDisabler(), newAutoPaymentEditor(), newAutoPaymentDetailsLoader(), analyticsManagerProvider.get());
    }
  }
}
