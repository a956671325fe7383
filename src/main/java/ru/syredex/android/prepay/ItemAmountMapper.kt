/*
 * Maps a debt item to its discount amount, giving 0 when that is null.
 */
package ru.syredex.android.prepay

import app.payment5.DebtItem

@Suppress("unused")
val ItemAmountMapper = { item: DebtItem -> item.discountAmount ?: 0L }
