/*
 * Shows a confirmation screen that marks one fine or order as paid. createIntent packs the record
 * id and the type value into extras, and onCreate reads the type back to choose the toolbar title
 * and body texts and to look up the repository. A tap on the bottom bar logs an event, runs the
 * matching repository call off the main thread behind a loading dialog, then either opens
 * ZenneRoActivity for the same id or shows an error. The pending request is held in a
 * CompositeDisposable that onDestroy disposes.
 */
package ru.syredex.android.fines

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import analytics2.EventTracker
import app.loading.LoadingDialog
import app.util.ErrorHelper
import io.reactivex.Completable
import rx.android.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers
import app.fines2.FinesRepository
import app.fines2.SortType as OffenceType
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Error
import ru.syredex.android.common.network.InternalServerException
import ru.syredex.android.fines.details.ZenneRoActivity
import ru.rosinsurances.android.R

class MoveToPaidActivity : AppCompatActivity(R.layout.activity_move_to_paid) {

    companion object Launcher {

        /**
         * The type is passed as its string value, and onCreate maps it back with fromValue.
         */
        fun createIntent(context: Context, id: Long, type: OffenceType): Intent {
            return Intent(context, MoveToPaidActivity::class.java)
                .putExtra("id", id)
                .putExtra("type", type.value)
        }
    }

    private lateinit var finesModel: FinesRepository
    /**
     * This stays FINE until onCreate reads the "type" extra.
     */
    private var offenceType: OffenceType = OffenceType.FINE
    private val disposables: CompositeDisposable = CompositeDisposable()

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    /**
     * The repository call runs on the io scheduler, and its callbacks are delivered on the main
     * thread so they can touch dialogs and start activities.
     */
    private fun onPayClick(v: View) {
        logMoveToPaidClick()

        disposables.add(
            loadDetails()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableCompletableObserver() {

                    // The dialog appears when the subscription starts, and both terminal callbacks
                    // dismiss it.
                    override fun onStart() {
                        LoadingDialog.show(supportFragmentManager)
                    }

                    override fun onError(throwable: Throwable) {
                        LoadingDialog.dismiss(supportFragmentManager)

                        // Only a server exception supplies a message, with a null message becoming
                        // an empty string; any other failure shows an empty Error.
                        val error = if (throwable is InternalServerException) {
                            Error(0, throwable.error.errorMessage ?: "")
                        } else {
                            Error.createEmpty()
                        }

                        ErrorHelper.showError(this@MoveToPaidActivity, error)
                    }

                    override fun onComplete() {
                        LoadingDialog.dismiss(supportFragmentManager)
                        // The id is read again from the extra, falling back to 0 if it is missing,
                        // and CLEAR_TOP lets an existing ZenneRoActivity instance in the task be
                        // reused.
                        startActivity(
                            ZenneRoActivity.createIntent(
                                this@MoveToPaidActivity,
                                intent.getLongExtra("id", 0L),
                                offenceType
                            ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        )
                    }
                })
        )
    }

    /**
     * Any type other than FINE takes the order endpoint.
     */
    private fun loadDetails(): Completable = if (offenceType == OffenceType.FINE) {
        finesModel.moveFineToPaid(intent.getLongExtra("id", 0L))
    } else {
        finesModel.moveOrderToPaid(intent.getLongExtra("id", 0L))
    }

    private fun logMoveToPaidClick() {
        App.appComponent().eventTracker().emit(R.string.event_move_to_paid_click)
    }

    private fun logZenneRoShown() {
        App.appComponent().eventTracker().emit(
            R.string.event_fine_details_move_to_paid_screen
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing "type" extra falls back to FINE.
        offenceType = OffenceType.fromValue(intent.getStringExtra("type") ?: OffenceType.FINE.value)

        finesModel = App.appComponent().finesRepository()

        val activityToolbar: Toolbar = findViewById(R.id.app_toolbar)
        activityToolbar.setNavigationOnClickListener { onBackClick(it) }

        activityToolbar.setTitle(
            if (offenceType == OffenceType.FINE) {
                R.string.move_to_paid_title
            } else {
                R.string.move_order_to_paid_title
            }
        )

        // Only ORDER replaces these texts; a fine keeps the texts defined in the layout.
        if (offenceType == OffenceType.ORDER) {
            findViewById<TextView>(R.id.tvTitle).setText(R.string.move_order_to_paid_msg_title)
            findViewById<TextView>(R.id.tvSubtitle).setText(R.string.move_order_to_paid_msg_1)
            findViewById<TextView>(R.id.tvDescription).setText(R.string.move_order_to_paid_msg_desc)
            findViewById<TextView>(R.id.tvInfo).setText(R.string.move_order_to_paid_msg_2)
        }

        val bottomBar: View = findViewById(R.id.bottomBar)
        bottomBar.setOnClickListener { onPayClick(it) }

        // This runs on every onCreate, so the event is logged again when the activity is
        // recreated.
        logZenneRoShown()
    }

    override fun onDestroy() {
        // Disposing cancels an in-flight request, so its callbacks do not run against a destroyed
        // activity.
        disposables.dispose()
        super.onDestroy()
    }
}
