package adapters

/**
 * Moshi's factory that picks a subtype by a label field.
 */
typealias PolymorphicAdapterFactory<T> = com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory<T>
