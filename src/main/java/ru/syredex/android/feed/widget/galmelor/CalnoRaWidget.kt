/*
 * Describes the JSON payload of a feed widget that holds a list of plates, each of which can carry
 * a content block with policy offers. Moshi reads and writes the outer type through a generated
 * adapter keyed by the @Json names. toModel hands the parsed fields unchanged to
 * CalnoRaViewObject. Every property is nullable, so a key missing from the payload leaves its
 * field null rather than failing the parse.
 */
package ru.syredex.android.feed.widget.galmelor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import calnora.CalnoRaViewObject
import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.feed.widget.base.WidgetText
import validation.Item
import validation.ModelConvertible

@JsonClass(generateAdapter = true)
data class CalnoRaWidget(
  @Json(name = "title")
  val title: WidgetText?,
  @Json(name = "secondTitle")
  val secondTitle: WidgetText?,
  @Json(name = "imageTopLeft")
  val imageTopLeft: String?,
  @Json(name = "plates")
  val plates: List<Plate>?,
  @Json(name = "backgroundColor")
  val backgroundColor: String?,
  @Json(name = "showCloseWidgetIcon")
  val showCloseWidgetIcon: Boolean?,
  @Json(name = "eventCloseWidgetClicked")
  val eventCloseWidgetClicked: String?,
  @Json(name = "eventWidgetShown")
  val eventWidgetShown: String?
  ) : ModelConvertible, Item {

    /**
     * Arguments are passed by position, so their order must match the CalnoRaViewObject
     * constructor; reordering the properties here does not reorder them there.
     */
    override fun toModel(): CalnoRaViewObject =
        CalnoRaViewObject(title, secondTitle, imageTopLeft, plates, backgroundColor, showCloseWidgetIcon,
            eventCloseWidgetClicked, eventWidgetShown)

    /**
     * One element of the plates list. Its colours, images and action are raw strings passed along
     * with no parsing or checks here, and content is the nested block shown for that plate.
     */
    @JsonClass(generateAdapter = true)
    data class Plate(
      @Json(name = "number")
      val number: WidgetText?,
      @Json(name = "region")
      val region: WidgetText?,
      @Json(name = "imageTopRight")
      val imageTopRight: String?,
      @Json(name = "imageCenter")
      val imageCenter: String?,
      @Json(name = "backgroundColor")
      val backgroundColor: String?,
      @Json(name = "selectedBackgroundColor")
      val selectedBackgroundColor: String?,
      @Json(name = "selectedTextColor")
      val selectedTextColor: String?,
      @Json(name = "action")
      val action: String?,
      @Json(name = "content")
      val content: PlateContent?,
      @Json(name = "eventPlateClicked")
      val eventPlateClicked: String?
    )

    /**
     * policyOffers can be a null list, so that case must be handled when
     * reading offers.
     */
    @JsonClass(generateAdapter = true)
    data class PlateContent(
      @Json(name = "platesComment")
      val platesComment: WidgetText?,
      @Json(name = "policyNumber")
      val policyNumber: WidgetText?,
      @Json(name = "policyNumberComment")
      val policyNumberComment: WidgetText?,
      @Json(name = "showPolicyInfoIcon")
      val showPolicyInfoIcon: Boolean?,
      @Json(name = "infoTitle")
      val infoTitle: WidgetText?,
      @Json(name = "infoText")
      val infoText: WidgetText?,
      @Json(name = "infoImage")
      val infoImage: String?,
      @Json(name = "policyOffers")
      val policyOffers: List<PolicyOffer>?,
      @Json(name = "bigPolicyImage")
      val bigPolicyImage: String?,
      @Json(name = "button")
      val button: WidgetButton?,
      @Json(name = "eventPolicyInfoClicked")
      val eventPolicyInfoClicked: String?
    )

    /**
     * One entry of PlateContent.policyOffers. Like the other nested types, it is annotated so
     * Moshi can build an adapter for it when reading the lists that contain it.
     */
    @JsonClass(generateAdapter = true)
    data class PolicyOffer(
      @Json(name = "titleImage")
      val titleImage: String?,
      @Json(name = "subtitle")
      val subtitle: WidgetText?,
      @Json(name = "button")
      val button: WidgetButton?,
      @Json(name = "imageTopRight")
      val imageTopRight: String?,
      @Json(name = "backgroundColor")
      val backgroundColor: String?,
      @Json(name = "action")
      val action: String?
    )
}
