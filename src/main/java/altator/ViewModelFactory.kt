/*
 * Builds a ViewModel by finding initializers whose class equals the requested one and calling them
 * with the extras; if nothing matches or the result is null, it throws IllegalArgumentException.
 */
package altator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Фабрика создания ViewModel через [ViewModelInitializer].
 *
 * @param initializers набор [ViewModelInitializer] с информацией для создания ViewModel.
 */
internal class ViewModelFactory(private vararg val initializers: ViewModelInitializer<*>) :
	ViewModelProvider.Factory {

	override fun <T : ViewModel> create(modelClass: Class<T>): T = create(modelClass, ViewModelExtras.EmptyExtras)

	fun <T : ViewModel> create(modelClass: Class<T>, extras: ViewModelExtras): T =
		initializers.fold(null as? ViewModel) { current, initializer ->
			if (initializer.clazz == modelClass) {
				// Every matching initializer runs, and the last match in order supplies the
				// result, replacing any earlier one.
				initializer.initializer.invoke(extras) as? ViewModel
			} else {
				current
			}
		} as? T ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
	
}
