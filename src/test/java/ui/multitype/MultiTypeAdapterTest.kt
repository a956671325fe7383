/*
 * Both tests fill the adapter's typeRegistry before they give it items. The first follows one item
 * through getItemViewType, onCreateViewHolder and onBindViewHolder into a real view under
 * Robolectric, with a FrameLayout parent whose resources also give the expected pixel value.
 */
package ui.multitype

import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.rosinsurances.android.R
import ui.items.CardItem
import ui.items.LineDividerHolder
import ui.items.LineDividerViewObject
import ui.items.ShadowHolder

/**
 * The registry gives view types in registration order, builds each holder from its item layout
 * and binds the item; an unregistered item has no view type.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MultiTypeAdapterTest {

    @Test
    fun itemsGetTheirRegisteredHolders() {
        val adapter = MultiTypeAdapter()
        adapter.typeRegistry.register(LineDividerViewObject::class to ::LineDividerHolder)
        adapter.typeRegistry.register(CardItem::class to ::ShadowHolder)
        val divider = LineDividerViewObject(paddingLeft = R.dimen.size_l)
        adapter.setItems(listOf(CardItem, divider))

        // The divider class is registered first, so it gets type 0 and CardItem gets type 1; the
        // list [CardItem, divider] therefore maps to [1, 0].
        assertEquals(listOf(1, 0), (0 until adapter.itemCount).map(adapter::getItemViewType))

        val parent = FrameLayout(ApplicationProvider.getApplicationContext())
        // Position 1 holds the divider, so type 0 builds its registered LineDividerHolder.
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1))
        adapter.onBindViewHolder(holder, 1)
        // The item carries a dimension resource id, so the bound view must show that dimension's
        // pixel size, not the raw id.
        assertEquals(parent.resources.getDimensionPixelSize(R.dimen.size_l), holder.itemView.paddingLeft)
    }

    @Test(expected = NoSuchElementException::class)
    fun unregisteredItemHasNoViewType() {
        val adapter = MultiTypeAdapter()
        adapter.setItems(listOf("text"))
        adapter.getItemViewType(0)
    }
}
