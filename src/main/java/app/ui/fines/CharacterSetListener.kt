package app.ui.fines

import app.binding.AddOnlyGrzBinding

class CharacterSetListener(private val binding: AddOnlyGrzBinding) : (Set<Char>) -> Unit {

	override fun invoke(chars: Set<Char>) {
		binding.keyboard.run {
			// A key group is disabled when the set has none of that kind.
			setLettersDisable(chars.filter { it.isLetter() }.isEmpty())
			setNumbersDisable(chars.filter { it.isDigit() }.isEmpty())
		}
	}
}
