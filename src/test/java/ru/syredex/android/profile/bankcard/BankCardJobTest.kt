/*
 * Tests that a saved bank card can be deleted from the card screen. The test signs in, puts one
 * card map into the signed-in user's "cards" list on the stub server, and opens
 * ProfileCommonDocumentActivity with a BankCard built from the same values. It waits for the
 * masked number to show, presses the toolbar's first menu item and confirms the dialog. The check
 * is on that same list object, which must end empty, and the screen must be finishing.
 */
package ru.syredex.android.profile.bankcard

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.rosinsurances.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.payment.AppJobTest
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import cards.DocumentType
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity

/** A saved bank card is shown and, once deletion is confirmed, the stand-in no longer lists it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class BankCardJobTest : AppJobTest() {

    @Test
    fun aSavedCardIsDeleted() {
        signIn()
        // getOrPut creates and stores the list when the user has no "cards" entry yet. The seeded
        // card and the final emptiness check then work on one mutable list object held by the
        // store.
        val cards = server.store.lastUser()!!.extra.getOrPut("cards") { mutableListOf<Any?>() } as MutableList<Any?>
        cards += linkedMapOf("transaction_id" to "1500", "card" to "**** **** **** 4242", "payment_system" to "A3", "bank_name" to "")
        // The BankCard repeats the seeded map's id "1500", masked number and payment system, so
        // the screen shows the card the server holds.
        val card = PaymentRecurringInfoResponse.BankCard("1500", "**** **** **** 4242", "A3", "")
        val intent = ProfileCommonDocumentActivity.createBankCardIntent(RuntimeEnvironment.getApplication(), DocumentType.BANK_CARD, card)
        val activity = Robolectric.buildActivity(ProfileCommonDocumentActivity::class.java, intent).setup().get()
        // The screen shows only the last group of the masked number, "4242", so the wait and the
        // assert compare against that group alone.
        idleUntil { activity.findViewById<android.widget.TextView>(R.id.tvNumber)?.text == "4242" }
        assertEquals("4242", activity.findViewById<android.widget.TextView>(R.id.tvNumber).text)

        // The view with the toolbar id is a group, and its first child is the Toolbar whose menu
        // holds the item the test presses.
        val menu = (activity.findViewById<android.view.ViewGroup>(R.id.toolbar).getChildAt(0) as Toolbar).menu
        menu.performIdentifierAction(menu.getItem(0).itemId, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Both conditions must hold before moving on. The server's list empties after the request,
        // and the activity finishes after that.
        idleUntil { cards.isEmpty() && activity.isFinishing }
        assertTrue(cards.isEmpty())
        assertTrue(activity.isFinishing)
    }
}
