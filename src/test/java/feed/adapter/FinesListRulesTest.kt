/*
 * Robolectric tests for PlateDiffCallback and SortType. PlateDiffCallback is tested with a private
 * Row that implements FeedItem with fixed content and value. SortType is tested through fromValue
 * and a round trip through a Parcel.
 */
package feed.adapter

import android.app.Application
import android.os.Parcel
import app.fines2.SortType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Rules the fines list and details rest on: how a list row is matched between two lists, and how
 * the fine-or-order type travels in intents and parcels.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FinesListRulesTest {

    /**
     * A minimal FeedItem whose content and value are set directly.
     */
    private class Row(override val content: String, override val value: String) : FeedItem

    @Test
    fun rowIsTheSameByContentAndUnchangedByValue() {
        // The old list has one row and the new list two; each call takes an old index, then a new
        // index.
        val callback = PlateDiffCallback(listOf(Row("501", "501 notpaid")), listOf(Row("501", "501 closed"), Row("502", "502 notpaid")))

        // Same content 501 with a changed value: the same item, but its contents differ.
        assertTrue(callback.areItemsTheSame(0, 0))
        assertFalse(callback.areContentsTheSame(0, 0))
        // Content 501 against 502 is a different item.
        assertFalse(callback.areItemsTheSame(0, 1))
    }

    @Test
    fun typeFallsBackToFineAndSurvivesAParcel() {
        assertEquals(SortType.ORDER, SortType.fromValue("ORDER"))
        // An unknown string gives FINE instead of failing.
        assertEquals(SortType.FINE, SortType.fromValue("unknown"))

        val parcel = Parcel.obtain()
        SortType.ORDER.writeToParcel(parcel, 0)
        // Rewinds the parcel so CREATOR reads from the start of what was written.
        parcel.setDataPosition(0)
        assertEquals(SortType.ORDER, SortType.CREATOR.createFromParcel(parcel))
        // Returns the parcel to the pool once it has been read.
        parcel.recycle()
    }
}
