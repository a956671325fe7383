package injection;

import payments.TransactionManager;
import payments.TransactionManager_Factory;
import payment2.PaymentRepository;
import payments.PaymentRepository_Factory;
import payments.PaymentManager;
import payments.PaymentManager_Factory;

import android.app.DownloadManager;
import android.content.Context;
import android.content.res.Resources;

import core.AppLifecycleManager;
import core.AppInitializer;
import core.AppInitializer_Factory;

import galmelor.GalmelorCarRepository;

import zennero.ZenneRoState_Factory;
import zennero.FinePhotosLoader;
import zennero.FineAmountCalculator;
import zennero.ZenneRoState;

import chat.ChatClient;

import appstate.PaymentState;
import appstate.TaxDocumentsState;
import appstate.TaxDocumentsState_Factory;
import appstate.SessionState;
import appstate.AmountState;

import ob.b0_2;

import registration.RegistrationState;

import insurance.InsuranceRepositoryImpl;
import insurance.InsuranceRepositoryImpl_Factory;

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

import storage.UserStorage_Factory;
import storage.UserStorage;

import paymethods.PaymentResultState;

import zenlefen.FinesSynchronizer;

import calculations.CalculationResults;

import accounts.AccountRepository_Factory;
import accounts.AccountSyncRepository;
import accounts.AccountSyncRepository_Factory;

public final class DaggerAppComponent {
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each builder() call returns a separate Builder. A Builder can call build() more than once, and
   * each call gives an independent component with its own AppModule and its own set of providers.
   */
  private static final class Builder implements AppComponent.Builder {
    private Context context;

    @Override
    public Builder context(Context context) {
      // A later call replaces the stored value, so only the last context given before build()
      // reaches the component. Returning this allows chained calls.
      this.context = u8.d_2.b(context);
      return this;
    }

    @Override
    public AppComponent build() {
      // This runs on the stored field before any construction. If context() was never called, the
      // field is still null when it is handed to u8.d_2.a.
      u8.d_2.a(context, Context.class);
      // A fresh AppModule is created for every build, so module-backed bindings are never shared
      // between two components.
      return new AppComponentImpl(new AppModule(), context);
    }
  }

  /**
   * Bindings reached through a provider field go through that field's get() on every use.
   * Everything made by a new* method, and every presenter, is a fresh object per call, so two
   * presenters never share those helpers.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * This is the same Context passed to initialize, which wraps it in contextProvider. new*
     * helpers read this field directly, while factories read the provider.
     */
    private final Context context;

    private final AppComponentImpl self = this;

    private y9.a_2<Resources> resourcesProvider;

    private y9.a_2<user.UserManager> userManagerProvider;

    private y9.a_2<storage.ConfigRepository> configRepositoryProvider;

    private y9.a_2<PaymentRepository> paymentRepositoryProvider;

    private y9.a_2<PaymentTypesModel> paymentTypesModelProvider;

    private y9.a_2<PaymentState> paymentStateProvider;

    private y9.a_2<analytics.AnalyticsSession> analyticsSessionProvider;

    private y9.a_2<AccountSyncRepository> accountSyncRepositoryProvider;

    private y9.a_2<PaymentManager> paymentManagerProvider;

    private y9.a_2<chatnetwork.ChatApiClient> chatApiClientProvider;

    private y9.a_2<chat.ChatManager> chatManagerProvider;

    private y9.a_2<AmountState> amountStateProvider;

    private y9.a_2<i4.n_2> amountFormatterProvider;

    private y9.a_2<ZenneRoState> zenneRoStateProvider;

    private y9.a_2<network.PaymentApi> paymentApiProvider;

    private y9.a_2<finecache.FineCache> fineCacheProvider;

    private y9.a_2<TransactionManager> transactionManagerProvider;

    private y9.a_2<TaxDocumentsState> taxDocumentsStateProvider;

    private y9.a_2<RegistrationState> registrationStateProvider;

    /**
     * This holds the bare implementation factory. The interface-typed field below wraps this same
     * factory, and all consumers use that wrapped field.
     */
    private y9.a_2<InsuranceRepositoryImpl> insuranceRepositoryImplProvider;

    private y9.a_2<insurance.InsuranceRepository> insuranceRepositoryProvider;

    private y9.a_2<paymethods.PayMethodsState> payMethodsStateProvider;

    private y9.a_2<passportinput.PassportScanner> passportScannerProvider;

    private y9.a_2<snilsinput.SnilsScanner> snilsScannerProvider;

    private y9.a_2<cardscan.DocumentScanner> documentScannerProvider;

    private y9.a_2<maps.MapLauncher> mapLauncherProvider;

    private y9.a_2<PaymentResultState> paymentResultStateProvider;

    private y9.a_2<taxsync.TaxSyncState> taxSyncStateProvider;

    /**
     * This wraps the same Context that the final context field holds. It exists so factories can
     * take the Context as a provider argument.
     */
    private y9.a_2<Context> contextProvider;

    private y9.a_2<appstate.DownloadState> downloadStateProvider;

    private y9.a_2<o8.s_2> serializerProvider;

    private y9.a_2<appstate.MainState> mainStateProvider;

    private y9.a_2<storage.Preferences> preferencesProvider;

    private y9.a_2<ChatClient> chatClientProvider;

    private y9.a_2<Database> databaseProvider;

    private y9.a_2<feedevents.FeedEventBus> feedEventBusProvider;

    private y9.a_2<UserStorage> userStorageProvider;

    private y9.a_2<auth.AuthStorage> authStorageProvider;

    private y9.a_2<SessionState> sessionStateProvider;

    private y9.a_2<b0_2> httpClientProvider;

    private y9.a_2<network.MainApi> mainApiProvider;

    private y9.a_2<AppInitializer> appInitializerProvider;

    private y9.a_2<com.squareup.picasso.u_2> picassoProvider;

    private y9.a_2<core.DeepLinkRouter> deepLinkRouterProvider;

    private y9.a_2<core.BannerManager> bannerManagerProvider;

    private y9.a_2<storage.AppSettings> appSettingsProvider;

    private y9.a_2<analytics.AnalyticsManager> analyticsManagerProvider;

    private y9.a_2<core.BannerRepository> bannerRepositoryProvider;

    private y9.a_2<platform.DeviceInfo> deviceInfoProvider;

    private y9.a_2<accounts.AccountRepository> accountRepositoryProvider;

    private y9.a_2<launch.StartupConfigRepository> startupConfigRepositoryProvider;

    private y9.a_2<storage.CacheStorage> cacheStorageProvider;

    private y9.a_2<launch.StartupDataRepository> startupDataRepositoryProvider;

    private y9.a_2<AppLifecycleManager> appLifecycleManagerProvider;

    private y9.a_2<DownloadManager> downloadManagerProvider;

    private y9.a_2<badges.BadgesRepository> badgesRepositoryProvider;

    /**
     * initialize runs before the final context field is assigned, so during it this.context is
     * still null. Everything in initialize must take the Context from its parameter or from
     * contextProvider, and none of the new* helpers that read the field may be called from there.
     */
    private AppComponentImpl(AppModule module, Context context) {
      initialize(module, context);
      this.context = context;
    }

    private policyediting.PolicyLoader newPolicyLoader() {
      return new policyediting.PolicyLoader(mainApiProvider.get(), databaseProvider.get());
    }

    private policyoffers.OfferLoader newOfferLoader() {
      return new policyoffers.OfferLoader(insuranceRepositoryProvider.get());
    }

    private calculations.CalculationSaver newCalculationSaver() {
      return new calculations.CalculationSaver(insuranceRepositoryProvider.get());
    }

    private policycars.CarLoader newCarLoader() {
      return new policycars.CarLoader(insuranceRepositoryProvider.get());
    }

    private policyoffers.OfferSelector newOfferSelector() {
      return new policyoffers.OfferSelector(insuranceRepositoryProvider.get());
    }

    private badges.FineBadgeReader newFineBadgeReader() {
      return new badges.FineBadgeReader(databaseProvider.get());
    }

    private osagostorage.GalmelorPrefs newGalmelorPrefs() {
      return new osagostorage.GalmelorPrefs(preferencesProvider.get());
    }

    private policyediting.PolicyCache newPolicyCache() {
      return new policyediting.PolicyCache(databaseProvider.get());
    }

    private policycar.CarFormLoader newCarFormLoader() {
      return new policycar.CarFormLoader(insuranceRepositoryProvider.get());
    }

    private policyediting.PolicyDeleter newPolicyDeleter() {
      return new policyediting.PolicyDeleter(mainApiProvider.get(), databaseProvider.get());
    }

    private badges.BadgesRepository newBadgesRepository() {
      return new badges.BadgesRepository(mainApiProvider.get(), databaseProvider.get(), serializerProvider.get());
    }

    private GalmelorCarRepository newGalmelorCarRepository() {
      // Each car repository gets its own GalmelorStorage over the shared preferences and serializer
      // providers.
      return new GalmelorCarRepository(insuranceRepositoryProvider.get(), newGalmelorStorage());
    }

    private bankcards.CardLoader newCardLoader() {
      return new bankcards.CardLoader(paymentApiProvider.get());
    }

    private pts.PtsCache newPtsCache() {
      return new pts.PtsCache(databaseProvider.get());
    }

    private drivers.DriversLoader newDriversLoader() {
      return new drivers.DriversLoader(insuranceRepositoryProvider.get());
    }

