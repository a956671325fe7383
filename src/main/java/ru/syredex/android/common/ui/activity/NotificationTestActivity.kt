/*
 * Loads every stored fine and tax in the background and, once both lists are in memory, wires the
 * screen's buttons so that each tap sends a test notification through PushTestHelper. onCreate
 * zips the two database queries, maps their rows to entities on the io scheduler and delivers the
 * pair on the main thread, where the list fields are filled and only then are the click listeners
 * bound. Until that pair arrives the buttons have no click listeners, and if either query fails
 * the error goes to ignoreThrowable and the listeners are never bound. Data-driven buttons read
 * the cached lists, while the rest send fixed link strings.
 */
package ru.syredex.android.common.ui.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.push.PushTestHelper
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Tax
import ru.rosinsurances.android.R
import app.util.tax.toTaxes
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import rx.android.AndroidSchedulers
import app.util.ignoreThrowable

class NotificationTestActivity : AppCompatActivity(R.layout.activity_notification_test) {

    /**
     * Read from the App singleton when the activity instance is constructed, before onCreate runs.
     */
    private val database = App.instance.database

    /**
     * Holds every fine from fineDao; stays empty until the zipped load in onCreate succeeds, and
     * is replaced once there.
     */
    private var fines: List<Fine> = emptyList()
    private var closedFines: List<Fine> = emptyList()
    /**
     * Holds every stored tax after toTaxes conversion; empty until the load completes.
     */
    private var taxes: List<Tax> = emptyList()

    private fun openAddInn() {
        PushTestHelper.sendAddInnReminder()
    }

    /**
     * Sends the first loaded fine; with an empty list, nothing is sent.
     */
    private fun showFirstFine() {
        fines.firstOrNull()?.let { PushTestHelper.sendNewFine(it) }
    }

    private fun showFines() {
        // take(3) sends at most the first three fines in stored order, so five fines yield three
        // and one fine yields a one-element list; with no fines an empty list is passed on.
        PushTestHelper.sendFinesSummary(fines.take(3))
    }

    /**
     * Sends the first loaded tax; with an empty list, nothing is sent, as with showFirstFine.
     */
    private fun showFirstTax() {
        taxes.firstOrNull()?.let { PushTestHelper.sendTaxDebt(it) }
    }

    private fun showUnpaidTaxes() {
        // Filters before limiting, so with eight taxes of which six are NOT_PAID, the first five
        // unpaid ones in list order are sent and the sixth is dropped.
        PushTestHelper.sendTaxesSummary(taxes.filter { it.status == Tax.Status.NOT_PAID }.take(5))
    }

    private fun openSyredexSite() {
        PushTestHelper.sendLinkNotification("https://site.example/")
    }

