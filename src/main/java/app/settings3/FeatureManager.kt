package app.settings3

/**
 * The feature ids the server has switched on, as ScreenPresenter last stored them.
 */
class FeatureManager(
    private val preferencesManager: PreferencesManager,
) {

    fun isEnabled(featureId: Int): Boolean = featureId in getEnabledFeatures()

    fun isFeatureEnabled(featureId: Int): Boolean = isEnabled(featureId)

    fun getEnabledFeatures(): Set<Int> = preferencesManager.getString(PREF_FEATURES)
        .split(',')
        .mapNotNull { it.toIntOrNull() }
        .toSet()

    companion object {
        const val PREF_FEATURES = "pref_features"
    }
}
