/*
 * One test writes a comma-separated list of ids into preferences under
 * FeatureManager.PREF_FEATURES. It then checks that FeatureManager reports exactly those ids as
 * enabled through each of its lookups.
 */
package app.settings3

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeatureManagerTest {

    private val preferences = PreferencesManager(ApplicationProvider.getApplicationContext())
    private val features = FeatureManager(preferences)

    @Test
    fun onlyTheStoredFeatureIdsAreEnabled() {
        // Nothing is stored yet, so no id is enabled.
        assertFalse(features.isEnabled(305))

        preferences.putString(FeatureManager.PREF_FEATURES, "305,342")

        assertTrue(features.isEnabled(305))
        assertTrue(features.isFeatureEnabled(342))
        // 34 is a prefix of the stored 342 but is not enabled, so ids are matched whole, not as
        // substrings.
        assertFalse(features.isEnabled(34))
        assertEquals(setOf(305, 342), features.getEnabledFeatures())
    }
}
