/*
 * Validates the INN search form by checking each field's text against a per-view-id empty message
 * and minimum length. The resulting error map goes back to the caller, and an input analytics
 * event records which fields passed. Only when every field passed does a second analytics event
 * fire, followed by the success callback. The view id is the key into every lookup table, so each
 * id passed in must appear in all of them.
 */
package app.inn.search

import android.content.Context
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import analytics2.EventTracker
import ru.rosinsurances.android.R

class InnSearchValidator(
    private val context: Context,
    private val analyticsManager: EventTracker
) {

    /**
     * Any id outside the five known ones throws, here and in the other lookups.
     */
    private fun fieldNameForId(@IdRes viewId: Int): String = when (viewId) {
        R.id.tilPassportNumber -> "passport_number"
        R.id.tilBirthDate -> "birth_date"
        R.id.tilSurname -> "surname"
        R.id.tilName -> "name"
        R.id.tilPatronymic -> "patronymic"
        else -> throw IllegalArgumentException("Unknown view id")
    }

    private fun emptyMessageForId(@IdRes viewId: Int): String = when (viewId) {
        R.id.tilPassportNumber -> context.getString(R.string.search_inn_passport_number_empty)
        R.id.tilBirthDate -> context.getString(R.string.search_inn_birth_date_empty)
        R.id.tilSurname -> context.getString(R.string.search_inn_surname_empty)
        R.id.tilName -> context.getString(R.string.search_inn_name_empty)
        // Patronymic is optional: empty input yields an empty string, which validate counts as no
        // error.
        R.id.tilPatronymic -> ""
        else -> throw IllegalArgumentException("Unknown view id")
    }

    private fun minLengthForId(@IdRes viewId: Int): Int = when (viewId) {
        R.id.tilPassportNumber -> 11
        R.id.tilBirthDate -> 10
        R.id.tilSurname -> 2
        R.id.tilName -> 2
        R.id.tilPatronymic -> 0
        else -> throw IllegalArgumentException("Unknown view id")
    }

    private fun notFullMessageForId(@IdRes viewId: Int): String = when (viewId) {
        R.id.tilPassportNumber -> context.getString(R.string.search_inn_field_not_full)
        R.id.tilBirthDate -> context.getString(R.string.search_inn_birth_date_not_full)
        R.id.tilSurname -> context.getString(R.string.search_inn_field_not_full)
        R.id.tilName -> context.getString(R.string.search_inn_field_not_full)
        R.id.tilPatronymic -> ""
        else -> throw IllegalArgumentException("Unknown view id")
    }

    /**
     * Returns an error message, or an empty string for valid input. Emptiness is checked first, so
     * surname "" gives the empty message while "A" gives the not-full message (length 1 < 2).
     */
    private fun validateField(@IdRes viewId: Int, text: String): String {
        return when {
            text.isEmpty() -> emptyMessageForId(viewId)
            text.length < minLengthForId(viewId) -> notFullMessageForId(viewId)
            else -> ""
        }
    }

    fun validate(
        fields: Map<Int, String>,
        @StringRes from: Int,
        onValidationResult: (Map<Int, String>) -> Unit,
        onSuccess: () -> Unit
    ) {
        val errorsMap = fields
            .mapValues { (viewId, text) -> validateField(viewId, text) }

        // The caller gets the full map, with empty strings for valid fields, before analytics run
        // and before onSuccess.
        onValidationResult.invoke(errorsMap)

        // Each param is true when that field had no error; the source screen is added under the
        // from key.
        analyticsManager.trackTaxEvent(
            R.string.event_find_inn_input_click,
            params = errorsMap
                .mapKeys { (viewId, _) -> fieldNameForId(viewId) }
                .mapValues { (_, text) -> text.isEmpty() }
                .toMutableMap<String, Any>().apply {
                    put(
                        context.getString(R.string.event_from_params),
                        context.getString(from)
                    )
                }
        )

        // An empty fields map also passes this check and triggers success.
        if (errorsMap.none { (_, error) -> error.isNotEmpty() }) {
            analyticsManager.trackTaxEvent(
                R.string.event_find_inn_validated,
                params = mapOf(context.getString(R.string.event_from_params) to context.getString(from))
            )
            onSuccess()
        }
    }
}
