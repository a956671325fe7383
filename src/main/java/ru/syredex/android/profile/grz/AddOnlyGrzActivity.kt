/*
 * Screen that hosts AddOnlyGrzFragment in its container. createIntent packs a transport id, an
 * optional fine or order id and an optional sort type into extras through createArgs, and
 * onBindingReady reads them back by the same keys to build the fragment.
 */
package ru.syredex.android.profile.grz

import app.ui.fines.AddOnlyGrzFragment

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.commit

import ui.base.BaseBindingActivity

import app.binding.FragmentContainerBinding

import app.fines2.SortType

import ru.rosinsurances.android.R

import app.util.requireNonNullOrThrow

class AddOnlyGrzActivity : BaseBindingActivity<FragmentContainerBinding>() {

    companion object {
        /**
         * SortType is stored as its value string; a null id or type is put as a null entry.
         */
        fun createArgs(transportId: Long, id: Long?, offenceType: SortType?): Bundle {
            return bundleOf(
                "argument_transport_id" to transportId,
                "argument_fine_or_order_id" to id,
                "argument_type" to offenceType?.value
            )
        }

        fun createIntent(
            context: Context,
            transportId: Long,
            id: Long? = null,
            offenceType: SortType? = null
        ): Intent {
            return Intent(context, AddOnlyGrzActivity::class.java).apply {
                putExtras(createArgs(transportId, id, offenceType))
            }
        }
    }

    override fun onBindingReady(savedInstanceState: Bundle?) {
        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                val fragment = AddOnlyGrzFragment.create(
                    transportId = intent.extras?.getLong("argument_transport_id").requireNonNullOrThrow(),
                    fineOrOrderId = intent.extras?.getLong("argument_fine_or_order_id"),
                    type = intent.extras?.getString("argument_type")
                )
                add(R.id.flContainer, fragment)
            }
        }
    }

    override fun createBinding() = FragmentContainerBinding.inflate(layoutInflater)
}
