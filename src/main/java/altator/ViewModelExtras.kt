package altator

/**
 * Дополнительный контейнер с информацией для инициализации factory.
 */
abstract class ViewModelExtras {
	
	/**
	 * Тип ключа.
	 */
	interface ExtrasKey<T>
	
	/**
	 * Хранилище.
	 */
	val entries: MutableMap<ExtrasKey<*>, Any?> = mutableMapOf()

	/**
	 * Получить значение по ключу.
	 */
	abstract fun <T> get(key: ExtrasKey<T>): T?
	
	/**
	 * Заглушка с пустым хранилищем.
	 */
	object EmptyExtras : ViewModelExtras() {
		
		/**
		 * Returns null for every key, even if entries has been filled.
		 */
		override fun <T> get(key: ExtrasKey<T>): T? = null
	}
}
