/*
 * Turns a bank identifier or a card number into a drawable resource id for display. Bank lookup
 * compares the string exactly with each BankName value. Card lookup runs the number through an
 * ordered list of prefix patterns and maps the first matching CardType to its icon. Both fall back
 * to a generic card drawable.
 */
package app.util

import androidx.annotation.DrawableRes
import ru.rosinsurances.android.R

object CardBrandIcons {

    enum class BankName(val value: String) {
        TINKOFF("tinkoff"), SBER("sberbank"), VTB("vtb"), ALFA("alfabank"), GAZPROM("gazprombank"), RSHB("rshb"), OTKRITIE("openbank"), SOVCOMBANK("sovcombank"), TOCHKA("tochka"), RAIFFEISEN("raiffeisen"), ROSBANK("rosbank")
    }

    enum class CardType {
        UNDEFINED, VISA, MASTER_CARD, MIR, MAESTRO
    }

    /**
     * Order matters and the first match wins: "5512..." hits MASTER_CARD, "5612..." falls through
     * to MAESTRO, and "2200..." misses every MASTER_CARD branch and lands on MIR.
     */
    private val patterns = listOf(
        CardType.VISA to Regex("^4.*"),
        CardType.MASTER_CARD to Regex("^(2221|2[3-6]|271|270|2720|5[1-5]).*"),
        CardType.MAESTRO to Regex("^(50|56|57|58|639|67).*"),
        CardType.MIR to Regex("^(220[0-4]).*")
    )

    /**
     * The match is exact and case-sensitive, so "Sberbank" or "sberbank " returns the generic card
     * icon.
     */
    @DrawableRes
    fun getBankIcon(bankName: String) = when(bankName) {
        BankName.TINKOFF.value -> R.drawable.ic_tinkoff
        BankName.SBER.value -> R.drawable.ic_sber
        BankName.VTB.value -> R.drawable.ic_vtb
        BankName.ALFA.value -> R.drawable.ic_alfa
        BankName.GAZPROM.value -> R.drawable.ic_gazprom
        BankName.RSHB.value -> R.drawable.ic_rshb
        BankName.OTKRITIE.value -> R.drawable.ic_otkritie
        BankName.SOVCOMBANK.value -> R.drawable.ic_sovcom
        BankName.TOCHKA.value -> R.drawable.ic_tochka
        BankName.RAIFFEISEN.value -> R.drawable.ic_raiffeisen
        BankName.ROSBANK.value -> R.drawable.ic_rosbank
        else -> R.drawable.ic_bank_card
    }

    @DrawableRes
    fun getCardIcon(card: String): Int = when(detectCardType(card)) {
        CardType.VISA -> R.drawable.ic_card_visa
        CardType.MASTER_CARD -> R.drawable.ic_card_master_card
        CardType.MAESTRO -> R.drawable.ic_card_maestro
        CardType.MIR -> R.drawable.ic_card_mir
        else -> R.drawable.ic_bank_card
    }

    /**
     * matches needs the whole string to fit, so a leading space or an empty string yields
     * UNDEFINED.
     */
    private fun detectCardType(number: String): CardType = patterns.firstOrNull { (_, regex) -> regex.matches(number) }?.first ?: CardType.UNDEFINED

}
