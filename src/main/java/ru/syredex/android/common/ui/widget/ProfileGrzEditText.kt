/*
 * Edits a vehicle registration plate, keeping the plate masks per plate type and attaching
 * ProfileGrzTextWatcher at construction. findMatchingTypes narrows those masks to the ones the
 * typed prefix fits.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import app.models.LicensePlate
import app.util.ChangeTrackingTextWatcher

class ProfileGrzEditText(
	context: Context,
	attrs: AttributeSet,
) : SelectionEndEditText(
	context, attrs
) {
	/**
	 * In each mask "A" is a letter slot and "0" a digit slot; AUTO has two masks.
	 */
	internal val plateFormats = listOf<Pair<LicensePlate.PlateType, List<String>>>(
		LicensePlate.PlateType.AUTO to listOf("A000AA 000", "AA000 000"),
		LicensePlate.PlateType.MOTO to listOf("0000AA 000"),
		LicensePlate.PlateType.TRAILER to listOf("AA0000 000")
	)
	internal var listener: ((List<LicensePlate.PlateType>) -> Unit)? = null
	var selectedType: LicensePlate.PlateType? = null

	init {
		with(ChangeTrackingTextWatcher) { attach(ProfileGrzTextWatcher(this@ProfileGrzEditText)) }
	}

	fun setListener(listener: (List<LicensePlate.PlateType>) -> Unit) {
		this.listener = listener
	}

	// Keeps the formats whose start matches the typed text, digits read as "0" and Cyrillic capitals as "A"
	internal fun findMatchingTypes(text: String): List<Pair<LicensePlate.PlateType, List<String>>> =
		plateFormats.map { (type, formats) ->
			type to formats.filter {
				// Example: "А12" becomes "A00", which equals the first three characters of "A000AA
				// 000" only, so just AUTO with that mask survives; text longer than a mask never
				// matches it.
				it.take(text.length) ==
						Regex("\\d").replace(text, "0")
							.replace(Regex("[А-Я]"), "A")
			}
		}.filter {
			// Drops types with no fitting mask; empty text fits every mask, so all three types
			// remain.
			it.second.isNotEmpty()
		}
}
