/*
 * Declares the contract for an object that hands out the app's shared services and one accessor
 * per screen presenter, so code holding an AppComponent can fetch what it needs by type instead of
 * building it. Services such as the Context, download manager, database, JSON adapter, image
 * loader, analytics, push handling and settings managers, and the presenters, are each exposed as
 * a read-only property or a no-argument function, and several types are reachable through more
 * than one accessor. The nested Builder is the only creation path declared: pass a Context to
 * withContext, then call build. Every return type is non-null, so an implementation must supply a
 * real object for each member.
 */
package app.di

import android.app.DownloadManager
import android.content.Context

import analytics2.EventTracker

import com.squareup.picasso.Picasso

import app.settings3.FeatureManager
import app.settings3.OffersManager
import app.settings3.PreferencesManager

import app.fines2.FinesRepository

import app.util.InsuranceFeatureFlags

import com.squareup.moshi.Moshi

import app.factory.MapAndPhotosHolder

import app.push.PushEventLogger
import app.push.PushHandler
import app.push.PushNotifier
import app.push.PushTokenSynchronizer

import ru.syredex.android.chat.ChatPresenter
import ru.syredex.android.common.database.Database
import ru.syredex.android.communal.CommunalPresenter
import ru.syredex.android.communal.thanks.CommunalThanksPresenter
import ru.syredex.android.deeplink.DeepLinkPresenter
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.feed.FeedPresenter
import ru.syredex.android.feed.osagonotifications.dialogs.disablednotifications.DisabledNotificationsPresenter
import ru.syredex.android.feed.osagonotifications.dialogs.error.ErrorDialogPresenter
import ru.syredex.android.feed.osagonotifications.dialogs.info.DisableNotificationsPresenter
import ru.syredex.android.feed.osagonotifications.dialogs.info.GalmelorInfoPresenter
import ru.syredex.android.feed.osagonotifications.dialogs.invalidatepolicy.InvalidatePolicyPresenter
import ru.syredex.android.feed.osagonotifications.dialogs.removedcar.RemovedCarPresenter
import ru.syredex.android.feed.osagonotifications.dialogs.restoredcar.RestoredCarPresenter
import ru.syredex.android.feed.osagonotifications.dialogs.restorednotifications.RestoredNotificationsPresenter
import ru.syredex.android.fines.details.ZenneRoPresenter
import ru.syredex.android.fines.details.info.InfoPresenter
import ru.syredex.android.fines.details.info.inner.partial.PartialFineInfoPresenter
import ru.syredex.android.fines.details.map.MapPresenter
import ru.syredex.android.fines.list.FinesListPresenter
import ru.syredex.android.fines.pager.FinesPagerPresenter
import ru.syredex.android.help.HelpPresenter
import ru.syredex.android.main.MainPresenter
import ru.syredex.android.main.GalmelorMainActivityPresenter
import ru.syredex.android.main.popup.CustomBottomDialogPresenter
import ru.syredex.android.main.popup.v2.view.content.fullscreen.dl.FullscreenAddDlPopupPresenter
import ru.syredex.android.main.popup.v2.view.content.simple.SimplePopupPresenter
import ru.syredex.android.offer.OffersPresenter
import ru.syredex.android.offer.afterreg.AfterRegistrationPresenter
import ru.syredex.android.galmelor.GalmelorMainPresenter
import ru.syredex.android.galmelor.car.info.GalmelorCarInfoPresenter
import ru.syredex.android.galmelor.notifications.GalmelorNotificationsPresenter
import ru.syredex.android.galmelor.policy.ShowPolicyPresenter
import ru.syredex.android.galmelor.policy.add.AddGalmelorPolicyPresenter
import ru.syredex.android.galmelor.policy.info.GalmelorPolicyInfoPresenter
import ru.syredex.android.payment.error.PaymentErrorPresenter
import ru.syredex.android.payment.googlepay.PaymentGooglePresenter
import ru.syredex.android.payment.presuccess.PaymentPreSuccessPresenter
import ru.syredex.android.payment.sbp.PaymentSbpPresenter
import ru.syredex.android.payment.success.PaymentSuccessPresenter
import ru.syredex.android.payment.test.NativePaymentPresenter
import ru.syredex.android.payment.test.info.NativePaymentInfoPresenter
import ru.syredex.android.payment.web.PaymentWebPresenter
import ru.syredex.android.policy.add.car.AddPolicyFormCarPresenter
import ru.syredex.android.policy.calculations.PolicyCalculationsPresenter
import ru.syredex.android.policy.choose.address.ChooseAddressPresenter
import ru.syredex.android.policy.choose.car.ChooseCarPresenter
import ru.syredex.android.policy.choose.car.InvalidVehiclePlatePresenter
import ru.syredex.android.policy.choose.car.info.brand.ChooseCarBrandPresenter
import ru.syredex.android.policy.choose.car.info.enginepower.ChooseCarEnginePowerPresenter
import ru.syredex.android.policy.choose.car.info.model.ChooseCarModelPresenter
import ru.syredex.android.policy.choose.car.info.year.ChooseCarYearPresenter
import ru.syredex.android.policy.choose.name.ChooseNamePresenter
import ru.syredex.android.policy.confirmation.PolicyFormCheckDataPresenter
import ru.syredex.android.policy.confirmation.PolicyFormConfirmationPresenter
import ru.syredex.android.policy.form.PolicyFormPresenter
import ru.syredex.android.policy.form.car.PolicyFormCarPresenter
import ru.syredex.android.policy.form.drivers.PolicyFormDriversPresenter
import ru.syredex.android.policy.form.owner.PassportIsDlErrorPresenter
import ru.syredex.android.policy.form.owner.PolicyFormOwnerPresenter
import ru.syredex.android.policy.form.restore.RestoreCarPresenter
import ru.syredex.android.policy.landing.PolicyLandingPresenter
import ru.syredex.android.policy.offers.PolicyOffersPresenter
import ru.syredex.android.policy.offers.verification.PolicyVerificationPresenter
import ru.syredex.android.policy.status.PayPolicyPresenter
import ru.syredex.android.policy.support.SupportManagerPresenter
import ru.syredex.android.prepay.PrepayPresenter
import ru.syredex.android.prepay.dialog.ConfirmBigSumPaymentPresenter
import ru.syredex.android.prepay.paymethod.SelectPayMethodPresenter
import ru.syredex.android.prepay.paymethod.SelectSbpBankPresenter
import ru.syredex.android.profile.bankcard.ProfileBankCardPresenter
import ru.syredex.android.profile.dl.ProfileDlPresenter
import ru.syredex.android.profile.grz.AddOnlyGrzPresenter
import ru.syredex.android.profile.inn.ProfileInnPresenter
import ru.syredex.android.profile.organization.ProfileOrganizationPresenter
import ru.syredex.android.profile.passport.ProfilePassportPresenter
import ru.syredex.android.profile.snils.ProfileSnilsPresenter
import ru.syredex.android.profile.sts.AddOnlyStsPresenter
import ru.syredex.android.profile.top.ProfilePresenter
import ru.syredex.android.profile.top.adding.AddingPresenter
import ru.syredex.android.profile.top.bottomadding.ProfileBottomAddingPresenter
import ru.syredex.android.profile.top.common.ProfileCommonDocumentPresenter
import ru.syredex.android.profile.transport.ProfileTransportPresenter
import ru.syredex.android.profile.transport.dc.ProfileDcPresenter
import ru.syredex.android.profile.transport.dialog.AttachStsToOrganizationPresenter
import ru.syredex.android.profile.transport.dialog.menu.TransportBottomMenuPresenter
import ru.syredex.android.profile.transport.policy.add.PolicyAddingPresenter
import ru.syredex.android.profile.transport.policy.edit.PolicyEditingPresenter
import ru.syredex.android.profile.transport.pts.ProfilePtsPresenter
import ru.syredex.android.profile.transport.sts.ProfileStsPresenter
import ru.syredex.android.profile.transport.sts.address.AddressPresenter
import ru.syredex.android.profile.transport.sts.model.ChooseModelPresenter
import ru.syredex.android.receipt.ReceiptPresenter
import ru.syredex.android.registration.RegistrationPresenter
import ru.syredex.android.registration.inner.UserTransferPresenter
import ru.syredex.android.registration.inner.fines.FinesRegistrationPresenter
import ru.syredex.android.registration.inner.organization.AddOrganizationPresenter
import ru.syredex.android.registration.inner.organization.bycar.GetOrganizationByCarPresenter
import ru.syredex.android.registration.inner.organization.manual.AddManualOrganizationPresenter
import ru.syredex.android.registration.inner.galmelor.AddGrzGalmelorPresenter
import ru.syredex.android.registration.inner.preload.FinesPreloadPresenter
import ru.syredex.android.registration.inner.sts.AddStsPresenter
import ru.syredex.android.registration.inner.sts.remind.AddZalreToBottomPresenter
import ru.syredex.android.registration.welcome.WelcomePresenter
import ru.syredex.android.settings.autopayment.SettingsAutoPaymentPresenter
import ru.syredex.android.settings.autopayment.details.SettingsAutoPaymentDetailsPresenter
import ru.syredex.android.settings.autopayment.registration.SettingsAutoPaymentRegistrationPresenter
import ru.syredex.android.settings.email.CollectEmailPresenter
import ru.syredex.android.settings.notification.SettingsNotificationPresenter
import ru.syredex.android.settings.usertransfer.SettingsUserTransferPresenter
import ru.syredex.android.splash.SplashPresenter
import ru.syredex.android.storiesfullscreen.FullscreenStoriesPresenter
import ru.syredex.android.storiesfullscreen.pager.FullscreenStoryPresenter
import ru.syredex.android.taxes.add.combo.AddFenveNixPresenter
import ru.syredex.android.taxes.add.inn.AddInnPresenter
import ru.syredex.android.taxes.add.passport.AddPassportPresenter
import ru.syredex.android.taxes.add.showhidden.ShowHiddenInnsPresenter
import ru.syredex.android.taxes.add.snils.AddSnilsPresenter
import ru.syredex.android.taxes.add.uin.AddByUinPresenter
import ru.syredex.android.taxes.add.welcometab.TaxesWelcomeTabPresenter
import ru.syredex.android.taxes.details.TaxDetailsPresenter
import ru.syredex.android.taxes.details.movetopaid.MoveToPaidTaxPresenter
import ru.syredex.android.taxes.details.soltazo.SoltaZoPresenter
import ru.syredex.android.taxes.details.partialtaxpayinfo.SoltaZoInfoPresenter
import ru.syredex.android.taxes.details.status.AboutTaxStatusPresenter
import ru.syredex.android.taxes.list.TaxesListPresenter
import ru.syredex.android.taxes.pager.TaxesPagerPresenter
import ru.syredex.android.taxes.root.TaxesPresenter
import ru.syredex.android.uin.PayByUinPresenter
import ru.syredex.android.uin.find.PayByUinFindPresenter
import ru.syredex.android.uin.pages.PayByUinPagerPresenter
import ru.syredex.android.uin.qr.PayByUinQrScanPresenter
import ru.syredex.android.uin.registration.RegistrationByUinPresenter

