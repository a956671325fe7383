/*
 * Wraps one app-private SharedPreferences file, named from the package name with dots turned into
 * underscores, behind typed getters and setters, and republishes changed keys as a stream. A
 * change listener registered in init forwards each non-null changed key into a PublishSubject, and
 * observeKeys exposes that subject filtered to the requested keys. Every write goes through apply,
 * so it is asynchronous, and observers hear about it through the listener rather than from the
 * setter. Subscribers only see changes made after they subscribe.
 */
package app.settings3

import android.content.Context
import android.content.SharedPreferences
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

class PreferencesManager(
    context: Context,
) {

    private val prefs: SharedPreferences = context.getSharedPreferences(
        this.getPreferencesName(context),
        Context.MODE_PRIVATE
    )
    private var keyChanges: PublishSubject<String> = PublishSubject.create()
    /**
     * Kept in a field because SharedPreferences holds its listeners only weakly, so a lambda that
     * nothing else references could be collected and stop firing.
     */
    private var changeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { preferences, key ->
            emitChangedKey(this, preferences, key)
        }

    fun getBoolean(
        key: String,
        defaultValue: Boolean = false
    ): Boolean = this.prefs.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        this.prefs.edit()
            .putBoolean(key, value)
            .apply()
    }

    fun putBoolean2(key: String, value: Boolean) = putBoolean(key, value)

    fun emit(key: String, value: Boolean) = putBoolean(key, value)

    /**
     * With LATEST, a slow subscriber keeps only the newest pending key, so a burst of changes to
     * different keys can reach it as fewer emissions.
     */
    fun observeKeys(
        vararg keys: String,
    ): Flowable<String> = (this.keyChanges.toFlowable(BackpressureStrategy.LATEST) ?: Flowable.empty<String>())
        .filter { it in keys }

    fun getInt(
        key: String,
        defaultValue: Int,
    ): Int = this.prefs.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) {
        this.prefs.edit()
            .putInt(key, value)
            .apply()
    }

    fun getLong(
        key: String,
        defaultValue: Long = 0L,
    ): Long = try {
        this.prefs.getLong(key, defaultValue)
    } catch (exception: ClassCastException) {
        this.prefs.getInt(key, defaultValue.toInt()).toLong()
    }

    fun putLong(key: String, value: Long) {
        this.prefs.edit()
            .putLong(key, value)
            .apply()
    }

    fun putLong2(key: String, value: Long) = putLong(key, value)

    fun getString(
        key: String,
        defaultValue: String = ""
    ): String = this.prefs.getString(key, defaultValue) ?: defaultValue

    /**
     * All entries go through one editor and one apply, so the file is written once for the whole
     * map.
     */
    fun putAll(keyAndValue: Map<String, String>) {
        this.prefs.edit().apply {
            keyAndValue.forEach { (key: String, value: String) ->
                putString(key, value)
            }
            apply()
        }
    }

    fun putString(key: String, value: String?) {
        this.prefs.edit()
            .putString(key, value)
            .apply()
    }

    fun putString2(key: String, value: String?) = putString(key, value)

    fun remove2(key: String) = remove(key)

    fun remove(key: String) {
        this.prefs.edit()
            .remove(key)
            .apply()
    }

    fun getStringSet(
        key: String,
        defaultValue: Set<String> = emptySet(),
    ): Set<String> = this.prefs.getStringSet(key, defaultValue)?.toMutableSet()
        ?: defaultValue

    /**
     * Writes the current set plus value as a new set; adding a value that is already present
     * leaves the stored set unchanged.
     */
    fun addToStringSet(
        key: String,
        value: String,
    ) {
        this.prefs.edit()
            .putStringSet(
                key,
                this.getStringSet(key).plus(value),
            )
            .apply()
    }

    /**
     * Runs after the field initializers above, so prefs and changeListener already exist when the
     * listener is registered.
     */
    init {
        prefs.registerOnSharedPreferenceChangeListener(changeListener)
    }

    private fun getPreferencesName(context: Context): String = context.packageName
        .replace('.', '_')

    private companion object {

        fun emitChangedKey(
            manager: PreferencesManager,
            preferences: SharedPreferences?,
            key: String?,
        ) {
            // A null key makes the function return before onNext, so subscribers only ever receive
            // real key names.
            manager.keyChanges.onNext(key ?: return)
        }
    }
}
