/*
 * Hosts the fine map in one container. createIntent stores the fine under "extra_fine", and
 * onCreate passes every intent extra as arguments to MapFragment, where the presenter reads them
 * back.
 */
package ru.syredex.android.fines.details.map

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.add
import androidx.fragment.app.commit
import app.fines.map.MapFragment
import ru.syredex.android.common.entities.Fine
import ru.rosinsurances.android.R

/**
 * Экран карты с местом совершения штрафа.
 */
class MapActivity : AppCompatActivity(R.layout.activity_container) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, so adding again would stack a second fragment.
        if (savedInstanceState == null) {
            with(supportFragmentManager) {
                commit {
                    add<MapFragment>(R.id.flContainer, args = intent.extras)
                }
            }
        }
    }

    companion object IntentFactory {

        fun createIntent(context: Context, fine: Fine): Intent {
            return Intent(context, MapActivity::class.java).apply {
                putExtra("extra_fine", fine)
            }
        }
    }
}
