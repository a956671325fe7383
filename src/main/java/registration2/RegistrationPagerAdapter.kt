package registration2

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.transfer.AddGrzFragment
import app.transfer.UserTransferFragment2
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.registration.inner.AddDlFragment
import ru.rosinsurances.android.R

/**
 * Pages follow the order of items, and their count is items.size.
 */
class RegistrationPagerAdapter(
    fragment: Fragment,
    private val items: List<RegistrationItem>
) : FragmentStateAdapter(fragment) {
    /**
     * title holds a string resource id, not text.
     */
    sealed class RegistrationItem(@StringRes val title: Int) {
        data class Transport(val type: RegistrationActivity.RegistrationMode,
                        val carId: Long?,
                        val vehicleNumber: String?,
                        val vehicleRegion: String?


                        ) : RegistrationItem(R.string.registration_by_transport)
        object DlItem : RegistrationItem(R.string.registration_by_dl)

        object UserTransferItem : RegistrationItem(R.string.registration_user_transfer)
    }

    /**
     * Every page is built in REGISTRATION mode, and the type stored in Transport is not passed on.
     * The when covers each sealed subtype, so a new item needs a branch here.
     */
    private fun createFragmentFor(type: RegistrationItem): Fragment = when (type) {
        is RegistrationItem.Transport -> AddGrzFragment.newInstance(RegistrationActivity.RegistrationMode.REGISTRATION, type.carId, type.vehicleNumber, type.vehicleRegion)
        is RegistrationItem.DlItem ->
            AddDlFragment.factory.newInstance(RegistrationActivity.RegistrationMode.REGISTRATION, R.string.event_add_dl_screen_from_registration)

        is RegistrationItem.UserTransferItem -> UserTransferFragment2()
    }

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment = createFragmentFor(items[position])
}
