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

import o8.s_2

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

import app.uin.PayByUinView

/**
 * Single access point for the objects the app shares: screens and services read what they need
 * through these read-only properties. Every member added here must also be provided by each
 * implementation, and whether a call returns a new or a shared instance is up to that
 * implementation.
 */
interface AppComponent {
	
	/**
	 * The Context that callers inject elsewhere comes from here, so code that keeps it for a long
	 * time should expect it to live as long as the component.
	 */
	val context: Context

	val downloadManager: DownloadManager

	val chatPresenter: ChatPresenter

	/**
	 * This property's type is PushTokenSynchronizer; callers get the push token synchronizer under
	 * the name sharedPrefs, so look up members by type, not by name.
	 */
	val sharedPrefs: PushTokenSynchronizer

	/**
	 * Typed as EventTracker; code that tracks events reaches it through udSource.
	 */
	val udSource: EventTracker

	val database: Database

	val keyStore: KeyStore

	/**
	 * Returns a FinesRepository under the name networkModule; renaming either side breaks every
	 * caller that uses this accessor.
	 */
	val networkModule: FinesRepository

	val analytics: s_2

	/**
	 * Exposes InsuranceFeatureFlags under the name authInterceptor.
	 */
	val authInterceptor: InsuranceFeatureFlags

	val imageLoader: Picasso

	/**
	 * Typed as PreferencesManager, reached through taxRepository.
	 */
	val taxRepository: PreferencesManager

	/**
	 * Typed as OffersManager, reached through sessionHolder.
	 */
	val sessionHolder: OffersManager

	val restoredCarPresenter: RestoredCarPresenter

	val disabledNotificationsPresenter: DisabledNotificationsPresenter

	val restoredNotificationsPresenter: RestoredNotificationsPresenter

	val removedCarPresenter: RemovedCarPresenter

	val invalidatePolicyPresenter: InvalidatePolicyPresenter

	val errorDialogPresenter: ErrorDialogPresenter

	val disableNotificationsPresenter: DisableNotificationsPresenter

	val galmelorInfoPresenter: GalmelorInfoPresenter

	/**
	 * Kept next to apiService, which holds a TaxesLoader; callers pick the member by its declared
	 * type.
	 */
	val httpClientHolder: HttpClientHolder

	val apiService: TaxesLoader

	val chooseCarPresenter: ChooseCarPresenter

	val chooseCarBrandPresenter: ChooseCarBrandPresenter

	val chooseCarModelPresenter: ChooseCarModelPresenter

	val chooseCarYearPresenter: ChooseCarYearPresenter

	val chooseCarEnginePowerPresenter: ChooseCarEnginePowerPresenter

	val policyFormPresenter: PolicyFormPresenter

	val policyFormCarPresenter: PolicyFormCarPresenter

	val policyLandingPresenter: PolicyLandingPresenter

	val addPolicyCarPresenter: AddPolicyFormCarPresenter

	val chooseNamePresenter: ChooseNamePresenter

	val policyFormDriversPresenter: PolicyFormDriversPresenter

	val policyFormOwnerPresenter: PolicyFormOwnerPresenter

	val policyFormCheckDataPresenter: PolicyFormCheckDataPresenter

	val policyFormConfirmationPresenter: PolicyFormConfirmationPresenter

	val policyOffersPresenter: PolicyOffersPresenter

	val policyVerificationPresenter: PolicyVerificationPresenter

	val chooseAddressPresenter: ChooseAddressPresenter

	val invalidVehiclePlatePresenter: InvalidVehiclePlatePresenter

	val addZalreToBottomPresenter: AddZalreToBottomPresenter

	val restoreCarPresenter: RestoreCarPresenter

	val passportIsDlErrorPresenter: PassportIsDlErrorPresenter

	val geFinesPreloadPresenter: FinesPreloadPresenter

	val policyAddingPresenter: PolicyAddingPresenter

	val policyEditingPresenter: PolicyEditingPresenter

