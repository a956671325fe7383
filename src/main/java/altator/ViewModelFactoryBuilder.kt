package altator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * Построитель для создания фабрики [ViewModelFactory].
 *
 * Можно добавить любое количество [ViewModelInitializer] через [addInitializer]
 * и построить [ViewModelFactory] через [build].
 */
class ViewModelFactoryBuilder {
	
	/**
	 * Внутренний список инициализаторов для создания всех ViewModel,
	 * которыми будет оперировать фабрика.
	 */
	private val initializers = mutableListOf<ViewModelInitializer<*>>()

	/**
	 * Добавить инициализатор для ViewModel.
	 */
	fun <T : ViewModel> addInitializer(
		clazz: KClass<T>,
		initializer: (extras: ViewModelExtras) -> T
	) {
		// Duplicates are kept, and the factory uses the last one added for a class. Initializers
		// added after build never reach an already built factory, because it gets a copied array.
		initializers.add(ViewModelInitializer(clazz.java, initializer))
	}

	/**
	 * Построить [ViewModelProvider.Factory] с текущей конфигурацией.
	 */
	fun build(): ViewModelProvider.Factory = ViewModelFactory(*initializers.toTypedArray())
	
}
