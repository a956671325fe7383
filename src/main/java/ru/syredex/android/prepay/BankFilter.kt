/*
 * Stores the loaded banks on the presenter, keeping only those with a package name, and BankFilter
 * wraps onBanksLoaded as a lambda.
 */
package ru.syredex.android.prepay

import ru.syredex.android.common.network.response.Bank

@Suppress("unused")
inline val PrepayPresenter.BankFilter
    get() = { it: List<Bank> -> onBanksLoaded(it) }

fun PrepayPresenter.onBanksLoaded(it: List<Bank>) {
    // Banks whose package name is null or empty are both dropped.
    banks = it.filterNot { it.packageName.isNullOrEmpty() }
}
