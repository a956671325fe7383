package profile

/**
 * The payer named in a payment's info, from the full name as it comes ("surname name
 * patronymic"). It is valid when it holds at least a surname and a name.
 */
class Person(fullName: String) {

    private val parts = fullName.split(" ").filter { it.isNotBlank() }

    val isValid: Boolean
        get() = parts.size >= 2
}
