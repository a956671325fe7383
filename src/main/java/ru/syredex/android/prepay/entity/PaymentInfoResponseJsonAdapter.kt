/*
 * Converts PaymentInfoResponse to and from JSON with Moshi, reading the twenty known keys in any
 * order and writing them back in one fixed order. The delegate adapters come from the Moshi
 * instance at construction time, and properties of the same type share one adapter. While reading,
 * fromJson records in an int mask which defaulted constructor parameters appeared. If all of them
 * appeared, it calls the primary constructor. Otherwise it calls Kotlin's synthetic defaults
 * constructor through reflection and caches that Constructor for later reads.
 */
package ru.syredex.android.prepay.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.serializers.NullToEmptyString
import fines.payment.kit.PaymentMethod
import java.lang.reflect.Constructor

/**
 * All delegate lookups run in the property initializers, so construction fails at once if the
 * Moshi instance cannot supply an adapter for any property type.
 */
class PaymentInfoResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PaymentInfoResponse>() {

  /**
   * A key's position in this list is the index selectName returns, so the when branches in
   * fromJson and the mask bits they clear follow this order; inserting or reordering a key shifts
   * every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "fio",
    "cannotBeA3Paid",
    "paymentSystem",
    "paymentType",
    "isZeroFeeSpecial",
    "feeAmount",
    "fineAmount",
    "amountToPay",
    "discountAmount",
    "feeCalculation",
    "requisites",
    "availablePaymentTypes",
    "activePaymentTypes",
    "activeMerchants",
    "cardAuthMethods",
    "amountsInfo",
    "partialAmount",
    "partialAmountFee",
    "isPartialPaymentAvailable",
    "partialPaymentErrorMessage",
  )

  /**
   * Shared by fio and paymentSystem; the third argument is only the field name Moshi puts in error
   * messages.
   */
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "fio")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
    moshi.adapter(
      Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(),
      "cannotBeA3Paid"
    )

  /**
   * Resolved with the NullToEmptyString qualifier, so Moshi supplies whatever adapter is
   * registered for that annotation; it serves both paymentType and partialPaymentErrorMessage, and
   * the null check after each read fires only if that adapter itself yields null.
   */
  private val stringAtNullToEmptyStringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    setOf(NullToEmptyString()),
    "paymentType"
  )

  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.java, emptySet(), "isZeroFeeSpecial")

  /**
   * Boxed Long so a JSON null can be held; shared by feeAmount, fineAmount, amountToPay,
   * discountAmount, partialAmount and partialAmountFee.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
    moshi.adapter(Long::class.javaObjectType, emptySet(), "feeAmount")

  private val nullableListOfFeeCalculationAdapter: JsonAdapter<List<FeeCalculation>?> =
    moshi.adapter(
      Types.newParameterizedType(List::class.java, FeeCalculation::class.java),
      emptySet(),
      "feeCalculation"
    )

  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
    moshi.adapter(
      Types.newParameterizedType(
        Map::class.java,
        String::class.java,
        String::class.java
      ),
      emptySet(),
      "requisites"
    )

  /**
   * Serves both availablePaymentTypes and activePaymentTypes.
   */
  private val listOfPaymentTypeAdapter: JsonAdapter<List<PaymentMethod>> =
    moshi.adapter(
      Types.newParameterizedType(List::class.java, PaymentMethod::class.java),
      emptySet(),
      "availablePaymentTypes"
    )

  private val listOfMerchantAdapter: JsonAdapter<List<PaymentInfoResponse.Merchant>> =
    moshi.adapter(
      Types.newParameterizedType(
        List::class.java,
        PaymentInfoResponse.Merchant::class.java
      ),
      emptySet(),
      "activeMerchants"
    )

  private val listOfCardAuthMethodAdapter: JsonAdapter<List<PaymentInfoResponse.CardAuthMethod>> =
    moshi.adapter(
      Types.newParameterizedType(
        List::class.java,
        PaymentInfoResponse.CardAuthMethod::class.java
      ),
      emptySet(),
      "cardAuthMethods"
    )

  private val nullableListOfAmountInfoAdapter: JsonAdapter<List<AmountInfo>?> =
    moshi.adapter(
      Types.newParameterizedType(List::class.java, AmountInfo::class.java),
      emptySet(),
      "amountsInfo"
    )

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
    moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPartialPaymentAvailable")

  @Volatile
  private var constructorRef: Constructor<PaymentInfoResponse>? = null

  /**
   * Reads one object into the locals below, then picks a constructor from mask0; a key that
   * repeats simply overwrites the earlier value, because each branch only reassigns.
   */
  override fun fromJson(reader: JsonReader): PaymentInfoResponse {
    var fio: String? = null
    var cannotBeA3Paid: List<String>? = null
    var paymentSystem: String? = null
    var paymentType: String? = null
    // Starts as false rather than null because the defaults constructor declares this parameter as
    // primitive boolean, and newInstance cannot unbox a null into it; when the key is absent, bit
    // 4 stays set and the default replaces this false anyway.
    var isZeroFeeSpecial: Boolean? = false
    var feeAmount: Long? = null
    var fineAmount: Long? = null
    var amountToPay: Long? = null
    var discountAmount: Long? = null
    var feeCalculation: List<FeeCalculation>? = null
    var requisites: Map<String, String>? = null
    var availablePaymentTypes: List<PaymentMethod>? = null
    var activePaymentTypes: List<PaymentMethod>? = null
    var activeMerchants: List<PaymentInfoResponse.Merchant>? = null
    var cardAuthMethods: List<PaymentInfoResponse.CardAuthMethod>? = null
    var amountsInfo: List<AmountInfo>? = null
    var partialAmount: Long? = null
    var partialAmountFee: Long? = null
    var isPartialPaymentAvailable: Boolean? = null
    var partialPaymentErrorMessage: String? = null
    // A cleared bit marks a defaulted parameter that was read from the JSON
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the option's index, or -1 for a name not in options; the -1 branch
      // skips both the name and its value, so unknown keys are ignored.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        0 -> {
          fio = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("fio", "fio", reader)
          // Option n clears bit n; 0xfffffffe clears bit 0, and option 2's 0xfffffffb clears bit
          // 2, and so on.
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          cannotBeA3Paid =
            nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        2 -> {
          paymentSystem =
            stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull(
                "paymentSystem",
                "paymentSystem",
                reader
              )
          mask0 = mask0 and 0xfffffffbu.toInt()
        }

        3 -> {
          paymentType = stringAtNullToEmptyStringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("paymentType", "paymentType", reader)
          mask0 = mask0 and 0xfffffff7u.toInt()
        }

        4 -> {
          isZeroFeeSpecial = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("isZeroFeeSpecial", "isZeroFeeSpecial", reader)
          mask0 = mask0 and 0xffffffefu.toInt()
        }

        // Options 5 to 8 and option 15 clear no bit, and the target mask 0xfff081e0 keeps bits 5
        // to 8 and 15 set to match, so whether these keys appear never affects which constructor
        // is chosen; absent ones are passed as null.
        5 -> feeAmount = nullableLongAdapter.fromJson(reader)

        6 -> fineAmount = nullableLongAdapter.fromJson(reader)

        7 -> amountToPay = nullableLongAdapter.fromJson(reader)

        8 -> discountAmount = nullableLongAdapter.fromJson(reader)

        9 -> {
          feeCalculation =
            nullableListOfFeeCalculationAdapter.fromJson(reader)
          // Clears bit 9 (0x200); unlike the non-null properties, a JSON null is accepted here and
          // still counts as present.
          mask0 = mask0 and 0xfffffdffu.toInt()
        }

        10 -> {
          requisites = mapOfStringStringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("requisites", "requisites", reader)
          mask0 = mask0 and 0xfffffbffu.toInt()
        }

        11 -> {
          availablePaymentTypes = listOfPaymentTypeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull(
              "availablePaymentTypes",
              "availablePaymentTypes",
              reader
            )
          mask0 = mask0 and 0xfffff7ffu.toInt()
        }

        12 -> {
          activePaymentTypes = listOfPaymentTypeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull(
              "activePaymentTypes",
              "activePaymentTypes",
              reader
            )
          mask0 = mask0 and 0xffffefffu.toInt()
        }

        13 -> {
          activeMerchants = listOfMerchantAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("activeMerchants", "activeMerchants", reader)
          mask0 = mask0 and 0xffffdfffu.toInt()
        }

        14 -> {
          cardAuthMethods = listOfCardAuthMethodAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull(
              "cardAuthMethods",
              "cardAuthMethods",
              reader
            )
          mask0 = mask0 and 0xffffbfffu.toInt()
        }

        15 -> {
          amountsInfo = nullableListOfAmountInfoAdapter.fromJson(reader)
        }

        16 -> {
          partialAmount = nullableLongAdapter.fromJson(reader)
          // Clears bit 16; bit 15 is skipped because option 15 sets no bit.
          mask0 = mask0 and 0xfffeffffu.toInt()
        }

        17 -> {
          partialAmountFee = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffffu.toInt()
        }

        18 -> {
          isPartialPaymentAvailable = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffffu.toInt()
        }

        19 -> {
          partialPaymentErrorMessage = stringAtNullToEmptyStringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull(
              "partialPaymentErrorMessage",
              "partialPaymentErrorMessage",
              reader
            )

          mask0 = mask0 and 0xfff7ffffu.toInt()
        }
      }
    }
    reader.endObject()
    // Every defaulted parameter was present, so the primary constructor can be used directly
    if (mask0 == 0xfff081e0.toInt()) {
      // Example: if only requisites is missing, bit 10 (0x400) stays set, so mask0 is 0xfff085e0,
      // the test fails and the defaults branch runs. In this branch the !! assertions cannot
      // throw, because each asserted local's bit is cleared only after a non-null value was
      // assigned to it.
      @Suppress("UNCHECKED_CAST")
      return PaymentInfoResponse(
        fio = fio!!,
        cannotBeA3Paid = cannotBeA3Paid,
        paymentSystem = paymentSystem!!,
        paymentType = paymentType!!,
        isZeroFeeSpecial = isZeroFeeSpecial!!,
        feeAmount = feeAmount,
        fineAmount = fineAmount,
        amountToPay = amountToPay,
        discountAmount = discountAmount,
        feeCalculation = feeCalculation,
        requisites = requisites!!,
        availablePaymentTypes = availablePaymentTypes!!,
        activePaymentTypes = activePaymentTypes!!,
        activeMerchants = activeMerchants!!,
        cardAuthMethods = cardAuthMethods!!,
        amountsInfo = amountsInfo,
        partialAmount = partialAmount,
        partialAmountFee = partialAmountFee,
        isPartialPaymentAvailable = isPartialPaymentAvailable,
        partialPaymentErrorMessage = partialPaymentErrorMessage!!,
      )
    } else {
      // Use the synthetic defaults constructor so missing parameters get their default values
      val localConstructor: Constructor<PaymentInfoResponse> =
        constructorRef ?: PaymentInfoResponse::class.java.getDeclaredConstructor(
          String::class.java,
          List::class.java,
          String::class.java,
          String::class.java,
          Boolean::class.java,
          Long::class.javaObjectType,
          Long::class.javaObjectType,
          Long::class.javaObjectType,
          Long::class.javaObjectType,
          List::class.java,
          Map::class.java,
          List::class.java,
          List::class.java,
          List::class.java,
          List::class.java,
          List::class.java,
          Long::class.javaObjectType,
          Long::class.javaObjectType,
          Boolean::class.javaObjectType,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
          // Stores the resolved constructor so later calls reuse it instead of repeating the
          // reflective lookup.
          this.constructorRef = it
        }
      // Arguments are the twenty properties in declaration order, then mask0, whose set bits tell
      // the synthetic constructor which parameters to replace with their defaults, then null for
      // the DefaultConstructorMarker slot. The order must match the getDeclaredConstructor type
      // list exactly.
      return localConstructor.newInstance(
        fio,
        cannotBeA3Paid,
        paymentSystem,
        paymentType,
        isZeroFeeSpecial,
        feeAmount,
        fineAmount,
        amountToPay,
        discountAmount,
        feeCalculation,
        requisites,
        availablePaymentTypes,
        activePaymentTypes,
        activeMerchants,
        cardAuthMethods,
        amountsInfo,
        partialAmount,
        partialAmountFee,
        isPartialPaymentAvailable,
        partialPaymentErrorMessage,
        mask0,
        null
      )
    }
  }

  /**
   * Writes all twenty keys in options order, each through the same delegate used for reading;
   * whether null values are emitted depends on the writer's serializeNulls setting. A null root
   * value throws; wrapping this adapter with nullSafe() writes a JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value: PaymentInfoResponse?) {
    if (value == null) {
      throw NullPointerException(
        "value_ was " + "null! Wrap in .nullSafe() to write nullable values."
      )
    }

    writer.beginObject()
    writer.name("fio")
    stringAdapter.toJson(writer, value.fio)

    writer.name("cannotBeA3Paid")
    nullableListOfStringAdapter.toJson(writer, value.cannotBeA3Paid)

    writer.name("paymentSystem")
    stringAdapter.toJson(writer, value.paymentSystem)

    writer.name("paymentType")
    stringAtNullToEmptyStringAdapter.toJson(writer, value.paymentType)

    writer.name("isZeroFeeSpecial")
    booleanAdapter.toJson(writer, value.isZeroFeeSpecial)

    writer.name("feeAmount")
    nullableLongAdapter.toJson(writer, value.feeAmount)

    writer.name("fineAmount")
    nullableLongAdapter.toJson(writer, value.fineAmount)

    writer.name("amountToPay")
    nullableLongAdapter.toJson(writer, value.amountToPay)

    writer.name("discountAmount")
    nullableLongAdapter.toJson(writer, value.discountAmount)

    writer.name("feeCalculation")
    nullableListOfFeeCalculationAdapter.toJson(writer, value.feeCalculation)

    writer.name("requisites")
    mapOfStringStringAdapter.toJson(writer, value.requisites)

    writer.name("availablePaymentTypes")
    listOfPaymentTypeAdapter.toJson(writer, value.availablePaymentTypes)

    writer.name("activePaymentTypes")
    listOfPaymentTypeAdapter.toJson(writer, value.activePaymentTypes)

    writer.name("activeMerchants")
    listOfMerchantAdapter.toJson(writer, value.activeMerchants)

    writer.name("cardAuthMethods")
    listOfCardAuthMethodAdapter.toJson(writer, value.cardAuthMethods)

    writer.name("amountsInfo")
    nullableListOfAmountInfoAdapter.toJson(writer, value.amountsInfo)

    writer.name("partialAmount")
    nullableLongAdapter.toJson(writer, value.partialAmount)

    writer.name("partialAmountFee")
    nullableLongAdapter.toJson(writer, value.partialAmountFee)

    writer.name("isPartialPaymentAvailable")
    nullableBooleanAdapter.toJson(writer, value.isPartialPaymentAvailable)

    writer.name("partialPaymentErrorMessage")
    stringAtNullToEmptyStringAdapter.toJson(writer, value.partialPaymentErrorMessage)

    writer.endObject()
  }

  /**
   * Capacity 41 is the exact length of the result: 21 characters of prefix, 19 of class name and 1
   * closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("PaymentInfoResponse").append(')')
  }
}
