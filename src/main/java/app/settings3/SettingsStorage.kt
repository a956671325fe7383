/*
 * Persists a server settings map as one JSON string in preferences and reads it back as a generic
 * map. saveSettings defers serialization into a Completable and drops null values before writing
 * under a single key. getSettings parses that string again on every call, with nothing cached.
 * Both directions print and swallow exceptions: a corrupt string reads back as an empty map, and a
 * failed serialization leaves the previously stored string in place.
 */
package app.settings3

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Completable
import ru.syredex.android.common.network.response.SettingsResponse
import app.util.print

class SettingsStorage(
    private val preferencesManager: PreferencesManager,
    private val moshi: Moshi,
) {

    fun getSettings(): Map<String, Any?> {
        val savedSettingsJsonArray = preferencesManager.getString(PREF_SETTINGS)
        // A missing key comes back as the empty default, so nothing is parsed.
        if (savedSettingsJsonArray.isEmpty()) {
            return emptyMap()
        }
        return try {
            // Moshi reads JSON numbers typed as Any as Double, so a setting saved as 3 comes back
            // as 3.0.
            moshi.adapter<Map<String, Any>>(
                Types.newParameterizedType(
                    Map::class.java,
                    String::class.java,
                    Any::class.java,
                )
            )
                .fromJson(savedSettingsJsonArray)
                .orEmpty()
        } catch (exception: Exception) {
            exception.print()
            emptyMap()
        }
    }

    @get:JvmName("settingsMap")
    val settings: Map<String, Any?> get() = getSettings()

    /**
     * Nothing is written until the Completable is subscribed, and it completes normally even when
     * serialization failed.
     */
    fun saveSettings(settings: SettingsResponse): Completable = Completable.fromAction {
        writeSettingsJson(settings)
    }

    private fun writeSettingsJson(settings: SettingsResponse) {
        try {
            preferencesManager.putString(
                PREF_SETTINGS,
                moshi.adapter<Map<String, Any?>>(
                    Types.newParameterizedType(
                        Map::class.java,
                        String::class.java,
                        Any::class.java,
                    )
                )
                    .toJson(
                        settings.settings
                            .filterValues { value -> value != null }
                    )
            )
        } catch (exception: Exception) {
            exception.print()
        }
    }

    /**
     * The string values are the exact map keys looked up in the settings, so their spelling must
     * stay as it is.
     */
    enum class CommissionTextKey(val value: String) {
        FINES_PREPAY_COMMISSION("finesPrepayComission"),
        FINES_PREPAY_COMMISSION_FULL_AMOUNT("finesPrepayComissionFullAmount"),
        DEBTS_PREPAY_COMMISSION("debtsPrepayComission"),
        DEBTS_PREPAY_COMMISSION_FULL_AMOUNT("debtsPrepayComissionFullAmount"),
        COMMISSION_DESCRIPTION_TEXT("comissionDescriptionText"),
        TAXES_NOT_PAID_TOOLTIP("taxesNotPaidTooltip"),
        FINES_PREPAY_COMMISSION_SUBTITLE("finesPrepayComissionSubtitle"),
        DEBTS_PREPAY_COMMISSION_SUBTITLE("debtsPrepayComissionSubtitle"),
    }

    companion object {
        private const val PREF_SETTINGS = "pref_settings"
    }
}
