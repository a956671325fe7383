package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The web view that shows the bank's payment page in the payment sheet.
 */
class PaymentWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs)
