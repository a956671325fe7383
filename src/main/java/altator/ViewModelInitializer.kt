package altator

import androidx.lifecycle.ViewModel

/**
 * Класс с информацией для создания ViewModel в [ViewModelFactory].
 *
 * @param clazz класс наследник от [ViewModel].
 * @param initializer инициализатор ViewModel, может принимать аргументы для создания.
 */
internal class ViewModelInitializer<T : ViewModel>(
	val clazz: Class<T>,
	val initializer: (extras: ViewModelExtras) -> T
)
