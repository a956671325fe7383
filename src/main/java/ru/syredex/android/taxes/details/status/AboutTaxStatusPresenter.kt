/*
 * Builds the screen that explains a tax's payment status. On first attach it reads the tax and its
 * status from `arguments`. From them it picks a title, an explanation, an optional date, a
 * partial-payment progress block, a pay-part button and a payment-features block, then logs a
 * screen event. Later calls use the stored tax: item clicks open its receipt or show an error, the
 * support action builds email text from the tax's own status, and closing finishes with a result.
 */
package ru.syredex.android.taxes.details.status

import android.content.Context
import android.os.Bundle
import analytics2.EventTracker
import ao.AboutTaxStatusView
import app.settings3.FeatureManager
import app.util.formatPaymentAmount
import app.util.tax.TaxUtils
import payments.partial.PartialPaymentsItemViewObject as PartialPayment
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.entities.Tax.FoundByType
import ru.syredex.android.common.entities.Tax.Status
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.taxes.entities.TaxPayInfo
import ru.syredex.android.taxes.entities.TaxPayInfo.PayStatus
import ru.rosinsurances.android.R

class AboutTaxStatusPresenter(
  private val context: Context,
  private val analyticsManager: EventTracker,
  private val featureManager: FeatureManager
) :
  BasePresenter<AboutTaxStatusView>() {
  /**
   * Kept for later calls such as item clicks and support text, and stays null when the bundle
   * lacks it.
   */
  private var tax: Tax? = null
  private var taxStatus: Status? = null

  /**
   * Must be assigned before the view first attaches, because reading an unset lateinit property
   * throws.
   */
  lateinit var arguments: Bundle

  override fun onFirstViewAttach() {
    tax = arguments.getParcelable("argument_tax")
    taxStatus = arguments.getParcelable("argument_tax_status")

    // If either argument is missing, nothing is shown, but the screen event is still logged.
    if (tax != null && taxStatus != null) {
      applyStatus(tax!!, taxStatus!!)
    }

    logStatusScreen()
  }

  private fun applyStatus(tax: Tax, status: Status) {

    // These stay null when a branch assigns nothing, and the view then gets no title or text.
    var title: Int? = null
    var text: Int? = null
    // An empty string means no date. Only the PAID and CLOSED branches can fill it, and showDate
    // is skipped while it stays empty.
    var date: String = ""
    // Every branch below sets this flag, so the default only matters if a new status is added.
    var showStatusFeatures = true


    when (status) {
      Status.NOT_PAID -> {
        // Unpaid IP FSSP taxes get their own wording and hide the payment features.
        if (TaxUtils.isIpFssp(tax)) {
          title = R.string.tax_details_status_title_not_paid_ip_fssp
          text = R.string.tax_details_status_text_not_paid_ip_fssp
          showStatusFeatures = false
        } else {
          title = R.string.tax_details_status_title_not_paid

          // This expression `when` has no else, so it must cover every FoundByType value.
          text = when (tax.foundByType) {
            FoundByType.BY_INN -> R.string.tax_details_status_text_not_paid_by_inn
            FoundByType.BY_UIN -> R.string.tax_details_status_text_not_paid_by_uin_or_transport
          }
          showStatusFeatures = true
        }

      }
      Status.IN_PROGRESS -> {
        title = R.string.tax_details_status_title_in_progress
        text = if (TaxUtils.isIpFssp(tax)) {
          R.string.tax_details_status_text_in_progress_ip_fssp
        } else {
          R.string.tax_details_status_text_in_progress
        }
        showStatusFeatures = false
      }
      Status.PAID_PARTIALLY -> {
        // Penalty taxes use separate title and text strings for partial payment.
        title = if (tax.isPenalties) {
          R.string.tax_details_status_title_paid_partially_peny
        } else {
          R.string.tax_details_status_title_paid_partially
        }

        text = if (tax.isPenalties) {
          R.string.tax_details_status_text_paid_partially_peny
        } else {
          R.string.tax_details_status_text_paid_partially
        }
        showStatusFeatures = false
      }
      Status.PAID -> {

        // A forced payment gets the forced title whatever the found type. Other paid taxes get
        // their title and text from the found type.
        val payStatus = TaxUtils.getPayStatus(tax, Status.PAID)

        if (PayStatus.PAID_FORCE == payStatus) {

          title = R.string.tax_details_type_paid_force

          text = if (TaxUtils.isIpFssp(tax)) {
            R.string.tax_details_status_text_paid_force_ip_fssp
          } else {
            R.string.tax_details_status_text_paid_force
          }
        } else {
          when (tax.foundByType) {
            FoundByType.BY_INN -> {
              title = R.string.tax_details_status_title_paid_by_inn
              text = R.string.tax_details_status_text_paid_by_inn
            }
            FoundByType.BY_UIN -> {
              title = R.string.tax_details_status_title_paid_by_uin
              text = R.string.tax_details_status_text_paid_by_uin
            }
            else -> Unit
          }
        }
        // The date comes from the pay-info comment for PAID, in both the forced and the regular
        // branch.
        date = TaxUtils.getPayInfoComment(tax, Status.PAID)
        showStatusFeatures = true
      }
      Status.CLOSED -> {
        title = R.string.tax_details_status_title_closed
        if (TaxUtils.isIpFssp(tax)) {
          // Any found type other than BY_UIN falls back to the INN wording.
          text = if (FoundByType.BY_UIN == tax.foundByType) {
            R.string.tax_details_status_text_closed_ip_fssp_by_uin
          } else {
            R.string.tax_details_status_text_closed_ip_fssp_by_inn
          }
        } else {
          text = when (tax.foundByType) {
            FoundByType.BY_INN -> R.string.tax_details_status_text_closed_by_inn
            FoundByType.BY_UIN -> R.string.tax_details_status_text_closed_by_uin
          }
        }
        // Only taxes found by INN show the execution completion date. A UIN-found closed tax shows
        // no date.
        if (FoundByType.BY_INN == tax.foundByType) {
          date = tax.executionCompletionDate
        }
        showStatusFeatures = false
      }
    }

    title?.let { viewState.showTitle(it) }
    text?.let { viewState.showExplanation(it) }

    // The progress block shows the formatted paid and total amounts, the percent from
    // getPaidPercent, and one list item per progress entry.
    if (status == Status.PAID_PARTIALLY) {
      val paid = TaxUtils.getTotalPaid(tax).formatPaymentAmount(context)
      val paidText = context.getString(R.string.tax_details_partial_pay_dialog_amount_paid, paid)
      val total = TaxUtils.getTotalAmount(tax).formatPaymentAmount(context)
      val totalText = context.getString(R.string.tax_details_partial_pay_dialog_amount_full, total)
      val progress = TaxUtils.getPaidPercent(tax)
      viewState.showPartialPayment(
        paidText, totalText, progress,
        tax.progress.map { it.mapPayInfo() }
      )
    }
    // feature 166 gates the partial pay button
    if (featureManager.isEnabled(166)) {
      // This check does not depend on status, so any status can show the button when the feature
      // is on and the tax is unpaid and active.
      if (TaxUtils.isUnpaidActive(tax)) {
        viewState.showPayPartButton()
      }
    }

    if (date.isNotEmpty()) {
      viewState.showDate(date)
    }

    if (showStatusFeatures) {
      viewState.showPaymentFeatures()
    }

  }

  /**
   * Copies text, amount and date in that order into the list item object.
   */
  private fun TaxPayInfo.mapPayInfo() = PartialPayment(
    text,
    amount,
    date
  )

  fun onPayInfoClosed() {
    viewState.finishWithResult()
  }

  /**
   * `args` is unused. Only PartialPayment items react, and they open the tax's own file, not one
   * tied to the clicked item. Nothing happens when the tax is null.
   */
  fun onItemClicked(item: Any, args: Bundle) {
    if (item is PartialPayment) {
      tax?.apply {
        // A blank URL leads to the document error instead of opening a receipt.
        if (!fileUrl.isBlank()) {
          viewState.openReceipt(id, fileUrl)
        } else {
          viewState.showPartialDocumentError()
        }
      }
    }
  }

  fun showSupportText() {
    // If no tax was loaded, the dialog receives this empty string.
    var supportText = ""
    if (tax != null) {
      val tax = tax!!
      // This switches on tax.status, not the `taxStatus` argument, so the text can differ from the
      // status shown on screen.
      supportText = when (tax.status) {
        Status.NOT_PAID -> context.getString(
          R.string.tax_support_template_not_paid, tax.ordinanceNumber
        )
        Status.IN_PROGRESS -> context.getString(
          R.string.tax_support_template_in_progress, tax.ordinanceNumber
        )
        // The date is an empty string when no progress entry has a non-blank date.
        Status.PAID_PARTIALLY -> context.getString(
          R.string.tax_support_template_paid_partially,
          tax.ordinanceNumber,
          // date of the latest payment that has one
          tax.progress.lastOrNull { !it.date.isNullOrBlank() }?.date.orEmpty()
        )
        Status.PAID -> {
          // Forced payments use their own template. Both templates take the ordinance number and
          // the paid comment.
          val isForced = PayStatus.PAID_FORCE == TaxUtils.getPayStatus(tax, Status.PAID)
          val paymentDate = TaxUtils.getPayInfoComment(tax, Status.PAID)
          val string = when {
            isForced -> R.string.tax_support_template_paid_forced
            else -> R.string.tax_support_template_paid
          }
          context.getString(
            string,
            tax.ordinanceNumber,
            paymentDate
          )
        }
        // Closed taxes include two dates: the PAID comment and the CLOSED comment.
        Status.CLOSED -> {
          val paidDate = TaxUtils.getPayInfoComment(tax, Status.PAID)
          val closedDate = TaxUtils.getPayInfoComment(tax, Status.CLOSED)
          context.getString(
            R.string.tax_support_template_closed,
            tax.ordinanceNumber, paidDate, closedDate
          )
        }
      }
    }
    viewState.showSendEmailDialog(supportText)
  }

  /**
   * The status parameter is added only when `taxStatus` is non-null. Otherwise the event is sent
   * with an empty map. Its key is read from a string resource.
   */
  private fun logStatusScreen() {
    analyticsManager.emit(
      R.string.event_tax_details_status_info_screen,
      buildMap<String, String> {
        taxStatus?.let { put(context.getString(R.string.event_tax_details_status_info_screen_status), it.value) }
      }
    )
  }

}
