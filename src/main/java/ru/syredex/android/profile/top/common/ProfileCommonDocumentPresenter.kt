/*
 * Turns the extras of a profile document Intent into the editor fragment for that type, logs an
 * analytics event for the opened editor and asks the view to show the fragment. arguments must be
 * set before the view first attaches, when notification extras are handed off, and before
 * loadDocument runs. The companion keys are also used by ProfileCommonDocumentActivity's Intent
 * builders, so both sides must change together.
 */
package ru.syredex.android.profile.top.common

import android.os.Bundle
import basefragment.BaseBackFragment
import app.fragment.FragmentView
import app.models.ChargeType
import app.cards.ProfileBankCardFragment
import app.profile.ProfileDcFragment
import app.profile2.ProfileDlFragment
import app.inn.view.ProfileInnFragment
import app.talvevik.view.OrganizationFragment
import app.policy.photo.PolicyEditFragment
import passport.view.PassportFragment
import pts.view.PtsFragment
import app.profile.snils.SnilsFragment
import app.sts.StsFragment
import app.profile.view.TransportFragment
import app.push.PushEventLogger
import app.push.PushNotifier
import app.util.handleNotificationExtras
import analytics2.EventTracker
import cards.DocumentType
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.rosinsurances.android.R

class ProfileCommonDocumentPresenter(
    private val notificationModel: PushEventLogger,
    private val notificationHelper: PushNotifier,
    private val analyticsManager: EventTracker
) : BasePresenter<FragmentView>() {

    lateinit var arguments: Bundle

    fun loadDocument() {
        // A missing key gives -1; a missing type throws below, while a missing id is passed on to
        // the fragment as -1.
        val typeValue = arguments.getInt(ARGUMENT_DOCUMENT_TYPE, -1)
        val userDocId = arguments.getLong(ARGUMENT_DOCUMENT_ID, -1L)
        val userParentId = arguments.getLong(ARGUMENT_PARENT_DOCUMENT_ID, -1L)
        // Null when the key is absent; only the BANK_CARD branch uses it.
        val bankCard =
            arguments.getParcelable<PaymentRecurringInfoResponse.BankCard>(ARGUMENT_BANK_CARD)
        if (typeValue == -1) throw IllegalArgumentException()
        // Turns the stored int back into the enum that the Intent builders wrote with type.value.
        val type = DocumentType.fromValue(typeValue)
        // Types whose branch sets no event of their own (TRANSPORT, PTS, DC, GALMELOR) log this one.
        var screenEditNameId = R.string.event_profile_edit_sts_screen

        // The when is an expression over the enum with no else branch, so adding a DocumentType
        // constant stops compilation until a branch is added here.
        val fragment: BaseBackFragment = when (type) {
            DocumentType.TRANSPORT -> {
                val debtType = arguments.getParcelable<ChargeType>(ARGUMENT_DEBT_TYPE)
                // A missing from-screen falls back to OTHER, while a missing debt type stays null.
                val fromScreen = arguments.getParcelable<ProfileCommonDocumentActivity.FromScreen>(
                    ARGUMENT_FROM_SCREEN
                ) ?: ProfileCommonDocumentActivity.FromScreen.OTHER
                val showAddGalmelorDialog = arguments.getBoolean(ARGUMENT_SHOW_ADD_GALMELOR_DIALOG, false)
                TransportFragment.createInstance(userDocId, debtType, fromScreen, showAddGalmelorDialog)
            }
            DocumentType.PTS -> {
                // Child editors get both ids; an intent from createChildDocumentIntent leaves
                // userDocId at -1 and sets the parent id.
                PtsFragment.newInstance(userParentId, userDocId)
            }
            DocumentType.DC -> {
                ProfileDcFragment.newInstance(userParentId, userDocId)
            }
            DocumentType.STS -> {
                screenEditNameId = R.string.event_profile_edit_sts_screen
                StsFragment.newInstance(userParentId, userDocId)
            }
            DocumentType.GALMELOR -> {
                PolicyEditFragment.newInstance(userDocId)
            }
            DocumentType.INN -> {
                screenEditNameId = R.string.event_profile_edit_inn_screen
                ProfileInnFragment.newInstance(userDocId)
            }
            DocumentType.DL -> {
                screenEditNameId = R.string.event_profile_edit_dl_screen
                ProfileDlFragment.newInstance(userDocId)
            }
            DocumentType.ORGANIZATION -> {
                screenEditNameId = R.string.event_profile_edit_organization_screen
                OrganizationFragment.newInstance(userDocId)
            }
            DocumentType.PASSPORT -> {
                screenEditNameId = R.string.event_profile_edit_passport_screen
                PassportFragment.create(userDocId)
            }
            DocumentType.SNILS -> {
                screenEditNameId = R.string.event_profile_edit_snils_screen
                SnilsFragment.newInstance(userDocId)
            }
            DocumentType.BANK_CARD -> {
                screenEditNameId = R.string.event_profile_edit_bank_card
                // bankCard may be null here if the intent did not carry one.
                ProfileBankCardFragment.newInstance(bankCard)
            }
        }
        // Logged on each loadDocument call, before the fragment is shown.
        analyticsManager.trackEvent(screenEditNameId)
        viewState.showFragment(fragment)
    }

    override fun onFirstViewAttach() {
        arguments.handleNotificationExtras(notificationModel, notificationHelper)
    }

    companion object {
        const val ARGUMENT_DOCUMENT_TYPE = "argument_document_type"
        const val ARGUMENT_DOCUMENT_ID = "argument_document_id"
        const val ARGUMENT_PARENT_DOCUMENT_ID = "argument_parent_document_id"
        const val ARGUMENT_BANK_CARD = "bank_card"
        const val ARGUMENT_DEBT_TYPE = "argument_debt_type"
        const val ARGUMENT_FROM_SCREEN = "argument_from_screen"
        const val ARGUMENT_SHOW_ADD_GALMELOR_DIALOG = "argument_show_add_galmelor_dialog"
        const val EXTRA_NOTIFICATION_ID = "EXTRA_NOTIFICATION_ID"
        const val EXTRA_NOTIFICATION_TRACKING_ID = "EXTRA_NOTIFICATION_TRACKING_ID"
    }
}
