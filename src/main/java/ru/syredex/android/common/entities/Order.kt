package ru.syredex.android.common.entities

import app.database.order.OrderEntity
import app.util.DateUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.serializers.DateTime
import java.util.Calendar

@JsonClass(generateAdapter = true)
data class Order(
  @Json(name = "id")
  val id: Long,
  @Json(name = "amount")
  val amount: Long,
  @Json(name = "amountToPay")
  val amountToPay: Long,
  @Json(name = "accrualOriginalAmount")
  val accrualOriginalAmount: Long = 0L,
  @Json(name = "number")
  val number: String,
  @Json(name = "stsNumber")
  val sts: String?,
  @Json(name = "driverLicense")
  val driverLicense: String?,
  @Json(name = "innNumber")
  val innNumber: String?,
  @Json(name = "date") @DateTime
  val date: Long,
  @Json(name = "uin")
  val uin: String,
  @Json(name = "description")
  val description: String,
  @Json(name = "departmentName")
  val departmentName: String,
  @Json(name = "departmentPhone")
  val departmentPhone: String,
  @Json(name = "status")
  val status: String,
  @Json(name = "imgUrl")
  val imgUrl: String?,
  @Json(name = "fileUrl")
  val fileUrl: String?,
  @Json(name = "entityName")
  val entityName: String,
  @Json(name = "progress")
  val progress: List<PayStatus>,
  @Json(name = "person")
  val person: Person,
  @Json(name = "deletedByUser")
  val deletedByUser: Boolean,
  @Json(name = "deletedByUserDateTime") @DateTime
  val deletedDate: Long?,
  @Transient
  var isNewOrder: Boolean = false,
  @Transient
  var creationDate: Long? = null
) {
  /**
   * closedByUser is a body property, so copy() resets it to false unless it is set again.
   */
  @Json(name = "closedByUser")
  var closedByUser: Boolean = false
  @Transient
  var closedDate: Long? = null
  @Json(name = "fine")
  var fine: Fine? = null

  val isAdditionalAccrual: Boolean
    get() = status == "additionalAccrual"

  val isInProgress: Boolean
    get() = status == "in_progress"

  /**
   * Additional accruals count as unpaid, so they also use amountToPay.
   */
  val isUnpaid: Boolean
    get() = status == "notpaid" || isAdditionalAccrual

  val isFinished: Boolean
    get() = status == "paid" || status == "closed" || status == "expired"

  val isFileUrlEmpty: Boolean
    get() = fileUrl.isNullOrEmpty()

  /**
   * For example, status "notpaid" with amount 1000 and amountToPay 500 gives 500, while "paid"
   * gives 1000.
   */
  val payableAmount: Long
    get() = if (isUnpaid) {
      amountToPay
    } else {
      amount
    }

  /**
   * closedDate is not passed on, and paymentId is set after construction; it stays null when fine
   * is null.
   */
  fun toDomain(): OrderEntity {
    return OrderEntity(
      id,
      amount,
      amountToPay,
      accrualOriginalAmount,
      number,
      sts,
      driverLicense,
      innNumber,
      date,
      uin,
      description,
      departmentName,
      departmentPhone,
      status,
      imgUrl,
      fileUrl,
      entityName,
      progress,
      closedByUser,
      person,
      deletedByUser,
      deletedDate,
      isNewOrder,
      creationDate
    ).apply { paymentId = fine?.id }
  }

  /**
   * Returns the last progress entry whose status is true, or null if there is none or progress is
   * empty.
   */
  fun findLastPayStatus(): PayStatus? {
    return progress.findLast { it.status }
  }

  fun formatDateTime(): String {
    val calendar = Calendar.getInstance()
    // The midnight test uses the device's default time zone, and only hours and minutes are
    // checked. For example, 00:00:30 still counts as date-only.
    calendar.timeInMillis = date
    // Если во временной метке содержатся только данные о дате, возвращаем только дату.
    // И в противном случае добавляем к дате время
    return if (calendar[Calendar.HOUR_OF_DAY] == 0 && calendar[Calendar.MINUTE] == 0) {
      DateUtils.formatMillis(date, "dd MMM yyyy")
    } else {
      DateUtils.formatMillis(date, "dd MMM yyyy, HH:mm")
    }
  }
}