import app.settings.HttpClientHolder
import app.settings.KeyStore

import app.zenlefen.TaxesLoader
import ru.syredex.android.common.utils.LogUploader
import ru.syredex.android.common.utils.OptimalLogFileUseCase

import app.uin.PayByUinView

/**
 * Every member is abstract. On the JVM a val compiles to a getX() getter, so a new property must
 * not produce the same getter name as an existing function such as getMoshi() or
 * getSplashPresenter(); otherwise the two declarations clash.
 */
interface AppComponent {
	
	/**
	 * The property and the function of the same name can coexist because the property's JVM getter
	 * is getContext(), which is distinct from context(). The interface itself cannot require both
	 * to return the same object.
	 */
	val context: Context

	fun context(): Context

	/**
	 * This returns the same type as context() and the context property, but the signature alone
	 * does not tie it to the Context passed to Builder.withContext.
	 */
	fun appContext(): Context

	/**
	 * This is Android's system service for queued HTTP downloads. Like context, it is offered in
	 * both property and function form.
	 */
	val downloadManager: DownloadManager

	fun downloadManager(): DownloadManager

	/**
	 * It is exposed as a property rather than a function. Whether each read yields a new presenter
	 * or a shared one depends on how the implementation backs the getter.
	 */
	val chatPresenter: ChatPresenter

