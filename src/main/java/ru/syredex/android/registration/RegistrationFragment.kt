/*
 * Registration screen fragment; its layout is passed to the BaseBackFragment constructor.
 */
package ru.syredex.android.registration

import basefragment.BaseBackFragment
import ru.rosinsurances.android.R

class RegistrationFragment : BaseBackFragment(R.layout.fragment_registration)
