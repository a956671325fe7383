/*
 * Hosts a paged welcome carousel whose logic lives in a Moxy presenter. The fragment forwards
 * pager scrolls, page selections and button clicks to the presenter. The presenter answers through
 * WelcomeView to fill the pager, set texts, tint controls, move pages or open registration. The
 * welcome variant travels in the fragment arguments built by createArguments and is handed to the
 * presenter when it is created.
 */
package ru.syredex.android.registration.welcome

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.viewpager2.widget.ViewPager2
import basefragment.BaseViewBindingFragment
import app.binding.WelcomeBinding
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.registration.RegistrationActivity
import app.util.setBackgroundTint
import welcome.WelcomeAdapter
import welcome.WelcomeView

class WelcomeFragment : BaseViewBindingFragment<WelcomeBinding>(), WelcomeView {

    /**
     * The presenter comes from the app component and gets the arguments inside apply, before Moxy
     * attaches the view, because it reads them in onFirstViewAttach. With no fragment arguments an
     * empty bundle is passed, so the type falls back to TAXES.
     */
    private val presenter by moxyPresenter {
        App.appComponent.welcomePresenter().apply {
            setArguments(this@WelcomeFragment.arguments ?: Bundle.EMPTY)
        }
    }

    private var adapter: WelcomeAdapter? = null

    override fun onViewReady() {
        // Both callbacks index into the presenter's item list by position, so they rely on
        // showItems having given the pager that same list.
        binding.contentPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // positionOffset runs from 0 to 1 while moving from position toward position + 1,
                // and the presenter turns it into a blended tint.
                presenter.onPageScrolled(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                presenter.onPageSelected(position)
            }
        })
        binding.nextButton.setOnClickListener { presenter.onNextPressed() }
        binding.skipText.setOnClickListener { presenter.onSkipPressed() }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WelcomeBinding {
        return WelcomeBinding.inflate(inflater, container, false)
    }

    override fun setButtonsTint(color: Int) {
        binding.contentPager.setBackgroundTint(color)
        binding.nextButton.setBackgroundTint(color)
    }

    override fun scrollToPage(page: Int) {
        // Scrolls smoothly, so onPageScrolled and onPageSelected fire as for a swipe and the
        // presenter's currentPage follows.
        binding.contentPager.setCurrentItem(page, true)
    }

    override fun resetPage() {
        binding.contentPager.setCurrentItem(0)
    }

    override fun showPage(
        @StringRes titleRes: Int,
        @StringRes subtitleRes: Int,
        @StringRes buttonRes: Int,
        showArrow: Boolean
    ) {
        binding.titleText.setText(titleRes)
        binding.subtitleText.setText(subtitleRes)
        binding.buttonTitle.setText(buttonRes)
        binding.arrowIcon.visibility = if (showArrow) View.VISIBLE else View.GONE
    }

    override fun openRegistration() {
        // The host activity is finished after launching registration, so back navigation does not
        // return to the welcome pages.
        startActivity(RegistrationActivity.createIntent(requireContext()))
        requireActivity().finish()
    }

    override fun showItems(items: List<Item>) {
        // Each call builds a new adapter from the given list, replacing any previous one, and the
        // pager reads its pages from it.
        adapter = WelcomeAdapter(this, items).also {
            binding.contentPager.adapter = it
        }
        // Linked after the adapter is set, so the indicator works from a pager that already holds
        // the items.
        binding.pagerIndicator.setupViewPager2(binding.contentPager)
    }

    /**
     * Describes one welcome page: text resources, an ARGB color used for tinting during scrolls,
     * and an image resource.
     */
    data class Item(
        @StringRes val title: Int,
        @StringRes val subtitle: Int,
        @ColorInt val color: Int,
        @DrawableRes val imageResId: Int,
    )

    /**
     * Parceled by constant name, so renaming a constant changes what is written and read. valueOf
     * throws for an unknown name, and the !! throws on a null string.
     */
    enum class WelcomeType : Parcelable {
        GALMELOR, TAXES;

        override fun describeContents() =
            0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<WelcomeType> {

                override fun createFromParcel(parcel: Parcel): WelcomeType {
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<WelcomeType?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        /**
         * This key must match the one the presenter reads in onFirstViewAttach, or the type falls
         * back to TAXES.
         */
        fun createArguments(type: WelcomeType): Bundle =
            bundleOf("extra_type" to type)
    }
}