	/**
	 * It is typed PushTokenSynchronizer, the same type pushTokenRepository() returns, so callers
	 * can reach that type through either accessor.
	 */
	val sharedPrefs: PushTokenSynchronizer

	fun pushTokenRepository(): PushTokenSynchronizer

	/**
	 * udSource, eventTracker, eventTracker(), analyticsManager and analyticsManager() all yield
	 * EventTracker, so changing the tracker type touches all five declarations.
	 */
	val udSource: EventTracker

	val eventTracker: EventTracker

	fun eventTracker(): EventTracker

	val analyticsManager: EventTracker

	fun analyticsManager(): EventTracker

	/**
	 * This is the Database from the common module, available as both a property and a function.
	 */
	val database: Database

	fun database(): Database

	/**
	 * The log-file use case and the log uploader are exposed only as properties, with no function
	 * twin.
	 */
	val optimalLogFileUseCase: OptimalLogFileUseCase

	val logUploader: LogUploader

	/**
	 * This is app.settings.KeyStore from the imports, not java.security.KeyStore. Importing the
	 * JDK class here as well would need an import alias to avoid the name clash.
	 */
	val keyStore: KeyStore

	fun finesRepository(): FinesRepository

	/**
	 * It is typed Moshi, like moshi() and getMoshi(). Because getMoshi() already exists, a
	 * property named moshi cannot be added next to it without a JVM signature clash.
	 */
	val analytics: Moshi

