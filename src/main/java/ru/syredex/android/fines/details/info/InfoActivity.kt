/*
 * Builds the intent for a status info screen and hosts InfoFragment with the intent's extras as
 * its arguments. The type is stored under "extra_type", the key InfoPresenter.setArguments reads
 * back. The number, date and fine extras may each be null. The fragment is added only on first
 * creation, so recreation does not add a second one.
 */
package ru.syredex.android.fines.details.info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.add
import androidx.fragment.app.commit
import app.toolbar.state.InfoFragment
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.fines.details.info.InfoPresenter.InfoScreenType
import ru.rosinsurances.android.R

class InfoActivity : AppCompatActivity(R.layout.activity_container) {

    companion object {

        fun createIntent(
            context: Context,
            type: InfoScreenType,
            number: String?,
            date: String?,
            fine: Fine?
        ): Intent {
            return Intent(context, InfoActivity::class.java).apply {
                // InfoScreenType is both Parcelable and, as an enum, Serializable, so the cast
                // picks the Parcelable overload that getParcelable on the reading side expects.
                putExtra("extra_type", type as Parcelable)
                putExtra("extra_number", number)
                putExtra("extra_date", date)
                putExtra("extra_fine", fine)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add<InfoFragment>(R.id.flContainer, args = intent.extras)
            }
        }
    }
}
