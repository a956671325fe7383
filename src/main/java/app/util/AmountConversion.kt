package app.util

import android.content.Context
import java.text.NumberFormat
import java.util.Locale
import ru.rosinsurances.android.R

/**
 * Kopecks to whole roubles, the kopecks dropped: 123456 gives 1234.
 */
fun convertAmount(amount: Long): Long = amount / 100

/**
 * Whole roubles as the feed widgets show them, grouped: 1234 gives "1 234 ₽".
 */
fun Long.toAmountString(context: Context): String =
    context.getString(R.string.prepay_payment_amount, NumberFormat.getInstance(Locale("RU")).format(this))