	fun moshi(): Moshi

	fun getMoshi(): Moshi

	fun insuranceFeatureFlags(): InsuranceFeatureFlags

	/**
	 * imageLoader(), the picasso property and picasso() all return Picasso. Callers may use any of
	 * them, since only the type is fixed here.
	 */
	fun imageLoader(): Picasso

	val picasso: Picasso

	fun picasso(): Picasso

	/**
	 * It is typed PreferencesManager, the same type preferencesManager() returns.
	 */
	val taxRepository: PreferencesManager

	fun preferencesManager(): PreferencesManager

	/**
	 * It is typed OffersManager, the same type offersManager() returns.
	 */
	val sessionHolder: OffersManager

	fun offersManager(): OffersManager

	/**
	 * This starts a group of eight no-argument accessors, running down to galmelorInfoPresenter(),
	 * that return presenters for the dialogs under feed.osagonotifications.dialogs.
	 */
	fun restoredCarPresenter(): RestoredCarPresenter

	fun getDisabledNotificationsPresenter(): DisabledNotificationsPresenter

	fun restoredNotificationsPresenter(): RestoredNotificationsPresenter

	fun removedCarPresenter(): RemovedCarPresenter

	fun invalidatePolicyPresenter(): InvalidatePolicyPresenter

	fun errorDialogPresenter(): ErrorDialogPresenter

	fun disableNotificationsPresenter(): DisableNotificationsPresenter

	fun galmelorInfoPresenter(): GalmelorInfoPresenter

	/**
	 * This comes from app.settings and is exposed only as a property.
	 */
	val httpClientHolder: HttpClientHolder

	/**
	 * It is typed TaxesLoader, the same type taxesSettings() returns.
	 */
	val apiService: TaxesLoader

	fun taxesSettings(): TaxesLoader

	/**
	 * This starts a group of five presenters from policy.choose.car and its info subpackages,
	 * covering car, brand, model, year and engine power.
	 */
	fun chooseCarPresenter(): ChooseCarPresenter

	fun chooseCarBrandPresenter(): ChooseCarBrandPresenter

	fun chooseCarModelPresenter(): ChooseCarModelPresenter

