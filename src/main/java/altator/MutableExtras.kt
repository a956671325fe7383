package altator

/**
 * Мутабельный контейнер с дополнительной информацией.
 */
class MutableExtras(initialExtras: ViewModelExtras = ViewModelExtras.EmptyExtras) : ViewModelExtras() {
	
	/**
	 * Entries are copied, so later sets never change initialExtras.
	 */
	init {
		entries.putAll(initialExtras.entries)
	}
	
	/**
	 * Положить значение [t] в хранилище по ключу [key].
	 */
	operator fun <T> set(key: ExtrasKey<T>, t: T) {
		entries[key] = t
	}
	
	override fun <T> get(key: ExtrasKey<T>): T? = entries[key] as? T
}
