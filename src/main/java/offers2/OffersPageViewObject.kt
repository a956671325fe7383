package offers2

/**
 * Resource ids and a looping flag for one offers page; looping is off by default.
 */
class OffersPageViewObject(
    val animationRes: Int,
    val titleRes: Int,
    val subtitleRes: Int,
    val isRepeat: Boolean = false
)