	fun chooseCarYearPresenter(): ChooseCarYearPresenter

	fun chooseCarEnginePowerPresenter(): ChooseCarEnginePowerPresenter

	/**
	 * Its JVM name equals the getter a property named policyFormPresenter would compile to, so
	 * such a property cannot be declared alongside this function.
	 */
	fun getPolicyFormPresenter(): PolicyFormPresenter

	fun policyFormCarPresenter(): PolicyFormCarPresenter

	/**
	 * Accessor prefixes here vary (get, create, provide or none) and mean nothing to the interface
	 * itself. Only the return type identifies what is supplied.
	 */
	fun createPolicyLandingPresenter(): PolicyLandingPresenter

	fun addPolicyFormCarPresenter(): AddPolicyFormCarPresenter

	fun namePresenter(): ChooseNamePresenter

	fun getPolicyFormDriversPresenter(): PolicyFormDriversPresenter

	fun createPolicyFormOwnerPresenter(): PolicyFormOwnerPresenter

	fun policyFormCheckDataPresenter(): PolicyFormCheckDataPresenter

	fun policyFormConfirmationPresenter(): PolicyFormConfirmationPresenter

	fun policyOffersPresenter(): PolicyOffersPresenter

	fun policyVerificationPresenter(): PolicyVerificationPresenter

	/**
	 * ChooseAddressPresenter belongs to policy.choose.address. It is a different type from the
	 * AddressPresenter that getAddressPresenter() returns.
	 */
	fun chooseAddressPresenter(): ChooseAddressPresenter

	fun invalidVehiclePlatePresenter(): InvalidVehiclePlatePresenter

	fun addZalreToBottomPresenter(): AddZalreToBottomPresenter

	fun restoreCarPresenter(): RestoreCarPresenter

	fun passportIsDlErrorPresenter(): PassportIsDlErrorPresenter

	fun finesPreloadPresenter(): FinesPreloadPresenter

	fun policyAddingPresenter(): PolicyAddingPresenter

	fun policyEditingPresenter(): PolicyEditingPresenter

	fun getFinesRegistrationPresenter(): FinesRegistrationPresenter

	fun afterRegistrationPresenter(): AfterRegistrationPresenter

	/**
	 * This starts the prepay flow: the main presenter, pay-method selection, SBP bank selection
	 * and the big-sum confirmation dialog, each from the prepay package or its subpackages.
	 */
	fun prepayPresenter(): PrepayPresenter

	fun selectPayMethodPresenter(): SelectPayMethodPresenter

	fun sbpBankPresenter(): SelectSbpBankPresenter

	fun confirmBigSumPaymentPresenter(): ConfirmBigSumPaymentPresenter

	fun providePaymentGooglePresenter(): PaymentGooglePresenter

	fun profilePresenter(): ProfilePresenter

	fun userTransferPresenter(): UserTransferPresenter

	fun addOrganizationActivityPresenter(): AddOrganizationPresenter

	fun addManualOrganizationPresenter(): AddManualOrganizationPresenter

	fun provideInnPresenter(): ProfileInnPresenter

	fun addInnPresenter(): AddInnPresenter

	fun addSnilsPresenter(): AddSnilsPresenter

	fun profileSnilsPresenter(): ProfileSnilsPresenter

	fun addPassportPresenter(): AddPassportPresenter

	fun profilePassportPresenter(): ProfilePassportPresenter

	fun addStsPresenter(): AddStsPresenter

	fun showHiddenInnsPresenter(): ShowHiddenInnsPresenter

	fun addingPresenter(): AddingPresenter

	fun feedPresenter(): FeedPresenter

	fun nativePaymentInfoPresenter(): NativePaymentInfoPresenter

	fun offersPresenter(): OffersPresenter

	fun galmelorCarInfoPresenter(): GalmelorCarInfoPresenter

	/**
	 * The type parameter is fixed to PayByUinView from app.uin, so callers get a presenter bound
	 * to that view type without casting.
	 */
	fun payByUinPresenter(): PayByUinPresenter<PayByUinView>

	fun providePayByUinFindPresenter(): PayByUinFindPresenter

