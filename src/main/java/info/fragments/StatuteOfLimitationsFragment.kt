/*
 * Shows a fixed layout for the statute-of-limitations status and reads no arguments.
 */
package info.fragments

import basefragment.BaseBackFragment
import ru.rosinsurances.android.R

class StatuteOfLimitationsFragment : BaseBackFragment(R.layout.fragment_fine_info_statute_of_limitations) {

}
