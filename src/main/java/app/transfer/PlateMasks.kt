package app.transfer

/**
 * Licence plate number masks for each vehicle type.
 */
object PlateMasks {

    /**
     * Used for the auto tab. The first entry also becomes the input hint.
     */
    val defaultMasks = listOf(
        "\u0410000\u0410\u0410 000",
        "\u0410\u0410000 000",
        "0000\u0410\u0410 000",
    )

    val carMasks = listOf("\u0410000\u0410\u0410 000")
    val motoMasks = listOf("0000\u0410\u0410 000")
    val trailerMasks = listOf("\u0410\u04100000 000", "000\u0410 000")

}
