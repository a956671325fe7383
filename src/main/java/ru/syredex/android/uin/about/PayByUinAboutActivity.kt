/*
 * Displays a static description screen from the layout passed to the constructor; onCreate only
 * sets the toolbar title and makes its navigation button act as back.
 */
package ru.syredex.android.uin.about

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import ru.rosinsurances.android.R

/**
 * Активити с описанием способа оплаты по УИН
 */
class PayByUinAboutActivity : AppCompatActivity(R.layout.activity_pay_by_uin_about) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(requireViewById<Toolbar>(R.id.app_toolbar)) {
            setNavigationOnClickListener(::onNavigationClick)
            setTitle(R.string.pay_by_order_about_title)
        }
    }

    private fun onNavigationClick(v: View) {
        // The clicked view is ignored, so the toolbar arrow behaves exactly like the system back
        // action.
        onBackPressed()
    }
}
