/*
 * Holds the display-ready state of one tax row and builds it from a Tax entity. fromTax picks an
 * icon from the penalty flag and the tax type. It then picks colours and a status icon from the
 * status, and copies amounts and partial-payment figures computed by TaxUtils. The link and
 * highlight flags keep their false defaults there, and clear() returns a copy with both link flags
 * off.
 */
package fo

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.util.tax.TaxUtils
import ru.syredex.android.common.entities.Tax
import ru.rosinsurances.android.R

/**
 * As a data class, its equality and copy cover every field, including the link and highlight
 * flags.
 */
data class TaxViewObject(
    val id: Long,
    val innName: String,
    val title: String,
    @ColorRes val iconContainerColor: Int,
    @DrawableRes val icon: Int,
    @ColorRes val iconColor: Int,
    @DrawableRes val statusIcon: Int,
    @ColorRes val statusIconColor: Int,
    val amount: Long,
    val date: String,
    val status: Tax.Status,
    val type: Tax.Type,
    val showPartialPay: Boolean,
    val minPartialPaymentAmount: Long,
    val partialProgress: Int,
    val partialPaidAmount: Long,
    val partialFullAmount: Long,
    val isPenalties: Boolean,
    val parentId: Long? = null,
    val isHighlightPartialPay: Boolean = false,
    val isShowTopLink: Boolean = false,
    val isShowBottomLink: Boolean = false,
    val isPaidByService: Boolean = false
) {
    /**
     * True only for NOT_PAID and PAID_PARTIALLY. IN_PROGRESS, PAID and CLOSED are not payable. A
     * new set is built on each read.
     */
    val isPayable get() = status in setOf(Tax.Status.NOT_PAID, Tax.Status.PAID_PARTIALLY)
    fun clear() = copy(isShowTopLink = false, isShowBottomLink = false)

    companion object {

        // The result becomes the item's iconColor, and only for unpaid statuses: red when
        // TaxUtils.isIpFssp holds, otherwise black.
        @ColorRes
        private fun getTextColorRes(tax: Tax): Int {
            return if (TaxUtils.isIpFssp(tax))
                R.color.base_red
            else R.color.base_black
        }

        // This is the icon container tint for unpaid statuses, with a separate shade for taxes
        // that TaxUtils.isIpFssp accepts.
        @ColorRes
        private fun getBackgroundColorRes(tax: Tax): Int {
            return if (TaxUtils.isIpFssp(tax))
                R.color.taxes_list_item_bg_fssp
            else R.color.base_white_gray
        }

        fun fromTax(tax: Tax, isPartialPaymentAvailable: Boolean): TaxViewObject {
            val titleText = tax.typeText

            @ColorRes
            val backgroundColorRes: Int // цвет области иконки

            @DrawableRes
            val icon: Int // иконка

            @ColorRes
            val textColorRes: Int // цвет иконки

            @DrawableRes
            val statusIcon: Int // иконка статуса

            @ColorRes
            val statusIconColor: Int // цвет иконки статуса

            // Penalties win over type: a PROPERTY tax with isPenalties set gets the coins icon,
            // not the realty one. Unlisted types also fall back to coins.
            icon = if (tax.isPenalties) R.drawable.ic_app_coins else {
                if (tax.type == Tax.Type.PROPERTY)
                    R.drawable.ic_tax_realty
                else if (tax.type == Tax.Type.LAND)
                    R.drawable.ic_tax_land
                else if (tax.type == Tax.Type.TRANSPORT)
                    R.drawable.ic_app_car
                else if (tax.type == Tax.Type.IP_FSSP)
                    R.drawable.ic_law_debt
                else R.drawable.ic_app_coins
            }

            // A missing year becomes an empty string, which TaxViewHolder treats as a reason to
            // hide the date.
            var date = tax.year ?: ""

            // The four vals are assigned exactly once in each branch, and that compiles only while
            // the when covers every status value.
            when (tax.status) {
                Tax.Status.NOT_PAID,
                Tax.Status.PAID_PARTIALLY -> {
                    backgroundColorRes = getBackgroundColorRes(tax)
                    statusIcon = R.drawable.ic_tax_status_notpaid
                    statusIconColor = R.color.base_red
                    textColorRes = getTextColorRes(tax)
                }
                Tax.Status.IN_PROGRESS -> {
                    backgroundColorRes = R.color.base_white_gray
                    statusIcon = R.drawable.ic_tax_status_inprogress
                    statusIconColor = R.color.base_black
                    textColorRes = R.color.base_black
                    // Items in progress show no date, even when the tax has a year.
                    date = ""
                }
                Tax.Status.PAID -> {
                    backgroundColorRes = R.color.taxes_list_item_bg_paid
                    statusIcon = R.drawable.ic_tax_status_paid
                    statusIconColor = R.color.base_green
                    textColorRes = R.color.base_green
                }
                Tax.Status.CLOSED -> {
                    backgroundColorRes = R.color.taxes_list_item_bg_paid
                    statusIcon = R.drawable.ic_tax_status_closed
                    statusIconColor = R.color.base_green
                    textColorRes = R.color.base_green
                }
            }

            // All three conditions must hold: the availability flag, TaxUtils.isUnpaidActive, and
            // status NOT_PAID. So a PAID_PARTIALLY tax never offers partial pay here.
            val showPartialPay =
                isPartialPaymentAvailable && TaxUtils.isUnpaidActive(tax) && tax.status == Tax.Status.NOT_PAID

            // Of the defaulted fields, only parentId and isPaidByService are taken from the tax.
            // The highlight and both link flags stay false.
            return TaxViewObject(
                id = tax.id,
                innName = tax.comment,
                title = titleText,
                iconContainerColor = backgroundColorRes,
                icon = icon,
                iconColor = textColorRes,
                statusIcon = statusIcon,
                statusIconColor = statusIconColor,
                amount = tax.amount,
                date = date,
                status = tax.status,
                type = tax.type,
                showPartialPay = showPartialPay,
                minPartialPaymentAmount = tax.minPartialPaymentAmount,
                partialProgress = TaxUtils.getPaidPercent(tax),
                partialPaidAmount = TaxUtils.getTotalPaid(tax),
                partialFullAmount = TaxUtils.getTotalAmount(tax),
                isPenalties = tax.isPenalties,
                parentId = tax.parentId,
                isPaidByService = tax.isPaidByService
            )
        }
    }
}
