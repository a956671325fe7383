/*
 * Validates surname, name and patronymic inputs keyed by their view ids. It gives the error string
 * for each field to the caller, then either runs onSuccess or sends a failure analytics event. An
 * empty error string means the field passed. An id other than the three known ones throws
 * IllegalArgumentException whenever one of its lookups is reached.
 */
package profile.validation

import analytics2.EventTracker
import android.content.Context
import ru.rosinsurances.android.R

class ProfileFieldValidator(
    private val context: Context,
    private val analyticsManager: EventTracker
) {

    fun validate(
        fields: Map<Int, String>,
        from: Int,
        onValidationResult: (Map<Int, String>) -> Unit,
        onSuccess: () -> Unit,
        isRequired: Boolean = true
    ) {
        // Example with isRequired true: surname "A" gives the not-full message (length 1 < 2), an
        // empty name gives the name-empty message, and any patronymic gives an empty string.
        val resultMap = fields.mapValues { (id, value) -> getFieldError(id, value, isRequired) }

        // Results are always delivered before onSuccess or the analytics event, so the caller can
        // show or clear errors in both cases.
        onValidationResult.invoke(resultMap)
        if (resultMap.values.all { it.isEmpty() }) {
            onSuccess.invoke()
        } else {
            // The event params map each field name to true when that field passed. They also hold
            // the screen name, resolved from the string resource id passed in from.
            analyticsManager.emit(
                event = R.string.event_profile_credentials_validation_fail,
                params = resultMap.mapKeys { (id, _) -> getFieldName(id) }
                    .mapValues { (_, value) -> value.isEmpty() }
                    .plus(context.getString(R.string.event_from_params) to context.getString(from))
            )
        }
    }

    private fun getFieldName(id: Int): String =
        when(id) {
            R.id.tilSurname -> "surname"
            R.id.tilName -> "name"
            R.id.tilPatronymic -> "patronymic"
            else -> throw IllegalArgumentException("Unknown view id")
        }

    private fun getEmptyMessage(id: Int): String =
        when(id) {
            R.id.tilSurname -> R.string.search_inn_surname_empty
            R.id.tilName -> R.string.search_inn_name_empty
            // Patronymic has no empty message and a minimum length of 0, so it never produces an
            // error.
            R.id.tilPatronymic -> null
            else -> throw IllegalArgumentException("Unknown view id")
        }?.run {
            context.getString(this)
        }.orEmpty()

    private fun getMinLength(id: Int): Int =
        when(id) {
            R.id.tilSurname -> MIN_VALIDATION_LENGTH
            R.id.tilName -> MIN_VALIDATION_LENGTH
            R.id.tilPatronymic -> 0
            else -> throw IllegalArgumentException("Unknown view id")
        }

    private fun getNotFullMessage(id: Int): String =
        when(id) {
            R.id.tilSurname -> R.string.search_inn_field_not_full
            R.id.tilName -> R.string.search_inn_field_not_full
            R.id.tilPatronymic -> null
            else -> throw IllegalArgumentException("Unknown view id")
        }?.run {
            context.getString(this)
        }.orEmpty()

    // An empty value is only an error when the field is required
    private fun getFieldError(id: Int, value: String, isRequired: Boolean): String =
        when {
            value.isEmpty() -> if (isRequired) getEmptyMessage(id) else ""
            value.length < getMinLength(id) -> getNotFullMessage(id)
            else -> ""
        }

    private companion object {
        const val MIN_VALIDATION_LENGTH = 2
    }
}