	fun registrationByUinPresenter(): RegistrationByUinPresenter

	fun addByUinPresenter(): AddByUinPresenter

	fun receiptPresenter(): ReceiptPresenter

	fun taxesPresenter(): TaxesPresenter

	fun provideTaxesListPresenter(): TaxesListPresenter

	fun provideTaxesPagerPresenter(): TaxesPagerPresenter

	/**
	 * This is one of the few presenters exposed as a property. Kotlin callers read it without
	 * parentheses, and Java callers use getMoveToPaidTaxPresenter().
	 */
	val moveToPaidTaxPresenter: MoveToPaidTaxPresenter

	fun addFenveNixPresenter(): AddFenveNixPresenter

	fun profileCommonDocumentPresenter(): ProfileCommonDocumentPresenter

	fun addOnlyStsPresenter(): AddOnlyStsPresenter

	fun addOnlyGrzPresenter(): AddOnlyGrzPresenter

	fun taxesWelcomeTabPresenter(): TaxesWelcomeTabPresenter

	/**
	 * This is also a property, so adding a function named getTaxDetailsPresenter() would clash
	 * with its generated getter.
	 */
	val taxDetailsPresenter: TaxDetailsPresenter

	fun getPayPolicyPresenter(): PayPolicyPresenter

	fun soltaZoPresenter(): SoltaZoPresenter

	fun aboutTaxStatusPresenter(): AboutTaxStatusPresenter

	fun soltaZoInfoPresenter(): SoltaZoInfoPresenter

	fun profileTransportPresenter(): ProfileTransportPresenter

	fun profileDcPresenter(): ProfileDcPresenter

	fun profileStsPresenter(): ProfileStsPresenter

	fun profilePtsPresenter(): ProfilePtsPresenter

	fun profileBankCardPresenter(): ProfileBankCardPresenter

	fun transportBottomMenuPresenter(): TransportBottomMenuPresenter

	/**
	 * This is exposed as a property, unlike the neighbouring transport dialog accessor
	 * transportBottomMenuPresenter().
	 */
	val attachStsToOrganizationPresenter: AttachStsToOrganizationPresenter

	/**
	 * It returns the AddressPresenter from profile.transport.sts.address, not the policy
	 * ChooseAddressPresenter.
	 */
	fun getAddressPresenter(): AddressPresenter

	fun chooseModelPresenter(): ChooseModelPresenter

	fun galmelorMainPresenter(): GalmelorMainPresenter

	fun provideGalmelorPolicyInfoPresenter(): GalmelorPolicyInfoPresenter

	fun showPolicyPresenter(): ShowPolicyPresenter

	fun getAddGalmelorPolicyPresenter(): AddGalmelorPolicyPresenter

	fun galmelorNotificationsPresenter(): GalmelorNotificationsPresenter

	/**
	 * PushEventLogger is reachable three ways: this property, pushEventLogger(), and
	 * notificationManager() further down.
	 */
	val pushEventLogger: PushEventLogger

	fun pushEventLogger(): PushEventLogger

	/**
	 * It is typed PushNotifier, the same type notificationTracker() returns.
	 */
	val beSourceC: PushNotifier

	fun notificationTracker(): PushNotifier

	fun notificationManager(): PushEventLogger

	fun pushHandler(): PushHandler

	fun settingsNotificationPresenter(): SettingsNotificationPresenter

	/**
	 * The auto-payment screen and its registration step are properties, while the details screen
	 * below is a function, so Kotlin and Java callers reach them differently.
	 */
	val settingsAutoPaymentPresenter: SettingsAutoPaymentPresenter

	val settingsAutoPaymentRegistrationPresenter: SettingsAutoPaymentRegistrationPresenter

	fun settingsAutoPaymentDetailsPresenter(): SettingsAutoPaymentDetailsPresenter

	fun settingsUserTransferPresenter(): SettingsUserTransferPresenter

	fun finesListPresenter(): FinesListPresenter

	fun fullscreenStoriesPresenter(): FullscreenStoriesPresenter

	fun collectEmailPresenter(): CollectEmailPresenter

