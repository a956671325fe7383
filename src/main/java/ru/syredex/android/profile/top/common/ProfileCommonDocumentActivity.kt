/*
 * Hosts one profile document editor. The companion factory methods build Intents that carry the
 * document type, ids and extra flags, and the activity gives those extras to a presenter taken
 * from the app component. That presenter picks the fragment that showFragment puts in the
 * container. FromScreen records which screen opened a transport and travels in the Intent as a
 * Parcelable.
 */
package ru.syredex.android.profile.top.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.fragment.FragmentView
import app.models.ChargeType
import cards.DocumentType
import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.syredex.android.profile.top.common.ProfileCommonDocumentPresenter.Companion.ARGUMENT_BANK_CARD
import ru.syredex.android.profile.top.common.ProfileCommonDocumentPresenter.Companion.ARGUMENT_DEBT_TYPE
import ru.syredex.android.profile.top.common.ProfileCommonDocumentPresenter.Companion.ARGUMENT_DOCUMENT_ID
import ru.syredex.android.profile.top.common.ProfileCommonDocumentPresenter.Companion.ARGUMENT_DOCUMENT_TYPE
import ru.syredex.android.profile.top.common.ProfileCommonDocumentPresenter.Companion.ARGUMENT_FROM_SCREEN
import ru.syredex.android.profile.top.common.ProfileCommonDocumentPresenter.Companion.ARGUMENT_PARENT_DOCUMENT_ID
import ru.syredex.android.profile.top.common.ProfileCommonDocumentPresenter.Companion.ARGUMENT_SHOW_ADD_GALMELOR_DIALOG
import ru.syredex.android.profile.top.common.ProfileCommonDocumentPresenter.Companion.EXTRA_NOTIFICATION_ID
import ru.syredex.android.profile.top.common.ProfileCommonDocumentPresenter.Companion.EXTRA_NOTIFICATION_TRACKING_ID
import ru.rosinsurances.android.R

class ProfileCommonDocumentActivity : MvpAppCompatActivity(R.layout.activity_profile_editing),
    FragmentView {

    /**
     * The presenter is built through the app component; with no extras, arguments fall back to
     * Bundle.EMPTY, which loadDocument then rejects because it lacks a type.
     */
    private val presenter by moxyPresenter {
        App.component().profileCommonDocumentPresenter().apply {
            arguments = intent?.extras ?: Bundle.EMPTY
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null state means the fragment manager restored the editor, and loading again would
        // replace it with a new instance.
        if (savedInstanceState == null) {
            presenter.loadDocument()
        }
    }

    override fun showFragment(fragment: Fragment) {
        // replace removes whatever is in flContainer first, so only one editor is shown at a time.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flContainer, fragment)
            .commit()
    }

    enum class FromScreen: Parcelable {
        UIN,
        FINE_DETAILS,
        OTHER;

        override fun describeContents() = 0
        /**
         * Only the name is written, and createFromParcel reads it back with valueOf, which throws
         * for a name that has no matching constant.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<FromScreen> {
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<FromScreen>(size)
        }
    }

    companion object {

        fun createDocumentIntent(
            context: Context,
            type: DocumentType,
            userDocId: Long
        ) = Intent(context, ProfileCommonDocumentActivity::class.java).apply {
            putExtra(ARGUMENT_DOCUMENT_TYPE, type.value)
            putExtra(ARGUMENT_DOCUMENT_ID, userDocId)
        }

        /**
         * The id goes under the parent key, and the document id is left at the presenter's -1
         * default; the PTS, DC and STS editors receive it as their parent id.
         */
        fun createChildDocumentIntent(
            context: Context,
            type: DocumentType,
            userDocId: Long
        ) = Intent(context, ProfileCommonDocumentActivity::class.java).apply {
            putExtra(ARGUMENT_DOCUMENT_TYPE, type.value)
            putExtra(ARGUMENT_PARENT_DOCUMENT_ID, userDocId)
        }

        /**
         * Adds the notification id and tracking id, which the presenter hands to
         * handleNotificationExtras on first attach.
         */
        fun createChildNotificationIntent(
            context: Context,
            type: DocumentType,
            userDocId: Long,
            notificationId: Int,
            trackingId: String
        ) = createChildDocumentIntent(context, type, userDocId).apply {
            putExtra(EXTRA_NOTIFICATION_ID, notificationId)
            putExtra(EXTRA_NOTIFICATION_TRACKING_ID, trackingId)
        }

        /**
         * Sets the flag that the TRANSPORT branch passes to TransportFragment as
         * showAddGalmelorDialog.
         */
        fun createGalmelorIntent(
            context: Context,
            type: DocumentType,
            userTransportId: Long
        ) = createDocumentIntent(context, type, userTransportId).apply {
            putExtra(ARGUMENT_SHOW_ADD_GALMELOR_DIALOG, true)
        }

        fun createGalmelorNotificationIntent(
            context: Context,
            type: DocumentType,
            userTransportId: Long,
            notificationId: Int,
            trackingId: String
        ) = createGalmelorIntent(context, type, userTransportId).apply {
            putExtra(ARGUMENT_SHOW_ADD_GALMELOR_DIALOG, true)
            putExtra(EXTRA_NOTIFICATION_ID, notificationId)
            putExtra(EXTRA_NOTIFICATION_TRACKING_ID, trackingId)
        }

        /**
         * Carries no document id; the card is passed as a Parcelable, and the presenter hands it
         * to ProfileBankCardFragment.
         */
        fun createBankCardIntent(
            context: Context,
            type: DocumentType,
            bankCard: PaymentRecurringInfoResponse.BankCard
        ) = Intent(context, ProfileCommonDocumentActivity::class.java).apply {
            putExtra(ARGUMENT_DOCUMENT_TYPE, type.value)
            putExtra(ARGUMENT_BANK_CARD, bankCard)
        }

        fun createFineNotificationIntent(
            context: Context,
            type: DocumentType,
            userDocId: Long,
            notificationId: Int,
            trackingId: String
        ) = createDocumentIntent(context, type, userDocId).apply {
            putExtra(EXTRA_NOTIFICATION_ID, notificationId)
            putExtra(EXTRA_NOTIFICATION_TRACKING_ID, trackingId)
        }

        fun createFineIntent(
            context: Context,
            type: DocumentType,
            userTransportId: Long
        ) = createDocumentIntent(context, type, userTransportId).apply {
            // The casts select the Parcelable overload of putExtra, so that getParcelable in the
            // presenter can read the values back.
            putExtra(ARGUMENT_DEBT_TYPE, ChargeType.FINE as Parcelable)
            putExtra(ARGUMENT_FROM_SCREEN, FromScreen.FINE_DETAILS as Parcelable)
        }

        fun createDebtIntent(
            context: Context,
            type: DocumentType,
            userTransportId: Long,
            debtType: ChargeType?
        ) = createDocumentIntent(context, type, userTransportId).apply {
            // A null debtType is stored as null, and the TRANSPORT branch then gets a null debt
            // type.
            putExtra(ARGUMENT_DEBT_TYPE, debtType as Parcelable?)
            putExtra(ARGUMENT_FROM_SCREEN, FromScreen.UIN as Parcelable)
        }
    }
}
