/*
 * Display data for one carousel card; only title and action are required, and the other fields may
 * be null.
 */
package carousel

data class CarouselItemViewObject(
  val background1: Int?,
  val background2: Int?,
  val title: String,
  val subtitle: String?,
  val textColor: Int?,
  val buttonText: String?,
  val buttonTextColor: Int?,
  val buttonColor: Int?,
  val backgroundImage: String?,
  val isBackgroundMultiply: Boolean?,
  val buttonAction: String?,
  val action: String
)