	val finesRegistrationPresenter: FinesRegistrationPresenter

	val afterRegistrationPresenter: AfterRegistrationPresenter

	val prepayPresenter: PrepayPresenter

	val selectPayMethodPresenter: SelectPayMethodPresenter

	val selectSbpBankPresenter: SelectSbpBankPresenter

	val confirmBigSumPaymentPresenter: ConfirmBigSumPaymentPresenter

	val paymentGooglePresenter: PaymentGooglePresenter

	val profilePresenter: ProfilePresenter

	val userTransferPresenter: UserTransferPresenter

	val addOrganizationPresenter: AddOrganizationPresenter

	val addManualOrganizationPresenter: AddManualOrganizationPresenter

	val profileInnPresenter: ProfileInnPresenter

	val addInnPresenter: AddInnPresenter

	val addSnilsPresenter: AddSnilsPresenter

	val profileSnilsPresenter: ProfileSnilsPresenter

	val addPsspPresenter: AddPassportPresenter

	val profilePsspPresenter: ProfilePassportPresenter

	val addStsPresenter: AddStsPresenter

	val showHiddenInnsPresenter: ShowHiddenInnsPresenter

	val addingPresenter: AddingPresenter

	val feedPresenter: FeedPresenter

	val nativePaymentInfoPresenter: NativePaymentInfoPresenter

	val offersPresenter: OffersPresenter

	val galmelorCarInfoPresenter: GalmelorCarInfoPresenter

	/**
	 * The type argument ties this presenter to PayByUinView; any screen that attaches to it must
	 * implement that view, and changing the view type means changing this declaration as well.
	 */
	val payByUinPresenter: PayByUinPresenter<PayByUinView>

	val payByUinFindPresenter: PayByUinFindPresenter

	val registrationByUinPresenter: RegistrationByUinPresenter

	val addByUinPresenter: AddByUinPresenter

	val receiptPresenter: ReceiptPresenter

	val taxesPresenter: TaxesPresenter

	val taxesListPresenter: TaxesListPresenter

	val taxesPagerPresenter: TaxesPagerPresenter

	val moveToPaidTaxPresenter: MoveToPaidTaxPresenter

	val addTaxedocsPresenter: AddFenveNixPresenter

	val profileCommonDocumentPresenter: ProfileCommonDocumentPresenter

	val addOnlyStsPresenter: AddOnlyStsPresenter

	val addOnlyGrzPresenter: AddOnlyGrzPresenter

	val taxesWelcomeTabPresenter: TaxesWelcomeTabPresenter

	val taxDetailsPresenter: TaxDetailsPresenter

	val payPolicyPresenter: PayPolicyPresenter

	val soltaZoPresenter: SoltaZoPresenter

	val aboutTaxStatusPresenter: AboutTaxStatusPresenter

	val soltaZoInfoPresenter: SoltaZoInfoPresenter

	val profileTransportPresenter: ProfileTransportPresenter

	val profileDcPresenter: ProfileDcPresenter

	val profileStsPresenter: ProfileStsPresenter

	val profilePtsPresenter: ProfilePtsPresenter

	val profileBankCardPresenter: ProfileBankCardPresenter

	/**
	 * Exposes the TransportBottomMenuPresenter under the name bddBottomPresenter.
	 */
	val bddBottomPresenter: TransportBottomMenuPresenter

	val attachStsToOrganizationPresenter: AttachStsToOrganizationPresenter

	val addressPresenter: AddressPresenter

	val chooseModelPresenter: ChooseModelPresenter

	val galmelorMainPresenter: GalmelorMainPresenter

	val galmelorPolicyInfoPresenter: GalmelorPolicyInfoPresenter

	val showPolicyPresenter: ShowPolicyPresenter

	val addGalmelorPolicyPresenter: AddGalmelorPolicyPresenter

	val galmelorNotificationsPresenter: GalmelorNotificationsPresenter

