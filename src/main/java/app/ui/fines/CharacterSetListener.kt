/*
 * Used as a plain function on a set of characters. A key group is disabled when the set holds none
 * of its kind. For example, {'A','7'} enables both groups, while {'7'} disables letters only.
 */
package app.ui.fines

import app.binding.AddOnlyGrzBinding

class CharacterSetListener(private val binding: AddOnlyGrzBinding) : (Set<Char>) -> Unit {

	override fun invoke(chars: Set<Char>) {
		binding.keyboard.run {
			lettersDisable = chars.filter { it.isLetter() }.isEmpty()
			numbersDisable = chars.filter { it.isDigit() }.isEmpty()
		}
	}
}