    private snilsprofile.SnilsLoader newSnilsLoader() {
      return new snilsprofile.SnilsLoader(mainApiProvider.get(), databaseProvider.get(), paymentManagerProvider.get());
    }

    private bankcards.CardRemover newCardRemover() {
      return new bankcards.CardRemover(paymentApiProvider.get());
    }

    private fineslist.FinesFilter newFinesFilter() {
      return new fineslist.FinesFilter(databaseProvider.get(), appSettingsProvider.get());
    }

    private transport.TransportLoader newTransportLoader() {
      return new transport.TransportLoader(mainApiProvider.get(), databaseProvider.get(), userManagerProvider.get());
    }

    private bankcards.CardPaymentChecker newCardPaymentChecker() {
      return new bankcards.CardPaymentChecker(mainApiProvider.get());
    }

    private fineslist.FinesSorter newFinesSorter() {
      // The sorter owns a FinesFilter made just for it, so no other object holds that filter.
      return new fineslist.FinesSorter(newFinesFilter(), configRepositoryProvider.get());
    }

    private autopayment.AutoPaymentDetailsLoader newAutoPaymentDetailsLoader() {
      return new autopayment.AutoPaymentDetailsLoader(paymentApiProvider.get(), analyticsManagerProvider.get());
    }

    private stsprofile.StsCache newStsCache() {
      return new stsprofile.StsCache(databaseProvider.get());
    }

    private badges.FineBadgeWriter newFineBadgeWriter() {
      return new badges.FineBadgeWriter(databaseProvider.get(), appSettingsProvider.get());
    }

    private osagonotifications.GalmelorNotificationsSwitcher newGalmelorNotificationsSwitcher() {
      return new osagonotifications.GalmelorNotificationsSwitcher(mainApiProvider.get());
    }

    private badges.BadgeCleaner newBadgeCleaner() {
      return new badges.BadgeCleaner(databaseProvider.get());
    }

    private policyowner.OwnerLoader newOwnerLoader() {
      return new policyowner.OwnerLoader(insuranceRepositoryProvider.get());
    }

    private autopayment.AutoPaymentDisabler newAutoPaymentDisabler() {
      return new autopayment.AutoPaymentDisabler(paymentApiProvider.get(), analyticsManagerProvider.get());
    }

    private taxdetails.TaxDetailsCache newTaxDetailsCache() {
      return new taxdetails.TaxDetailsCache(databaseProvider.get());
    }

    private policyoffers.VerificationRepository newVerificationRepository() {
      return new policyoffers.VerificationRepository(insuranceRepositoryProvider.get());
    }

    private driverlicence.LicenceSaver newLicenceSaver() {
      // This saver takes four inputs, including TransactionManager. The loader and cache for
      // licences take fewer and are built separately for ProfileDlPresenter.
      return new driverlicence.LicenceSaver(mainApiProvider.get(), databaseProvider.get(), userManagerProvider.get(), transactionManagerProvider.get());
    }

    private stsonly.StsValidator newStsValidator() {
      return new stsonly.StsValidator(databaseProvider.get());
    }

    private badges.DownloadBadgeReader newDownloadBadgeReader() {
      return new badges.DownloadBadgeReader(databaseProvider.get(), downloadStateProvider.get());
    }

    private passportprofile.PassportSaver newPassportSaver() {
      return new passportprofile.PassportSaver(mainApiProvider.get(), databaseProvider.get(), paymentManagerProvider.get(), userManagerProvider.get());
    }

    private usersettings.PolicyDocumentsCache newPolicyDocumentsCache() {
      return new usersettings.PolicyDocumentsCache(databaseProvider.get());
    }

    private badges.ProfileBadgeReader newProfileBadgeReader() {
      return new badges.ProfileBadgeReader(databaseProvider.get());
    }

    private snilsprofile.SnilsSaver newSnilsSaver() {
      return new snilsprofile.SnilsSaver(mainApiProvider.get(), databaseProvider.get(), paymentManagerProvider.get(), userManagerProvider.get());
    }

    private badges.TaxBadgeReader newTaxBadgeReader() {
      return new badges.TaxBadgeReader(databaseProvider.get());
    }

    private fineslist.FinesCache newFinesCache() {
      return new fineslist.FinesCache(databaseProvider.get());
    }

    private autopayment.AutoPaymentEditor newAutoPaymentEditor() {
      return new autopayment.AutoPaymentEditor(paymentApiProvider.get(), analyticsManagerProvider.get());
    }

    private badges.FeedBadgeReader newFeedBadgeReader() {
      return new badges.FeedBadgeReader(databaseProvider.get());
    }

    private profiletop.ProfileSummary newProfileSummary() {
      return new profiletop.ProfileSummary(databaseProvider.get(), insuranceRepositoryProvider.get());
    }

    private osagonotifications.GalmelorNotificationsStatus newGalmelorNotificationsStatus() {
      return new osagonotifications.GalmelorNotificationsStatus(mainApiProvider.get());
    }

    private usersettings.AccountSettings newAccountSettings() {
      return new usersettings.AccountSettings(userStorageProvider.get());
    }

    private transport.TransportCache newTransportCache() {
      return new transport.TransportCache(databaseProvider.get());
    }

    private stsaddress.AddressSuggestions newAddressSuggestions() {
      return new stsaddress.AddressSuggestions(mainApiProvider.get());
    }

    private osagonotifications.GalmelorFeedLoader newGalmelorFeedLoader() {
      return new osagonotifications.GalmelorFeedLoader(mainApiProvider.get(), serializerProvider.get(), databaseProvider.get());
    }

    private accounts.AccountCache newAccountCache() {
      return new accounts.AccountCache(databaseProvider.get());
    }

    private galmelor.GalmelorPolicies newGalmelorPolicies() {
      return new galmelor.GalmelorPolicies(insuranceRepositoryProvider.get());
    }

    private taxsync.TaxSyncUseCase newTaxSyncUseCase() {
      return new taxsync.TaxSyncUseCase(mainApiProvider.get());
    }

    private transport.TransportPolicies newTransportPolicies() {
      return new transport.TransportPolicies(databaseProvider.get(), insuranceRepositoryProvider.get());
    }

    private profilepolicies.ProfilePolicies newProfilePolicies() {
      return new profilepolicies.ProfilePolicies(insuranceRepositoryProvider.get());
    }

