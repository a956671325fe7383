/*
 * Hosts a preload screen whose presenter decides where to navigate, either to the main screen or
 * to prepay for fines; each route starts the target activity and then finishes this one so it
 * leaves the back stack.
 */
package app.preload.view

import android.view.LayoutInflater
import android.view.ViewGroup
import basefragment.BaseViewBindingFragment
import app.binding.FragmentFinesPreloadBinding
import app.models.ChargeType
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.main.MainActivity
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.registration.inner.preload.FinesPreloadPresenter
import ru.rosinsurances.android.R

class PreloadFragment : BaseViewBindingFragment<FragmentFinesPreloadBinding>(), PreloadView {

    /**
     * Moxy keeps the presenter across configuration changes; the lambda only builds it the first
     * time.
     */
    private val presenter by moxyPresenter<FinesPreloadPresenter> { App.app().finesPreloadPresenter() }

    override fun openMain() {
        // clearStack is true, and finish() then removes this activity as well.
        startActivity(MainActivity.createIntent(requireActivity(), "tag_fines", clearStack = true))
        requireActivity().finish()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentFinesPreloadBinding.inflate(inflater, container, false)

    override fun openPrepay(finesIds: List<Long>, ordersIds: List<Long>) {
        // Charge type is FINE, both id lists pass through unchanged, and the origin is marked as
        // the fines preload screen.
        startActivity(PrepayActivity.createIntent(requireActivity(), ChargeType.FINE, finesIds, ordersIds,
            openFrom = R.string.event_preload_screen, clickEvent = R.string.event_card_click, isFromFinesPreloadScreen = true))
        requireActivity().finish()
    }

    override fun shouldInterceptBack(): Boolean {
        // Always reports that the back press is intercepted here.
        return true
    }
}
