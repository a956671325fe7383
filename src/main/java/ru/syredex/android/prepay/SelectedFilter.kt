/*
 * Predicate that keeps a debt item only when it is selectable.
 */
package ru.syredex.android.prepay

import app.payment5.DebtItem

@Suppress("unused")
val SelectedFilter = { item: DebtItem -> item.isSelectable }