    // Wires the singleton and factory providers of the component.
    private void initialize(final AppModule module, final Context contextParam) {
      // This is assigned first because almost every factory below takes contextProvider. A factory
      // is handed the field's value at the moment create is called, so a field read before its own
      // assignment would pass null.
      this.contextProvider = u8.c_2.a(contextParam);
      // The serializer has no inputs besides the module. It is set early because the database,
      // MainApi and several other factories take it.
      this.serializerProvider = u8.a_2.a(AppModule_ProvideSerializerFactory.create(module));
      // Preferences only needs contextProvider. The database factory on the next line reads the
      // local preferences.
      y9.a_2 preferences = this.preferencesProvider = u8.a_2.a(storage.Preferences_Factory.create(contextProvider));
      y9.a_2 userStorage = this.userStorageProvider = u8.a_2.a(UserStorage_Factory.create(this.databaseProvider = u8.a_2.a(AppModule_ProvideDatabaseFactory.create(module, contextProvider, serializerProvider, preferences))));
      this.authStorageProvider = u8.a_2.a(AppModule_ProvideAuthStorageFactory.create(module, contextProvider, userStorage));
      // Session state has no inputs. It must still come before the HTTP client line, which takes
      // the local sessionState.
      y9.a_2 sessionState = this.sessionStateProvider = u8.a_2.a(appstate.SessionState_Factory.create());
      // httpClientProvider is assigned inside the MainApi call and is read again later by the
      // Picasso and PaymentApi factories. Its own inputs (auth storage, database, serializer,
      // session state) are all assigned on the lines above.
      y9.a_2 mainApi = this.mainApiProvider = u8.a_2.a(AppModule_ProvideMainApiFactory.create(module, this.httpClientProvider = u8.a_2.a(AppModule_ProvideHttpClientFactory.create(module, authStorageProvider, databaseProvider, serializerProvider, sessionState)), serializerProvider));
      // DefaultConfig_Factory is created inline and not kept in a field, so no other binding in
      // this class receives it.
      this.appInitializerProvider = u8.a_2.a(AppInitializer_Factory.create(contextProvider, mainApi, userStorageProvider, config.DefaultConfig_Factory.create(), preferencesProvider));
      this.picassoProvider = u8.a_2.a(AppModule_ProvidePicassoFactory.create(module, contextProvider, httpClientProvider));
      // deepLinkRouter is captured in a local because the BannerManager line needs it next. The
      // field is read later only by deepLinkPresenter().
      y9.a_2 deepLinkRouter = this.deepLinkRouterProvider = u8.a_2.a(core.DeepLinkRouter_Factory.create(contextProvider, sessionStateProvider));
      // picassoProvider and the router must both be set before this line. Several presenters and
      // the lifecycle manager take bannerManagerProvider.
      this.bannerManagerProvider = u8.a_2.a(core.BannerManager_Factory.create(contextProvider, picassoProvider, deepLinkRouter));
      y9.a_2 appSettings = this.appSettingsProvider = u8.a_2.a(storage.AppSettings_Factory.create(preferencesProvider));
      y9.a_2 analyticsManager = this.analyticsManagerProvider = u8.a_2.a(analytics.AnalyticsManager_Factory.create(contextProvider, mainApiProvider, serializerProvider, preferencesProvider, appSettings));
      // Unlike most fields, this one is stored as the bare factory, without u8.a_2.a.
      // bannerRepository() does not use it; that method constructs its own instance from the same
      // two providers.
      this.bannerRepositoryProvider = core.BannerRepository_Factory.create(mainApiProvider, analyticsManager);
      // This depends only on the module. It still has to precede the lifecycle manager and
      // TransactionManager lines, which take deviceInfoProvider.
      this.deviceInfoProvider = u8.a_2.a(AppModule_ProvideDeviceInfoFactory.create(module));
      // Stored without u8.a_2.a. accountRepository() builds instances directly rather than through
      // this field, so only the lifecycle manager receives this factory.
      this.accountRepositoryProvider = AccountRepository_Factory.create(mainApiProvider, databaseProvider);
      // Stored without u8.a_2.a. It is read only by the lifecycle manager factory;
      // startupConfigRepository() constructs separately from the same two providers.
      this.startupConfigRepositoryProvider = launch.StartupConfigRepository_Factory.create(mainApiProvider, preferencesProvider);
      y9.a_2 cacheStorage = this.cacheStorageProvider = u8.a_2.a(storage.CacheStorage_Factory.create(preferencesProvider, serializerProvider));
      // The assignment expression has the field's declared type, so the cast is needed to get the
      // concrete factory type back for the lifecycle manager's last parameter. If create ever
      // returned a different class, this would throw ClassCastException while the component is
      // being built.
      launch.StartupDataRepository_Factory startupDataRepositoryFactory = (launch.StartupDataRepository_Factory) (this.startupDataRepositoryProvider = launch.StartupDataRepository_Factory.create(mainApiProvider, cacheStorage));
      // This takes ten inputs, and each must already be assigned on an earlier line. The last
      // argument is the cast local from the line above, not the field.
      this.appLifecycleManagerProvider = u8.a_2.a(core.AppLifecycleManager_Factory.create(contextProvider, bannerManagerProvider, bannerRepositoryProvider, userStorageProvider, databaseProvider, mainApiProvider, deviceInfoProvider, accountRepositoryProvider, startupConfigRepositoryProvider, startupDataRepositoryFactory));
      this.downloadManagerProvider = u8.a_2.a(AppModule_ProvideDownloadManagerFactory.create(module, contextProvider));
      // Stored without u8.a_2.a. It must come before UserManager and PaymentManager, which both
      // take it. newBadgesRepository() builds its own instance from the same three providers in
      // the same order.
      this.badgesRepositoryProvider = badges.BadgesRepository_Factory.create(mainApiProvider, databaseProvider, serializerProvider);
      // Resources must be set before UserManager. Several presenters also read resourcesProvider
      // directly.
      y9.a_2 resources = this.resourcesProvider = u8.a_2.a(AppModule_ProvideResourcesFactory.create(module, contextProvider));
      // This must follow the analytics, badges, resources, database and session lines, since all
      // of them are inputs here. PaymentManager, TransactionManager and many presenters read
      // userManagerProvider after initialize.
      this.userManagerProvider = u8.a_2.a(user.UserManager_Factory.create(mainApiProvider, serializerProvider, analyticsManagerProvider, badgesRepositoryProvider, resources, databaseProvider, sessionStateProvider));
      // ConfigRepository is set here because PaymentManager and TransactionManager both take it,
      // and both are created below.
      this.configRepositoryProvider = u8.a_2.a(storage.ConfigRepository_Factory.create(contextProvider, preferencesProvider, mainApiProvider, serializerProvider));
      // Stored without u8.a_2.a. It must be set before PaymentManager and TransactionManager, the
      // two factories that take it.
      this.paymentRepositoryProvider = PaymentRepository_Factory.create(mainApiProvider);
      this.paymentTypesModelProvider = u8.a_2.a(paymentmodel.PaymentTypesModel_Factory.create(mainApiProvider, preferencesProvider, serializerProvider));
      this.paymentStateProvider = u8.a_2.a(appstate.PaymentState_Factory.create());
      y9.a_2 analyticsSession = this.analyticsSessionProvider = u8.a_2.a(analytics.AnalyticsSession_Factory.create());
      // The same cast pattern is used here. The field keeps the provider type, and the local keeps
      // the factory type that PaymentManager_Factory.create takes as its tenth argument.
      AccountSyncRepository_Factory accountSyncRepositoryFactory = (AccountSyncRepository_Factory) (this.accountSyncRepositoryProvider = AccountSyncRepository_Factory.create(mainApiProvider, databaseProvider, analyticsSession));
      // This has eleven inputs, including paymentTypesModelProvider and paymentStateProvider from
      // the two lines above. Moving it above any of them would pass a null provider into the
      // factory.
      this.paymentManagerProvider = u8.a_2.a(PaymentManager_Factory.create(contextProvider, paymentRepositoryProvider, paymentTypesModelProvider, databaseProvider, mainApiProvider, preferencesProvider, configRepositoryProvider, analyticsManagerProvider, paymentStateProvider, accountSyncRepositoryFactory, badgesRepositoryProvider));
      // This is the same cast pattern again. ChatManager_Factory receives the local factory, which
      // is the same object stored in chatApiClientProvider.
      chatnetwork.ChatApiClient_Factory chatApiClientFactory = (chatnetwork.ChatApiClient_Factory) (this.chatApiClientProvider = chatnetwork.ChatApiClient_Factory.create(mainApiProvider));
      this.chatManagerProvider = u8.a_2.a(chat.ChatManager_Factory.create(contextProvider, chatApiClientFactory, userStorageProvider, appSettingsProvider, preferencesProvider, sessionStateProvider));
      y9.a_2 amountState = this.amountStateProvider = u8.a_2.a(appstate.AmountState_Factory.create());
      // amountState is passed as the local captured on the previous line. Both refer to the same
      // provider object that amountStateProvider holds.
      this.amountFormatterProvider = u8.a_2.a(AppModule_ProvideAmountFormatterFactory.create(module, contextProvider, amountState));
      this.zenneRoStateProvider = u8.a_2.a(ZenneRoState_Factory.create());
      this.paymentApiProvider = u8.a_2.a(AppModule_ProvidePaymentApiFactory.create(module, httpClientProvider, serializerProvider));
      // This is the same cast pattern again. The concrete factory goes to
      // TransactionManager_Factory as its ninth argument.
      finecache.FineCache_Factory fineCacheFactory = (finecache.FineCache_Factory) (this.fineCacheProvider = finecache.FineCache_Factory.create(databaseProvider));
      this.transactionManagerProvider = u8.a_2.a(TransactionManager_Factory.create(contextProvider, paymentRepositoryProvider, paymentTypesModelProvider, analyticsManagerProvider, databaseProvider, mainApiProvider, deviceInfoProvider, preferencesProvider, fineCacheFactory, configRepositoryProvider, sessionStateProvider, appSettingsProvider));
      this.taxDocumentsStateProvider = u8.a_2.a(TaxDocumentsState_Factory.create(preferencesProvider, appSettingsProvider, sessionStateProvider));
      this.registrationStateProvider = u8.a_2.a(registration.RegistrationState_Factory.create());
      // This line sets two fields. insuranceRepositoryImplProvider holds the bare factory, and
      // insuranceRepositoryProvider holds that factory passed through u8.a_2.a. Every helper and
      // presenter in this class reads only insuranceRepositoryProvider.
      this.insuranceRepositoryProvider = u8.a_2.a(this.insuranceRepositoryImplProvider = InsuranceRepositoryImpl_Factory.create(mainApiProvider));
      // The remaining lines take at most contextProvider, analyticsManagerProvider or the module.
      // They can be reordered among themselves, but not moved above the analytics line.
      this.payMethodsStateProvider = u8.a_2.a(paymethods.PayMethodsState_Factory.create());
      this.passportScannerProvider = u8.a_2.a(passportinput.PassportScanner_Factory.create(contextProvider, analyticsManagerProvider));
      this.snilsScannerProvider = u8.a_2.a(snilsinput.SnilsScanner_Factory.create(contextProvider, analyticsManagerProvider));
      this.documentScannerProvider = u8.a_2.a(cardscan.DocumentScanner_Factory.create(contextProvider, analyticsManagerProvider));
      this.mapLauncherProvider = u8.a_2.a(maps.MapLauncher_Factory.create(contextProvider));
      this.paymentResultStateProvider = u8.a_2.a(paymethods.PaymentResultState_Factory.create());
      this.taxSyncStateProvider = u8.a_2.a(taxsync.TaxSyncState_Factory.create());
      this.downloadStateProvider = u8.a_2.a(appstate.DownloadState_Factory.create());
      this.mainStateProvider = u8.a_2.a(appstate.MainState_Factory.create());
      this.chatClientProvider = u8.a_2.a(AppModule_ProvideChatClientFactory.create(module));
      this.feedEventBusProvider = u8.a_2.a(AppModule_ProvideFeedEventBusFactory.create(module));
    }

    private galmelor.GalmelorCars newGalmelorCars() {
      return new galmelor.GalmelorCars(insuranceRepositoryProvider.get());
    }

    private osagonotifications.GalmelorInfoLoader newGalmelorInfoLoader() {
      return new osagonotifications.GalmelorInfoLoader(mainApiProvider.get());
    }

