/*
 * Combines a feature flag, the build flavor and a stored acceptance flag to decide what
 * isTermsRequired reports, and records acceptance through acceptTerms.
 */
package app.util

import app.settings3.FeatureManager
import app.settings3.PreferencesManager

class TermsOfUseChecker constructor(
    private val preferencesManager: PreferencesManager,
    private val featureManager: FeatureManager,
    private val flavorProvider: InsuranceFeatureFlags
) {
    fun acceptTerms() {
        // The accepted flag is written only when isTermsRequired currently returns false.
        if (!isTermsRequired()) {
            preferencesManager.putBoolean2(PREF_KEY_TERMS_OF_USE_ACCEPTED, true)
        }
    }

    fun isTermsRequired(): Boolean {
        val terms = featureManager.isEnabled(FEATURE_TERMS)
        if (!terms) return true

        val isFinesFlavor = flavorProvider.isFinesLegacy()
        val isTaxesFlavor = flavorProvider.isAnyTaxes()
        val isInsurancesFlavor = flavorProvider.isInsurances()
        val termsAccepted = preferencesManager.getBoolean(PREF_KEY_TERMS_OF_USE_ACCEPTED)

        // Fines and insurance flavors give true, and the taxes flavor gives true only once
        // accepted. Any other case gives false, while a disabled terms feature has already
        // returned true.
        return when {
            isFinesFlavor -> true
            isInsurancesFlavor -> true
            isTaxesFlavor && termsAccepted -> true
            else -> false
        }
    }

    private companion object {
        private const val PREF_KEY_TERMS_OF_USE_ACCEPTED = "pref_terms_of_use_is_accepted"
        private const val FEATURE_TERMS = 173
    }
}
