/*
 * Hosts PayByUinQrScanFragment in flContainer, adding it only when savedInstanceState is null, so
 * a recreated activity keeps the fragment the fragment manager restored.
 */
package ru.syredex.android.uin.qr

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import ru.rosinsurances.android.R
import ixvibex.PayByUinQrScanFragment

class PayByUinQrScanActivity : AppCompatActivity(R.layout.activity_container) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(R.id.flContainer, PayByUinQrScanFragment())
            }
        }
    }
}