    private taxlist.TaxListLoader newTaxListLoader() {
      return new taxlist.TaxListLoader(databaseProvider.get(), preferencesProvider.get());
    }

    private autopayment.AutoPaymentRepository newAutoPaymentRepository() {
      return new autopayment.AutoPaymentRepository(paymentApiProvider.get(), analyticsManagerProvider.get());
    }

    private mainscreen.MainScreenState newMainScreenState() {
      return new mainscreen.MainScreenState(preferencesProvider.get());
    }

    private taxpager.TaxPagerLoader newTaxPagerLoader() {
      return new taxpager.TaxPagerLoader(databaseProvider.get(), paymentManagerProvider.get());
    }

    private paymentresult.PaymentResultLoader newPaymentResultLoader() {
      return new paymentresult.PaymentResultLoader(mainApiProvider.get());
    }

    private osagonotify.GalmelorNotificationsUseCase newGalmelorNotificationsUseCase() {
      // This wraps a fresh status reader and a fresh switcher. Other presenters that take
      // newGalmelorNotificationsSwitcher() get different switchers.
      return new osagonotify.GalmelorNotificationsUseCase(newGalmelorNotificationsStatus(), newGalmelorNotificationsSwitcher());
    }

    private diagnosticcard.DiagnosticCardSaver newDiagnosticCardSaver() {
      return new diagnosticcard.DiagnosticCardSaver(mainApiProvider.get(), databaseProvider.get());
    }

    private diagnosticcard.DiagnosticCardLoader newDiagnosticCardLoader() {
      return new diagnosticcard.DiagnosticCardLoader(mainApiProvider.get(), databaseProvider.get());
    }

    private carbrands.CarBrandsLoader newCarBrandsLoader() {
      return new carbrands.CarBrandsLoader(mainApiProvider.get());
    }

    private badges.TaxBadgeWriter newTaxBadgeWriter() {
      return new badges.TaxBadgeWriter(databaseProvider.get());
    }

    private dladding.DlAdder newDlAdder() {
      // Each document adder gets its own DocumentsRepository. The DL, INN, passport, SNILS and STS
      // adders never share one.
      return new dladding.DlAdder(mainApiProvider.get(), databaseProvider.get(), newDocumentsRepository());
    }

    private enginepower.EnginePowerLoader newEnginePowerLoader() {
      return new enginepower.EnginePowerLoader(mainApiProvider.get());
    }

    private badges.FeedBadgeWriter newFeedBadgeWriter() {
      return new badges.FeedBadgeWriter(databaseProvider.get());
    }

    private calculations.CalculationPoller newCalculationPoller() {
      return new calculations.CalculationPoller(insuranceRepositoryProvider.get());
    }

    private registration.RegistrationSender newRegistrationSender() {
      return new registration.RegistrationSender(mainApiProvider.get(), databaseProvider.get());
    }

    private galmelor.GalmelorStorage newGalmelorStorage() {
      return new galmelor.GalmelorStorage(preferencesProvider.get(), serializerProvider.get());
    }

    private galmelor.GalmelorLinks newGalmelorLinks() {
      // This reads the context field, so it is only valid once the constructor has finished. The
      // same holds for every helper that reads context.
      return new galmelor.GalmelorLinks(context);
    }

    private pts.PtsSaver newPtsSaver() {
      return new pts.PtsSaver(mainApiProvider.get(), databaseProvider.get());
    }

    private app.add.inn.InnRepository newInnRepository() {
      return new app.add.inn.InnRepository(mainApiProvider.get(), databaseProvider.get(), newDocumentsRepository());
    }

    private carmodels.CarModelsLoader newCarModelsLoader() {
      return new carmodels.CarModelsLoader(mainApiProvider.get());
    }

    private uin.UinRepository newUinRepository() {
      // This needs the context field and five providers. The add-by-UIN, find, QR scan, pager and
      // registration presenters each build their own UinRepository.
      return new uin.UinRepository(context, mainApiProvider.get(), databaseProvider.get(), paymentManagerProvider.get(), transactionManagerProvider.get(), userManagerProvider.get());
    }

    private usersettings.PolicyDocumentAdder newPolicyDocumentAdder() {
      return new usersettings.PolicyDocumentAdder(mainApiProvider.get(), databaseProvider.get());
    }

    private caryears.CarYearsLoader newCarYearsLoader() {
      return new caryears.CarYearsLoader(mainApiProvider.get());
    }

    private sbpbanks.SbpBanksLoader newSbpBanksLoader() {
      return new sbpbanks.SbpBanksLoader(mainApiProvider.get());
    }

    private stsprofile.StsSaver newStsSaver() {
      return new stsprofile.StsSaver(mainApiProvider.get(), databaseProvider.get(), transactionManagerProvider.get());
    }

    private registration.GrzAdder newGrzAdder() {
      return new registration.GrzAdder(mainApiProvider.get(), databaseProvider.get());
    }

    private galmelor.GalmelorOverview newGalmelorOverview() {
      // This builds its own policies and cars helpers, so an overview never shares them with the
      // presenter that receives it.
      return new galmelor.GalmelorOverview(newGalmelorPolicies(), newGalmelorCars());
    }

    /**
     * Each call builds three objects: this processor, a PrepayRepository, and the
     * AutoPaymentRepository inside it. The native, SBP, Google Pay, web, pre-success and success
     * presenters each get their own chain.
     */
    private paymentflow.PaymentProcessor newPaymentProcessor() {
      return new paymentflow.PaymentProcessor(context, newPrepayRepository(), mainApiProvider.get(), databaseProvider.get(), serializerProvider.get(), deviceInfoProvider.get(), appSettingsProvider.get());
    }

    private transport.TransportSaver newTransportSaver() {
      return new transport.TransportSaver(mainApiProvider.get(), databaseProvider.get(), transactionManagerProvider.get());
    }

    private organizations.OrganizationAdder newOrganizationAdder() {
      // The adder builds its own StsOrganizations. Presenters that also take newStsOrganizations()
      // hold a separate instance.
      return new organizations.OrganizationAdder(mainApiProvider.get(), databaseProvider.get(), newStsOrganizations());
    }

    private calculations.CalculationRepository newCalculationRepository() {
      return new calculations.CalculationRepository(insuranceRepositoryProvider.get());
    }

    private prepay.PrepayRepository newPrepayRepository() {
      // This takes nine inputs, the last a fresh AutoPaymentRepository. PrepayPresenter and every
      // PaymentProcessor therefore hold separate prepay repositories.
      return new prepay.PrepayRepository(context, mainApiProvider.get(), paymentApiProvider.get(), preferencesProvider.get(), cacheStorageProvider.get(), appSettingsProvider.get(), databaseProvider.get(), paymentTypesModelProvider.get(), newAutoPaymentRepository());
    }

    private badges.NotificationBadgeLoader newNotificationBadgeLoader() {
      return new badges.NotificationBadgeLoader(mainApiProvider.get(), userStorageProvider.get());
    }

    private osagopolicy.GalmelorPolicyAdder newGalmelorPolicyAdder() {
      return new osagopolicy.GalmelorPolicyAdder(insuranceRepositoryProvider.get(), newAddedPolicyStorage());
    }

    private story.StoryViewTracker newStoryViewTracker() {
      return new story.StoryViewTracker(mainApiProvider.get());
    }

    private innprofile.InnProfileRepository newInnProfileRepository() {
      return new innprofile.InnProfileRepository(mainApiProvider.get(), databaseProvider.get(), paymentManagerProvider.get(), userManagerProvider.get(), paymentManagerProvider.get());
    }

    private badges.NotificationBadgeSaver newNotificationBadgeSaver() {
      return new badges.NotificationBadgeSaver(mainApiProvider.get(), userStorageProvider.get());
    }

    private passportsearch.PassportDocumentAdder newPassportDocumentAdder() {
      return new passportsearch.PassportDocumentAdder(mainApiProvider.get(), databaseProvider.get(), newDocumentsRepository());
    }

    private badges.UnreadCountsLoader newUnreadCountsLoader() {
      return new badges.UnreadCountsLoader(mainApiProvider.get(), preferencesProvider.get(), serializerProvider.get());
    }

    private receipts.ReceiptLoader newReceiptLoader() {
      return new receipts.ReceiptLoader(mainApiProvider.get());
    }

    private policyediting.PolicySaver newPolicySaver() {
      // A new DateProvider is created for each saver and is not shared with the one inside
      // startupChecker().
      return new policyediting.PolicySaver(mainApiProvider.get(), databaseProvider.get(), new appstate.DateProvider());
    }

    private pts.PtsLoader newPtsLoader() {
      return new pts.PtsLoader(mainApiProvider.get(), databaseProvider.get());
    }

    private diagnosticcard.DiagnosticCardCache newDiagnosticCardCache() {
      return new diagnosticcard.DiagnosticCardCache(databaseProvider.get());
    }

    private splash.SplashInitializer newSplashInitializer() {
      // The splash initializer gets fresh AppVersionInfo and StepRunner objects, both of which
      // read the context field. It also gets fresh startup config, startup data and account
      // repositories through the public methods, not through the fields set in initialize.
      return new splash.SplashInitializer(mainApiProvider.get(), databaseProvider.get(), newAppVersionInfo(), userStorageProvider.get(), preferencesProvider.get(), taxDocumentsStateProvider.get(), configRepositoryProvider.get(), sessionStateProvider.get(), startupConfigRepository(), startupDataRepository(), newStepRunner(),
          accountRepository(), authStorageProvider.get());
    }

