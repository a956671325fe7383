/*
 * Maps eleven document kinds to the integer codes 0 to 10 and back.
 */
package cards

enum class DocumentType(val value: Int) {
    TRANSPORT(0),
    STS(1),
    DL(2),
    INN(3),
    PTS(4),
    DC(5),
    GALMELOR(6),
    ORGANIZATION(7),
    PASSPORT(8),
    SNILS(9),
    BANK_CARD(10);

    companion object {
        /**
         * first throws NoSuchElementException for an unknown code; fromValue(6) gives GALMELOR,
         * while fromValue(11) throws.
         */
        fun fromValue(value: Int): DocumentType = values().first { it.value == value }
    }
}