	/**
	 * beSourceE, beSourceC and beSourceA give the push logger, notifier and handler; keep the
	 * letter-to-type pairing as declared, because callers choose among them by these names.
	 */
	val beSourceE: PushEventLogger

	val beSourceC: PushNotifier

	val beSourceA: PushHandler

	val notificationPresenter: SettingsNotificationPresenter

	val settingsAutoPaymentPresenter: SettingsAutoPaymentPresenter

	val settingsAutoPaymentRegistrationPresenter: SettingsAutoPaymentRegistrationPresenter

	val settingsAutoPaymentDetailsPresenter: SettingsAutoPaymentDetailsPresenter

	val settingsUserTransferPresenter: SettingsUserTransferPresenter

	val finesListPresenter: FinesListPresenter

	val storiesPresenter: FullscreenStoriesPresenter

	val collectEmailPresenter: CollectEmailPresenter

	/**
	 * Typed as MapAndPhotosHolder and reached through storageHelper.
	 */
	val storageHelper: MapAndPhotosHolder

	val fullscreenStoryPresenter: FullscreenStoryPresenter

	val mainPresenter: MainPresenter

	val mapPresenter: MapPresenter

	val paymentSbpPresenter: PaymentSbpPresenter

	val paymentSuccessPresenter: PaymentSuccessPresenter

	val paymentPreSuccessPresenter: PaymentPreSuccessPresenter

	val paymentErrorPresenter: PaymentErrorPresenter

	val pagerPresenter: PayByUinPagerPresenter

	val qrScanPresenter: PayByUinQrScanPresenter

	val nativePaymentPresenter: NativePaymentPresenter

	val infoPresenter: InfoPresenter

	val partialFineInfoPresenter: PartialFineInfoPresenter

	val paymentWebPresenter: PaymentWebPresenter

	val fullscreenAddDlPopupPresenter: FullscreenAddDlPopupPresenter

	val simplePopupPresenter: SimplePopupPresenter

	val zenneRoPresenter: ZenneRoPresenter

	val deepLinkPresenter: DeepLinkPresenter

	val finesPagerPresenter: FinesPagerPresenter

	val communalPresenter: CommunalPresenter

	val communalThanksPresenter: CommunalThanksPresenter

	val registrationPresenter: RegistrationPresenter

	val welcomePresenter: WelcomePresenter

	val galmelorMainActivityPresenter: GalmelorMainActivityPresenter

	val helpPresenter: HelpPresenter

	val policyCalculationsPresenter: PolicyCalculationsPresenter

	val splashPresenter: SplashPresenter

	/**
	 * CustomBottomDialogPresenter is exposed under the name messageBottomDialogWrapPresenter.
	 */
	val messageBottomDialogWrapPresenter: CustomBottomDialogPresenter

	val profileOrganizationPresenter: ProfileOrganizationPresenter

	val documentPresenter: DocumentPresenter

	val supportManagerPresenter: SupportManagerPresenter

	/**
	 * FeatureManager appears only here, beside the presenters rather than with the other managers,
	 * so search by type when looking for it.
	 */
	val featureManager: FeatureManager

	val addGrzGalmelorPresenter: AddGrzGalmelorPresenter

	val profileDlPresenter: ProfileDlPresenter

	val getOrganizationByCarPresenter: GetOrganizationByCarPresenter

	val profileBottomAddingPresenter: ProfileBottomAddingPresenter

	/**
	 * Builds the component. The only outside value it takes is a Context, so anything else the
	 * component exposes has to be produced from that context or from the component itself.
	 */
	interface Builder {
		/**
		 * Returns the builder so calls can be chained before build(). Calling it again before
		 * build() passes another Context to the same builder.
		 */
		fun withContext(context: Context): AppComponent.Builder

		/**
		 * Produces the finished component with every property above available. It takes no
		 * arguments, so withContext is the only way to give the component its Context.
		 */
		fun build(): AppComponent
	}
}