    private snilsadd.SnilsDocumentAdder newSnilsDocumentAdder() {
      return new snilsadd.SnilsDocumentAdder(mainApiProvider.get(), databaseProvider.get(), newDocumentsRepository());
    }

    private driverlicence.LicenceCache newLicenceCache() {
      return new driverlicence.LicenceCache(databaseProvider.get());
    }

    private autopayment.AutoPaymentRegistrar newAutoPaymentRegistrar() {
      return new autopayment.AutoPaymentRegistrar(paymentApiProvider.get(), analyticsManagerProvider.get());
    }

    private stsprofile.StsLoader newStsLoader() {
      return new stsprofile.StsLoader(mainApiProvider.get(), databaseProvider.get(), transactionManagerProvider.get());
    }

    private documents.DocumentLoader newDocumentLoader() {
      return new documents.DocumentLoader(mainApiProvider.get());
    }

    private zalreto.StsReminder newStsReminder() {
      return new zalreto.StsReminder(mainApiProvider.get());
    }

    private stsonly.StsAdder newStsAdder() {
      return new stsonly.StsAdder(mainApiProvider.get(), databaseProvider.get(), transactionManagerProvider.get(), userManagerProvider.get());
    }

    private policyterms.PolicyTermsLoader newPolicyTermsLoader() {
      return new policyterms.PolicyTermsLoader(insuranceRepositoryProvider.get());
    }

    private osagonotifications.CarRestorer newCarRestorer() {
      return new osagonotifications.CarRestorer(mainApiProvider.get());
    }

    private dladding.DlChecker newDlChecker() {
      return new dladding.DlChecker(mainApiProvider.get(), databaseProvider.get());
    }

    private zennero.FineLoader newFineLoader() {
      return new zennero.FineLoader(mainApiProvider.get(), databaseProvider.get());
    }

    private osagonotifications.CarRemover newCarRemover() {
      return new osagonotifications.CarRemover(mainApiProvider.get());
    }

    private addingdocs.StsDocumentAdder newStsDocumentAdder() {
      return new addingdocs.StsDocumentAdder(mainApiProvider.get(), databaseProvider.get(), newDocumentsRepository());
    }

    private FinePhotosLoader newFinePhotosLoader() {
      return new FinePhotosLoader(mainApiProvider.get(), databaseProvider.get(), userStorageProvider.get(), deviceInfoProvider.get());
    }

    private restorecar.CarRestoreUseCase newCarRestoreUseCase() {
      return new restorecar.CarRestoreUseCase(insuranceRepositoryProvider.get(), sessionStateProvider.get(), newGalmelorCarStorage());
    }

    private storage.AppVersionInfo newAppVersionInfo() {
      return new storage.AppVersionInfo(context);
    }

    private storylist.StoriesLoader newStoriesLoader() {
      return new storylist.StoriesLoader(mainApiProvider.get());
    }

    private galmelor.GalmelorCarStorage newGalmelorCarStorage() {
      return new galmelor.GalmelorCarStorage(preferencesProvider.get(), serializerProvider.get());
    }

    private appstate.GalmelorModeSwitcher newGalmelorModeSwitcher() {
      // This reads the context field. MainPresenter and GalmelorMainActivityPresenter each get their
      // own switcher over the same preferences and settings providers.
      return new appstate.GalmelorModeSwitcher(context, preferencesProvider.get(), appSettingsProvider.get());
    }

    private hiddeninns.HiddenInnsLoader newHiddenInnsLoader() {
      return new hiddeninns.HiddenInnsLoader(mainApiProvider.get());
    }

    private policycar.CarFormSaver newCarFormSaver() {
      return new policycar.CarFormSaver(insuranceRepositoryProvider.get());
    }

    private stsprofile.StsOrganizations newStsOrganizations() {
      return new stsprofile.StsOrganizations(mainApiProvider.get(), databaseProvider.get());
    }

    private usersettings.PolicyDocumentsApi newPolicyDocumentsApi() {
      return new usersettings.PolicyDocumentsApi(mainApiProvider.get());
    }

    private drivers.DriversSaver newDriversSaver() {
      return new drivers.DriversSaver(insuranceRepositoryProvider.get());
    }

    private splash.StepRunner<splash.SplashInitializer.Step> newStepRunner() {
      // The step runner is typed to the splash initializer's Step enum and is built separately for
      // each initializer.
      return new splash.StepRunner<>(context, downloadStateProvider.get(), databaseProvider.get());
    }

    private calculations.CalculationLoader newCalculationLoader() {
      return new calculations.CalculationLoader(insuranceRepositoryProvider.get());
    }

    private subscriptions.EmailSubscription newEmailSubscription() {
      return new subscriptions.EmailSubscription(mainApiProvider.get(), userStorageProvider.get());
    }

    private osagonotifications.FeedCleaner newFeedCleaner() {
      // The feed cleaner gets a BadgesRepository built directly rather than from
      // badgesRepositoryProvider, though the constructor arguments match that factory's inputs.
      return new osagonotifications.FeedCleaner(databaseProvider.get(), newBadgesRepository());
    }

    private calculations.CalculationStarter newCalculationStarter() {
      return new calculations.CalculationStarter(insuranceRepositoryProvider.get());
    }

    private policyowner.OwnerSaver newOwnerSaver() {
      return new policyowner.OwnerSaver(insuranceRepositoryProvider.get());
    }

    private stsmodels.ModelSuggestions newModelSuggestions() {
      return new stsmodels.ModelSuggestions(mainApiProvider.get());
    }

    private support.SupportContacts newSupportContacts() {
      return new support.SupportContacts(context, userStorageProvider.get());
    }

    private subscriptions.PushSubscription newPushSubscription() {
      return new subscriptions.PushSubscription(mainApiProvider.get(), userStorageProvider.get());
    }

    private launch.LaunchCounter newLaunchCounter() {
      return new launch.LaunchCounter(databaseProvider.get());
    }

    private app.policy.repository.PolicyFormRepository newPolicyFormRepository() {
      // This builds a new GalmelorStorage and GalmelorCarStorage for every repository. About ten
      // presenters each call this and hold separate storage objects over the same preferences and
      // serializer.
      return new app.policy.repository.PolicyFormRepository(insuranceRepositoryProvider.get(), sessionStateProvider.get(), newGalmelorStorage(), newGalmelorCarStorage());
    }

    private osagostorage.AddedPolicyStorage newAddedPolicyStorage() {
      return new osagostorage.AddedPolicyStorage(preferencesProvider.get(), serializerProvider.get());
    }

    private policyform.PolicyFormCleaner newPolicyFormCleaner() {
      return new policyform.PolicyFormCleaner(insuranceRepositoryProvider.get());
    }

    private accounts.DocumentsRepository newDocumentsRepository() {
      return new accounts.DocumentsRepository(mainApiProvider.get(), databaseProvider.get());
    }

    private CalculationResults newCalculationResults() {
      return new CalculationResults(insuranceRepositoryProvider.get());
    }

    private taxhints.TaxHintsLoader newTaxHintsLoader() {
      return new taxhints.TaxHintsLoader(mainApiProvider.get());
    }

    private organizationprofile.OrganizationFinder newOrganizationFinder() {
      return new organizationprofile.OrganizationFinder(mainApiProvider.get(), databaseProvider.get());
    }

    private address.AddressSearch newAddressSearch() {
      return new address.AddressSearch(mainApiProvider.get());
    }

    private bankcards.BankCardsUseCase newBankCardsUseCase() {
      // The use case gets its own loader and remover. ProfilePresenter takes a separate
      // newCardRemover() that is not shared with any BankCardsUseCase.
      return new bankcards.BankCardsUseCase(newCardLoader(), newCardRemover());
    }

    private organizationprofile.OrganizationCache newOrganizationCache() {
      return new organizationprofile.OrganizationCache(databaseProvider.get());
    }

    private names.NameSuggestions newNameSuggestions() {
      return new names.NameSuggestions(mainApiProvider.get());
    }

    private driverlicence.LicenceLoader newLicenceLoader() {
      return new driverlicence.LicenceLoader(mainApiProvider.get(), databaseProvider.get(), userManagerProvider.get());
    }

    private transport.TransportOrder newTransportOrder() {
      return new transport.TransportOrder(databaseProvider.get());
    }

    private organizations.OrganizationSearch newOrganizationSearch() {
      return new organizations.OrganizationSearch(mainApiProvider.get());
    }

    private organizationprofile.OrganizationLoader newOrganizationLoader() {
      return new organizationprofile.OrganizationLoader(mainApiProvider.get(), databaseProvider.get());
    }

    private organizationprofile.OrganizationStsAttacher newOrganizationStsAttacher() {
      return new organizationprofile.OrganizationStsAttacher(databaseProvider.get());
    }

    private communal.CommunalThanksSender newCommunalThanksSender() {
      return new communal.CommunalThanksSender(mainApiProvider.get());
    }

    private carinfo.CarInfoPrefs newCarInfoPrefs() {
      return new carinfo.CarInfoPrefs(preferencesProvider.get());
    }

    private policycars.CarRepository newCarRepository() {
      return new policycars.CarRepository(insuranceRepositoryProvider.get());
    }