    /**
     * Called only from the load callback, so every handler below that reads fines or taxes sees
     * the loaded lists rather than the initial empty ones.
     */
    private fun bindClickListeners() {
        findViewById<View>(R.id.notification_new).setOnClickListener { showFirstFine() }
        findViewById<View>(R.id.notification_new_mult).setOnClickListener { showFines() }
        findViewById<View>(R.id.notification_web_link).setOnClickListener { openSyredexSite() }
        findViewById<View>(R.id.notification_add_inn).setOnClickListener { openAddInn() }
        findViewById<View>(R.id.notification_new_tax).setOnClickListener { showFirstTax() }
        findViewById<View>(R.id.notification_new_taxes).setOnClickListener { showUnpaidTaxes() }
        // From here on each button sends a fixed link string and does not depend on the loaded
        // lists.
        findViewById<View>(R.id.RostaxesTaxList).setOnClickListener {
            PushTestHelper.sendLinkNotification("https://links.example/f4rm/f8c2976c")
        }
        findViewById<View>(R.id.RostaxesTaxListInn).setOnClickListener {
            PushTestHelper.sendLinkNotification("https://links.example/f4rm?pid=TestMediaSource&af_dp=exampleapp%3A%2F%2Fapp%2Ftaxlist%2Finn%3Finn_id%3D3146876&af_web_dp=https%3A%2F%2Fsite.example%2F")
        }
        findViewById<View>(R.id.RostaxesTaxDetails).setOnClickListener {
            PushTestHelper.sendLinkNotification("https://links.example/f4rm?pid=TestMediaSource&af_dp=exampleapp%3A%2F%2Fapp%2Ftaxlist%2Ftax%3Ftax_id%3D8544108&af_web_dp=https%3A%2F%2Fsite.example%2F")
        }
        findViewById<View>(R.id.RostaxesTaxDetailsPrepay).setOnClickListener {
            PushTestHelper.sendLinkNotification("https://links.example/f4rm?pid=TestMediaSource&af_dp=exampleapp%3A%2F%2Fapp%2Ftaxlist%2Ftax%2Fprepay%3Ftax_id%3D8544108&af_web_dp=https%3A%2F%2Fsite.example%2F")
        }
        findViewById<View>(R.id.RostaxesTaxListInnPrepay).setOnClickListener {
            PushTestHelper.sendLinkNotification("https://links.example/f4rm?pid=TestMediaSource&af_dp=exampleapp%3A%2F%2Fapp%2Ftaxlist%2Finn%2Fprepay%3Finn_id%3D3146876&af_web_dp=https%3A%2F%2Fsite.example%2F")
        }
        findViewById<View>(R.id.RostaxesTalveVik).setOnClickListener {
            PushTestHelper.sendLinkNotification("https://links.example/f4rm/c317dd7d")
        }
        findViewById<View>(R.id.RostaxesServices).setOnClickListener {
            PushTestHelper.sendLinkNotification("https://links.example/f4rm/b49b1f4e")
        }
        findViewById<View>(R.id.RostaxesServicesPayByOrder).setOnClickListener {
            PushTestHelper.sendLinkNotification("https://links.example/f4rm/1eda2a5f")
        }
        findViewById<View>(R.id.RostaxesServicesSearchInn).setOnClickListener {
            PushTestHelper.sendLinkNotification("https://links.example/f4rm/d74365")
        }
        findViewById<View>(R.id.RostaxesProfile).setOnClickListener {
            PushTestHelper.sendLinkNotification("https://links.example/f4rm/6fcd4bc9")
        }
        findViewById<View>(R.id.RostaxesProfileAddSts).setOnClickListener {
            PushTestHelper.sendLinkNotification("https://links.example/f4rm/f5a5aa7c")
        }
        findViewById<View>(R.id.RostaxesProfileAddDl).setOnClickListener {
            PushTestHelper.sendLinkNotification("https://links.example/f4rm/b1b1e716")
        }
        findViewById<View>(R.id.RostaxesProfileAddInn).setOnClickListener {
            PushTestHelper.sendLinkNotification("https://links.example/f4rm/739352f4")
        }
        findViewById<View>(R.id.RostaxesHelp).setOnClickListener {
            PushTestHelper.sendLinkNotification("https://links.example/f4rm/d943f5e1")
        }
        findViewById<View>(R.id.RostaxesRegistration).setOnClickListener {
            // Unlike the neighbouring buttons, this passes a custom-scheme URI directly instead of
            // an https link.
            PushTestHelper.sendLinkNotification("exampleapp://app/registration")
        }
        findViewById<View>(R.id.SyredexServices).setOnClickListener {
            PushTestHelper.sendLinkNotification("https://links.example/sxhn/e17e0e56")
        }
        findViewById<View>(R.id.SyredexProfile).setOnClickListener {
            PushTestHelper.sendLinkNotification("https://links.example/sxhn/265e53fb")
        }
    }

    companion object

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // zip waits for both Singles and emits one Pair, first holding the fines and second the
        // taxes; a failure in either query skips the success branch entirely.
        Singles.zip(
            database.fineDao().getAll().map { it.map { it.toFine() } },
            database.taxDao().getAll().map { it.toTaxes() }
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                fines = result.first
                // Keeps only fines whose fineStatus equals exactly "closed"; the comparison is
                // case-sensitive.
                closedFines = result.first.filter { it.fineStatus == "closed" }
                taxes = result.second
                // Runs after all three fields are assigned, so no listener can fire against
                // half-loaded state.
                bindClickListeners()
            }, { t -> ignoreThrowable(t) })
    }
}
