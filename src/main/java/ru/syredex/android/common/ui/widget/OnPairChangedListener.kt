/*
 * Single-method callback that receives two Int values, first and second.
 */
package ru.syredex.android.common.ui.widget

interface OnPairChangedListener {
    fun onPairChanged(first: Int, second: Int)
}