    private SendCustomPopupSurveyResultUseCase newSendCustomPopupSurveyResultUseCase() {
      return new SendCustomPopupSurveyResultUseCase(mainApiProvider.get());
    }

    private app.cars.CarInfoUseCase newCarInfoUseCase() {
      // This builds four fresh helpers, including its own CarLoader. ChooseCarPresenter, which
      // also gets a separate newCarLoader(), therefore holds two loaders.
      return new app.cars.CarInfoUseCase(newCarLoader(), newGalmelorPrefs(), newCarInfoPrefs(), newPolicyFormCleaner());
    }

    private FineAmountCalculator newFineAmountCalculator() {
      return new FineAmountCalculator(mainApiProvider.get(), amountFormatterProvider.get(), paymentTypesModelProvider.get(), amountStateProvider.get(), deviceInfoProvider.get());
    }

    private afterreg.AfterRegistrationOffers newAfterRegistrationOffers() {
      return new afterreg.AfterRegistrationOffers(mainApiProvider.get());
    }

    private policyinfo.PolicyInfoLoader newPolicyInfoLoader() {
      return new policyinfo.PolicyInfoLoader(insuranceRepositoryProvider.get(), newGalmelorPrefs());
    }

    private calculations.CalculationCanceller newCalculationCanceller() {
      return new calculations.CalculationCanceller(insuranceRepositoryProvider.get());
    }

    private offers.PartnerOffersLoader newPartnerOffersLoader() {
      return new offers.PartnerOffersLoader(mainApiProvider.get());
    }

    private passportprofile.PassportLoader newPassportLoader() {
      return new passportprofile.PassportLoader(mainApiProvider.get(), databaseProvider.get(), paymentManagerProvider.get());
    }

    private osagostorage.PolicyInfoStorage newPolicyInfoStorage() {
      return new osagostorage.PolicyInfoStorage(preferencesProvider.get(), serializerProvider.get());
    }

    private policydicts.PolicyDictionaries newPolicyDictionaries() {
      return new policydicts.PolicyDictionaries(mainApiProvider.get());
    }

    @Override
    public CommunalThanksPresenter communalThanksPresenter() {
      return new CommunalThanksPresenter(newCommunalThanksSender(), userManagerProvider.get());
    }

    @Override
    public TaxesPagerPresenter taxesPagerPresenter() {
      // Twelve arguments, five built fresh: the pager loader, unread counts loader, tax sync use
      // case and the feed badge reader and writer.
      return new TaxesPagerPresenter(context, appSettingsProvider.get(), sessionStateProvider.get(), newTaxPagerLoader(), analyticsManagerProvider.get(), userManagerProvider.get(), newUnreadCountsLoader(), newTaxSyncUseCase(), newFeedBadgeReader(), newFeedBadgeWriter(),
          taxSyncStateProvider.get(), serializerProvider.get());
    }

    @Override
    public ZenneRoState zenneRoState() {
      // This returns whatever zenneRoStateProvider yields. The same provider is passed to
      // ZenneRoPresenter, so this accessor and the presenter go through one field.
      return zenneRoStateProvider.get();
    }

    @Override
    public AddFenveNixPresenter addFenveNixPresenter() {
      return new AddFenveNixPresenter(context, analyticsManagerProvider.get(), taxDocumentsStateProvider.get(), bannerRepository(), bannerManagerProvider.get(), preferencesProvider.get(), appSettingsProvider.get());
    }

    @Override
    public RegistrationPresenter registrationPresenter() {
      return new RegistrationPresenter(context, mainApiProvider.get(), appSettingsProvider.get(), transactionManagerProvider.get(), userManagerProvider.get(), accountRepository(), newRegistrationSender(), newGrzAdder(), bannerRepository(), bannerManagerProvider.get(),
          registrationStateProvider.get(), preferencesProvider.get(), analyticsManagerProvider.get(), sessionStateProvider.get());
    }

    @Override
    public AddZalreToBottomPresenter addZalreToBottomPresenter() {
      return new AddZalreToBottomPresenter(context, registrationStateProvider.get(), analyticsManagerProvider.get(), preferencesProvider.get(), newGrzAdder(), newStsReminder());
    }

    @Override
    public ChooseNamePresenter chooseNamePresenter() {
      return new ChooseNamePresenter(newNameSuggestions(), analyticsManagerProvider.get());
    }

    @Override
    public ShowPolicyPresenter showPolicyPresenter() {
      return new ShowPolicyPresenter(context, analyticsManagerProvider.get(), downloadManagerProvider.get());
    }

    @Override
    public AddSnilsPresenter addSnilsPresenter() {
      return new AddSnilsPresenter(analyticsManagerProvider.get(), newSnilsDocumentAdder(), snilsScannerProvider.get(), bannerRepository(), bannerManagerProvider.get(), taxDocumentsStateProvider.get(), paymentManagerProvider.get(), userManagerProvider.get(), documentScannerProvider.get());
    }

    @Override
    public SessionState sessionState() {
      // This reads sessionStateProvider, the same field that many presenters, the HTTP client and
      // the deep link router were given.
      return sessionStateProvider.get();
    }

    @Override
    public SettingsAutoPaymentRegistrationPresenter settingsAutoPaymentRegistrationPresenter() {
      return new SettingsAutoPaymentRegistrationPresenter(context, analyticsManagerProvider.get(), newPolicyDocumentsCache(), newAutoPaymentRegistrar());
    }

    @Override
    public CollectEmailPresenter collectEmailPresenter() {
      return new CollectEmailPresenter(resourcesProvider.get(), newEmailSubscription(), analyticsManagerProvider.get());
    }

    @Override
    public PolicyEditingPresenter policyEditingPresenter() {
      return new PolicyEditingPresenter(context, newPolicyLoader(), newPolicySaver(), newPolicyCache(), analyticsManagerProvider.get(), newPolicyDocumentsApi(), newPolicyDeleter());
    }

    @Override
    public CommunalPresenter communalPresenter() {
      return new CommunalPresenter(resourcesProvider.get(), analyticsManagerProvider.get());
    }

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

    @Override
    public PolicyOffersPresenter policyOffersPresenter() {
      return new PolicyOffersPresenter(context, newPolicyFormRepository(), newOfferLoader(), newCalculationRepository(), newPolicyTermsLoader(), newOfferSelector(), newCalculationResults(), downloadManagerProvider.get(), analyticsManagerProvider.get());
    }

    @Override
    public PayPolicyPresenter payPolicyPresenter() {
      return new PayPolicyPresenter(analyticsManagerProvider.get());
    }

