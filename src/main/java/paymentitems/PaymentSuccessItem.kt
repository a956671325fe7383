/*
 * Wraps one payment-kit PaymentItem as a row in the payment-success list.
 */
package paymentitems

import fines.payment.kit.PaymentItem

class PaymentSuccessItem(val data: PaymentItem)