	/**
	 * This is typed MapAndPhotosHolder from app.factory and exposed only as a property.
	 */
	val mapMvpComp: MapAndPhotosHolder

	fun fullscreenStoryPresenter(): FullscreenStoryPresenter

	/**
	 * MainPresenter is a property. GalmelorMainActivityPresenter and GalmelorMainPresenter are
	 * separate types reached through their own functions.
	 */
	val mainPresenter: MainPresenter

	fun getMapPresenter(): MapPresenter

	fun paymentSbpPresenter(): PaymentSbpPresenter

	fun paymentSuccessPresenter(): PaymentSuccessPresenter

	fun getPaymentPreSuccessPresenter(): PaymentPreSuccessPresenter

	fun providePaymentErrorPresenter(): PaymentErrorPresenter

	/**
	 * This returns the UIN pager presenter. The fines and taxes pagers have their own functions,
	 * finesPagerPresenter() and provideTaxesPagerPresenter().
	 */
	val pagerPresenter: PayByUinPagerPresenter

	fun payByUinQrScanPresenter(): PayByUinQrScanPresenter

	fun nativePaymentPresenter(): NativePaymentPresenter

	/**
	 * This is the InfoPresenter from fines.details.info. It is distinct from
	 * NativePaymentInfoPresenter and PartialFineInfoPresenter.
	 */
	val infoPresenter: InfoPresenter

	fun providePartialFineInfoPresenter(): PartialFineInfoPresenter

	/**
	 * The web payment and full-screen driving-licence popup presenters are properties, while the
	 * other payment and popup presenters nearby are functions.
	 */
	val paymentWebPresenter: PaymentWebPresenter

	val fullscreenAddDlPopupPresenter: FullscreenAddDlPopupPresenter

	fun simplePopupPresenter(): SimplePopupPresenter

	fun zenneRoPresenter(): ZenneRoPresenter

	fun deepLinkPresenter(): DeepLinkPresenter

	fun finesPagerPresenter(): FinesPagerPresenter

	fun communalPresenter(): CommunalPresenter

	fun communalThanksPresenter(): CommunalThanksPresenter

	fun registrationPresenter(): RegistrationPresenter

	fun welcomePresenter(): WelcomePresenter

	fun galmelorMainActivityPresenter(): GalmelorMainActivityPresenter

	fun provideHelpPresenter(): HelpPresenter

	fun policyCalculationsPresenter(): PolicyCalculationsPresenter

	/**
	 * A property named splashPresenter would compile to this same JVM name, so one cannot be added
	 * alongside this function.
	 */
	fun getSplashPresenter(): SplashPresenter

	fun customBottomDialogPresenter(): CustomBottomDialogPresenter

	fun getProfileOrganizationPresenter(): ProfileOrganizationPresenter

	fun documentPresenter(): DocumentPresenter

	fun supportManagerPresenter(): SupportManagerPresenter

	/**
	 * Four functions down to featureToggles() all return FeatureManager, so a change of that type
	 * touches each of them. The interface does not require them to return one shared instance.
	 */
	fun featureManager(): FeatureManager

	fun featureFlags(): FeatureManager

	fun featureProvider(): FeatureManager

	fun featureToggles(): FeatureManager

	fun addGrzGalmelorPresenter(): AddGrzGalmelorPresenter

	fun profileDlPresenter(): ProfileDlPresenter

	fun provideGetOrganizationByCarPresenter(): GetOrganizationByCarPresenter

	fun profileBottomAddingPresenter(): ProfileBottomAddingPresenter

	/**
	 * This is the creation contract. Because withContext returns the builder itself, it chains as
	 * builder.withContext(ctx).build().
	 */
	interface Builder {
		/**
		 * It takes the Context the component is built with and returns this builder type, so
		 * further calls can follow in one expression.
		 */
		fun withContext(context: Context): AppComponent.Builder

		/**
		 * It returns a non-null AppComponent. These signatures leave the outcome of calling build
		 * without a prior withContext to the implementation.
		 */
		fun build(): AppComponent
	}
}
