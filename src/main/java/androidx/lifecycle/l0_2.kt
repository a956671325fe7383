@file:JvmName("l0_2")

package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Owners without a default factory get empty extras instead of failing.
 */
fun a(owner: ViewModelStoreOwner): CreationExtras = if (owner is HasDefaultViewModelProviderFactory) {
    owner.defaultViewModelCreationExtras
} else {
    CreationExtras.Empty
}
