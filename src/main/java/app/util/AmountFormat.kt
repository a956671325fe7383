package app.util

import android.content.Context

/**
 * The amount in kopecks as the rows of the fines and taxes lists show it, the same text as
 * formatPaymentAmount.
 */
fun Long.formatAmount(context: Context): String = formatPaymentAmount(context)