    @Override
    public AddressPresenter addressPresenter() {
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

    @Override
    public launch.LaunchHelper launchHelper() {
      return new launch.LaunchHelper(context, databaseProvider.get(), userStorageProvider.get());
    }

    @Override
    public AddStsPresenter addStsPresenter() {
      return new AddStsPresenter(resourcesProvider.get(), analyticsManagerProvider.get(), sessionStateProvider.get());
    }

    @Override
    public PaymentManager paymentManager() {
      // This goes through the same paymentManagerProvider that the tax, SNILS, passport and
      // payment presenters receive.
      return paymentManagerProvider.get();
    }

    @Override
    public PolicyFormDriversPresenter policyFormDriversPresenter() {
      return new PolicyFormDriversPresenter(context, newDriversLoader(), newDriversSaver(), newPolicyDictionaries(), analyticsManagerProvider.get());
    }

    @Override
    public FullscreenAddDlPopupPresenter fullscreenAddDlPopupPresenter() {
      return new FullscreenAddDlPopupPresenter(analyticsManagerProvider.get(), newDlAdder(), transactionManagerProvider.get(), userManagerProvider.get());
    }

    @Override
    public ReceiptPresenter receiptPresenter() {
      return new ReceiptPresenter(context, newReceiptLoader(), appSettingsProvider.get(), analyticsManagerProvider.get(), downloadStateProvider.get(), downloadManagerProvider.get());
    }

    @Override
    public ConfirmBigSumPaymentPresenter confirmBigSumPaymentPresenter() {
      return new ConfirmBigSumPaymentPresenter(context, analyticsManagerProvider.get());
    }

    @Override
    public storage.ConfigRepository configRepository() {
      return configRepositoryProvider.get();
    }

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

    @Override
    public FinesPagerPresenter finesPagerPresenter() {
      return new FinesPagerPresenter(context, finesSynchronizer(), analyticsManagerProvider.get(), appSettingsProvider.get(), userStorageProvider.get(), preferencesProvider.get(), newPolicyDocumentsApi(), newUnreadCountsLoader(), transactionManagerProvider.get(), userManagerProvider.get());
    }

    @Override
    public ProfileOrganizationPresenter profileOrganizationPresenter() {
      return new ProfileOrganizationPresenter(context, newOrganizationLoader(), newOrganizationCache(), newTransportCache(), appSettingsProvider.get(), analyticsManagerProvider.get());
    }

    @Override
    public SettingsAutoPaymentPresenter settingsAutoPaymentPresenter() {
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

    @Override
    public analytics.AnalyticsManager analyticsManager() {
      return analyticsManagerProvider.get();
    }

    @Override
    public GalmelorMainActivityPresenter galmelorMainActivityPresenter() {
      return new GalmelorMainActivityPresenter(context, analyticsManagerProvider.get(), newGalmelorModeSwitcher(), appSettingsProvider.get());
    }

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
      return new FinesPreloadPresenter(analyticsManagerProvider.get(), appSettingsProvider.get(), transactionManagerProvider.get(), finesSynchronizer());
    }

    @Override
    public core.BannerManager bannerManager() {
      return bannerManagerProvider.get();
    }

    @Override
    public AddOrganizationPresenter addOrganizationPresenter() {
      return new AddOrganizationPresenter(resourcesProvider.get(), newOrganizationSearch(), newOrganizationAdder(), transactionManagerProvider.get(), analyticsManagerProvider.get(), appSettingsProvider.get());
    }

    @Override
    public AddOnlyStsPresenter addOnlyStsPresenter() {
      return new AddOnlyStsPresenter(bannerManagerProvider.get(), bannerRepository(), newStsValidator(), newStsAdder());
    }

    @Override
    public GalmelorPolicyInfoPresenter galmelorPolicyInfoPresenter() {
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
    public ProfileInnPresenter profileInnPresenter() {
      return new ProfileInnPresenter(newInnProfileRepository(), analyticsManagerProvider.get());
    }

    @Override
    public RestoredCarPresenter restoredCarPresenter() {
      return new RestoredCarPresenter(newCarRestorer(), feedEventBusProvider.get(), analyticsManagerProvider.get());
    }

    @Override
    public Context context() {
      // This returns the final field, which is set once in the constructor after initialize. The
      // value is whatever Context the Builder held at build time.
      return context;
    }

    @Override
    public ChooseModelPresenter chooseModelPresenter() {
      return new ChooseModelPresenter(newModelSuggestions());
    }

    /**
     * This is public and not an interface override. Every call constructs a new AccountRepository
     * from the current MainApi and Database, bypassing accountRepositoryProvider.
     * RegistrationPresenter, DeepLinkPresenter and the splash initializer each get their own.
     */
    public accounts.AccountRepository accountRepository() {
      return new accounts.AccountRepository(mainApiProvider.get(), databaseProvider.get());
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

    @Override
    public AddByUinPresenter addByUinPresenter() {
      return new AddByUinPresenter(context, newUinRepository(), taxDocumentsStateProvider.get(), analyticsManagerProvider.get(), paymentStateProvider.get(), appSettingsProvider.get());
    }

    @Override
    public PaymentPreSuccessPresenter paymentPreSuccessPresenter() {
      return new PaymentPreSuccessPresenter(resourcesProvider.get(), newPaymentProcessor(), analyticsManagerProvider.get(), newPaymentResultLoader());
    }

    /**
     * This builds a new instance on every call with the same inputs as
     * startupConfigRepositoryProvider. Only the splash initializer uses this path.
     */
    public launch.StartupConfigRepository startupConfigRepository() {
      return new launch.StartupConfigRepository(mainApiProvider.get(), preferencesProvider.get());
    }

    @Override
    public PassportIsDlErrorPresenter passportIsDlErrorPresenter() {
      return new PassportIsDlErrorPresenter();
    }

    @Override
    public DisableNotificationsPresenter disableNotificationsPresenter() {
      return new DisableNotificationsPresenter(newGalmelorNotificationsSwitcher(), feedEventBusProvider.get(), analyticsManagerProvider.get());
    }

    @Override
    public TaxesPresenter taxesPresenter() {
      return new TaxesPresenter();
    }

    @Override
    public FullscreenStoryPresenter fullscreenStoryPresenter() {
      return new FullscreenStoryPresenter(analyticsManagerProvider.get(), newStoryViewTracker());
    }

    @Override
    public launch.StartupChecker startupChecker() {
      // A new DateProvider is created on each call, just as in newPolicySaver().
      return new launch.StartupChecker(mainApiProvider.get(), new appstate.DateProvider());
    }

    @Override
    public GalmelorCarInfoPresenter galmelorCarInfoPresenter() {
      // Every argument except analytics, resources and the three storage and info objects is built
      // fresh. The CarInfoUseCase alone creates four helpers: car loader, GALMELOR prefs, car-info
      // prefs and form cleaner.
      return new GalmelorCarInfoPresenter(analyticsManagerProvider.get(), newGalmelorCars(), newGalmelorCarRepository(), newCarInfoUseCase(), newPolicyInfoStorage(), newGalmelorCarStorage(), resourcesProvider.get());
    }

    /**
     * This builds a new instance per call from MainApi and CacheStorage. The lifecycle manager
     * uses the factory field instead, so the two never share an instance.
     */
    public launch.StartupDataRepository startupDataRepository() {
      return new launch.StartupDataRepository(mainApiProvider.get(), cacheStorageProvider.get());
    }

    @Override
    public ProfilePresenter profilePresenter() {
      // This takes its own card remover, account settings, profile summary and profile policies.
      // The pay-method and payment-result state come from provider fields.
      return new ProfilePresenter(userManagerProvider.get(), context, appSettingsProvider.get(), newAccountSettings(), newProfileSummary(), newProfilePolicies(), analyticsManagerProvider.get(), preferencesProvider.get(), newCardRemover(), payMethodsStateProvider.get(),
          paymentResultStateProvider.get());
    }

    @Override
    public PolicyLandingPresenter policyLandingPresenter() {
      return new PolicyLandingPresenter(preferencesProvider.get(), analyticsManagerProvider.get());
    }

    @Override
    public PaymentGooglePresenter paymentGooglePresenter() {
      return new PaymentGooglePresenter(context, newPaymentProcessor(), analyticsManagerProvider.get(), paymentManagerProvider.get(), transactionManagerProvider.get(), userManagerProvider.get(), appSettingsProvider.get());
    }

    @Override
    public SoltaZoInfoPresenter soltaZoInfoPresenter() {
      return new SoltaZoInfoPresenter();
    }

    @Override
    public MainPresenter mainPresenter() {
      // One call builds 13 fresh helpers, from MainScreenState through TaxSyncUseCase, plus the
      // presenter. Everything else comes from provider fields.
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
      return new FeedPresenter(context, userManagerProvider.get(), transactionManagerProvider.get(), finesSynchronizer(), databaseProvider.get(), serializerProvider.get(), newGalmelorFeedLoader(), newPolicyDocumentsCache(), newGalmelorNotificationsSwitcher(), newFeedBadgeReader(), newFeedBadgeWriter(), analyticsManagerProvider.get(),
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

    @Override
    public storage.Preferences preferences() {
      return preferencesProvider.get();
    }

    @Override
    public WelcomePresenter welcomePresenter() {
      return new WelcomePresenter(context, analyticsManagerProvider.get(), preferencesProvider.get(), sessionStateProvider.get());
    }

    @Override
    public SelectPayMethodPresenter selectPayMethodPresenter() {
      return new SelectPayMethodPresenter(context, newBankCardsUseCase(), payMethodsStateProvider.get(), appSettingsProvider.get());
    }

    @Override
    public PolicyFormPresenter policyFormPresenter() {
      return new PolicyFormPresenter(newCarRepository(), preferencesProvider.get(), analyticsManagerProvider.get(), userManagerProvider.get(), newPolicyFormRepository(), newPolicyFormCleaner());
    }

    @Override
    public InfoPresenter infoPresenter() {
      return new InfoPresenter(analyticsManagerProvider.get(), resourcesProvider.get());
    }

    /**
     * This builds a fresh BannerRepository per call rather than reading bannerRepositoryProvider.
     * Each of the roughly dozen presenters that take one gets its own.
     */
    @Override
    public core.BannerRepository bannerRepository() {
      return new core.BannerRepository(mainApiProvider.get(), analyticsManagerProvider.get());
    }

    @Override
    public storage.AppSettings appSettings() {
      return appSettingsProvider.get();
    }

    @Override
    public SettingsNotificationPresenter settingsNotificationPresenter() {
      return new SettingsNotificationPresenter(context, newAccountSettings(), newPushSubscription(), newEmailSubscription(), analyticsManagerProvider.get());
    }

    @Override
    public SimplePopupPresenter simplePopupPresenter() {
      return new SimplePopupPresenter(analyticsManagerProvider.get());
    }

    @Override
    public HelpPresenter helpPresenter() {
      return new HelpPresenter(context, userStorageProvider.get(), analyticsManagerProvider.get(), preferencesProvider.get(), appSettingsProvider.get(), sessionStateProvider.get(), chatManagerProvider.get());
    }

    @Override
    public PartialFineInfoPresenter partialFineInfoPresenter() {
      return new PartialFineInfoPresenter(newFineAmountCalculator());
    }

    @Override
    public ChatPresenter chatPresenter() {
      return new ChatPresenter(chatManagerProvider.get(), downloadManagerProvider.get(), chatClientProvider.get());
    }

    @Override
    public AppInitializer appInitializer() {
      return appInitializerProvider.get();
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
     * A new FinesSynchronizer is built on every call. The fines pager, preload, feed and list
     * presenters each hold a different one, all over the same database, API, device info and
     * settings providers.
     */
    @Override
    public FinesSynchronizer finesSynchronizer() {
      return new FinesSynchronizer(context, databaseProvider.get(), mainApiProvider.get(), deviceInfoProvider.get(), appSettingsProvider.get());
    }

    @Override
    public o8.s_2 serializer() {
      return serializerProvider.get();
    }

    @Override
    public ProfileDcPresenter profileDcPresenter() {
      return new ProfileDcPresenter(newDiagnosticCardCache(), newDiagnosticCardSaver(), newDiagnosticCardLoader());
    }

    @Override
    public Database database() {
      return databaseProvider.get();
    }

    @Override
    public PolicyFormConfirmationPresenter policyFormConfirmationPresenter() {
      return new PolicyFormConfirmationPresenter(newCalculationSaver(), newPolicyFormRepository(), newCalculationRepository(), newVerificationRepository(), newOfferSelector(), analyticsManagerProvider.get(), preferencesProvider.get(), resourcesProvider.get());
    }

    @Override
    public SelectSbpBankPresenter selectSbpBankPresenter() {
      return new SelectSbpBankPresenter(analyticsManagerProvider.get(), newSbpBanksLoader());
    }

    @Override
    public MoveToPaidTaxPresenter moveToPaidTaxPresenter() {
      return new MoveToPaidTaxPresenter(mainApiProvider.get(), databaseProvider.get(), analyticsManagerProvider.get(), paymentManagerProvider.get());
    }

    @Override
    public PolicyVerificationPresenter policyVerificationPresenter() {
      return new PolicyVerificationPresenter(newVerificationRepository(), newPolicyFormRepository(), newCalculationRepository(), analyticsManagerProvider.get(), resourcesProvider.get(), sessionStateProvider.get());
    }

    @Override
    public DeepLinkPresenter deepLinkPresenter() {
      // The router comes from the provider field set in initialize, while the AccountRepository is
      // built fresh through accountRepository().
      return new DeepLinkPresenter(context, userStorageProvider.get(), mainApiProvider.get(), analyticsManagerProvider.get(), sessionStateProvider.get(), deepLinkRouterProvider.get(), accountRepository());
    }

    @Override
    public ProfileTransportPresenter profileTransportPresenter() {
      return new ProfileTransportPresenter(context, newTransportPolicies(), newTransportLoader(), newTransportSaver(), newTransportOrder(), appSettingsProvider.get(), analyticsManagerProvider.get());
    }

    @Override
    public PayByUinFindPresenter payByUinFindPresenter() {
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
    public PaymentWebPresenter paymentWebPresenter() {
      return new PaymentWebPresenter(context, newPaymentProcessor(), analyticsManagerProvider.get(), paymentManagerProvider.get(), transactionManagerProvider.get(), userManagerProvider.get(), downloadManagerProvider.get(), paymentResultStateProvider.get());
    }

    @Override
    public FinesListPresenter finesListPresenter() {
      return new FinesListPresenter(context, finesSynchronizer(), paymentTypesModelProvider.get(), transactionManagerProvider.get(), userManagerProvider.get(), analyticsManagerProvider.get(), appSettingsProvider.get(), preferencesProvider.get(), newFinesCache(), newFinesSorter());
    }

    @Override
    public TransportBottomMenuPresenter transportBottomMenuPresenter() {
      return new TransportBottomMenuPresenter(newStsOrganizations());
    }

    @Override
    public AddInnPresenter addInnPresenter() {
      return new AddInnPresenter(context, newInnRepository(), paymentManagerProvider.get(), userManagerProvider.get(), analyticsManagerProvider.get(), bannerRepository(), bannerManagerProvider.get(), taxDocumentsStateProvider.get());
    }

    @Override
    public DownloadManager downloadManager() {
      return downloadManagerProvider.get();
    }

    @Override
    public UserTransferPresenter userTransferPresenter() {
      return new UserTransferPresenter(context, mainApiProvider.get(), analyticsManagerProvider.get(), preferencesProvider.get());
    }

    @Override
    public AddGrzGalmelorPresenter addGrzGalmelorPresenter() {
      return new AddGrzGalmelorPresenter(preferencesProvider.get(), newPolicyFormRepository(), analyticsManagerProvider.get());
    }

    @Override
    public AppLifecycleManager appLifecycleManager() {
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
    public MapPresenter mapPresenter() {
      return new MapPresenter(analyticsManagerProvider.get());
    }

    @Override
    public InvalidatePolicyPresenter invalidatePolicyPresenter() {
      return new InvalidatePolicyPresenter(analyticsManagerProvider.get());
    }

    @Override
    public GetOrganizationByCarPresenter getOrganizationByCarPresenter() {
      return new GetOrganizationByCarPresenter(newOrganizationAdder(), newOrganizationFinder(), analyticsManagerProvider.get());
    }

    @Override
    public TaxesListPresenter taxesListPresenter() {
      // The tax list loader, badge reader and writer, and hints loader are built per call. Sync
      // state and the serializer come from provider fields.
      return new TaxesListPresenter(context, newTaxListLoader(), analyticsManagerProvider.get(), paymentTypesModelProvider.get(), appSettingsProvider.get(), configRepositoryProvider.get(), paymentManagerProvider.get(), cacheStorageProvider.get(), newTaxBadgeReader(), newTaxBadgeWriter(),
          taxSyncStateProvider.get(), newTaxHintsLoader(), serializerProvider.get());
    }

    @Override
    public ChooseAddressPresenter chooseAddressPresenter() {
      return new ChooseAddressPresenter(newAddressSearch());
    }

    @Override
    public PaymentErrorPresenter paymentErrorPresenter() {
      return new PaymentErrorPresenter(context, analyticsManagerProvider.get());
    }

    @Override
    public SplashPresenter splashPresenter() {
      // This builds a complete splash initializer, with its own step runner and repositories, on
      // every call.
      return new SplashPresenter(context, newSplashInitializer(), newAccountSettings(), appSettingsProvider.get(), preferencesProvider.get(), analyticsManagerProvider.get(), sessionStateProvider.get());
    }

    @Override
    public PolicyFormOwnerPresenter policyFormOwnerPresenter() {
      return new PolicyFormOwnerPresenter(newOwnerLoader(), newOwnerSaver(), resourcesProvider.get(), newPolicyDictionaries(), analyticsManagerProvider.get());
    }

    @Override
    public PolicyCalculationsPresenter policyCalculationsPresenter() {
      // This constructs nine helpers for one presenter. The policy form repository among them
      // builds two more storage objects of its own.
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

    @Override
    public GalmelorNotificationsPresenter galmelorNotificationsPresenter() {
      return new GalmelorNotificationsPresenter(newGalmelorStorage(), newGalmelorNotificationsUseCase(), newGalmelorCarStorage());
    }

    @Override
    public PayByUinPagerPresenter payByUinPagerPresenter() {
      return new PayByUinPagerPresenter();
    }

    @Override
    public com.squareup.picasso.u_2 picasso() {
      return picassoProvider.get();
    }

    @Override
    public FinesRegistrationPresenter finesRegistrationPresenter() {
      return new FinesRegistrationPresenter(analyticsManagerProvider.get());
    }

    @Override
    public TaxDetailsPresenter taxDetailsPresenter() {
      // Only the tax details cache is built fresh. Every other argument is either the context or a
      // provider field.
      return new TaxDetailsPresenter(context, databaseProvider.get(), analyticsManagerProvider.get(), mainApiProvider.get(), paymentTypesModelProvider.get(), amountFormatterProvider.get(), appSettingsProvider.get(), amountStateProvider.get(), paymentManagerProvider.get(),
          preferencesProvider.get(), newTaxDetailsCache());
    }

    @Override
    public ProfileStsPresenter profileStsPresenter() {
      return new ProfileStsPresenter(context, newStsCache(), newStsSaver(), newStsLoader(), userManagerProvider.get(), analyticsManagerProvider.get());
    }

    @Override
    public AddGalmelorPolicyPresenter addGalmelorPolicyPresenter() {
      return new AddGalmelorPolicyPresenter(resourcesProvider.get(), analyticsManagerProvider.get(), newGalmelorPolicyAdder());
    }

    @Override
    public PayByUinPresenter<uin.UinDocument> payByUinPresenter() {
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
    public AttachStsToOrganizationPresenter attachStsToOrganizationPresenter() {
      return new AttachStsToOrganizationPresenter(newOrganizationStsAttacher(), newStsOrganizations());
    }

    @Override
    public ProfileBankCardPresenter profileBankCardPresenter() {
      return new ProfileBankCardPresenter(newBankCardsUseCase(), payMethodsStateProvider.get(), appSettingsProvider.get());
    }

    @Override
    public PrepayPresenter prepayPresenter() {
      // This takes thirteen arguments. The prepay repository, banner repository, card checker and
      // SBP bank loader are built per call, while the remaining nine come from provider fields and
      // the context.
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
    public DisabledNotificationsPresenter disabledNotificationsPresenter() {
      return new DisabledNotificationsPresenter(newGalmelorNotificationsStatus(), feedEventBusProvider.get(), analyticsManagerProvider.get());
    }

    @Override
    public PaymentSuccessPresenter paymentSuccessPresenter() {
      // This presenter ends up with two AutoPaymentRepository instances. One sits inside the
      // payment processor's prepay repository, and the other is passed directly as the sixth
      // argument.
      return new PaymentSuccessPresenter(resourcesProvider.get(), newPaymentProcessor(), analyticsManagerProvider.get(), newAccountSettings(), newEmailSubscription(), newAutoPaymentRepository(), newPaymentResultLoader(), appSettingsProvider.get());
    }

    @Override
    public SettingsAutoPaymentDetailsPresenter settingsAutoPaymentDetailsPresenter() {
      return new SettingsAutoPaymentDetailsPresenter(context, newAutoPaymentDisabler(), newAutoPaymentEditor(), newAutoPaymentDetailsLoader(), analyticsManagerProvider.get());
    }
  }
}
