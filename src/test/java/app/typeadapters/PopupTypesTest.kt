/*
 * Builds a Moshi with the type factories of PopupTypes and PopupContentTypes and parses JSON
 * through the Popup adapter. One test checks that the outer and nested "type" labels pick
 * ScreenPopup and SimplePopupContent. The other checks that an unknown label makes Moshi throw
 * JsonDataException.
 */
package app.typeadapters

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import popup.Popup
import ru.syredex.android.main.popup.v2.item.content.SimplePopupContent
import ru.syredex.android.main.popup.v2.item.core.ScreenPopup

/** The popup answer is told apart by its "type" labels, for the popup and for its content. */
class PopupTypesTest {

    /**
     * Both factories are added: the popup's own label and its content's label are resolved
     * separately.
     */
    private val moshi = Moshi.Builder()
        .add(PopupTypes.getTypeFactory())
        .add(PopupContentTypes.getTypeFactory())
        .build()

    @Test
    fun screenPopupWithSimpleContentIsPickedByItsLabels() {
        val json = """{"type":"byScreen","id":"p1","eventOnShow":"shown",
            "content":{"type":"simple","image":"https://img/1.png"}}"""
        // The cast fails the test if any other subtype is produced.
        val popup = moshi.adapter(Popup::class.java).fromJson(json) as ScreenPopup
        assertEquals("p1", popup.id)
        assertEquals("shown", popup.eventOnShow)
        assertEquals("https://img/1.png", (popup.content as SimplePopupContent).image)
    }

    @Test
    fun unknownLabelIsRejected() {
        // runCatching keeps the thrown exception so its type can be checked.
        val error = runCatching { moshi.adapter(Popup::class.java).fromJson("""{"type":"other","id":"p2"}""") }
        assertTrue(error.exceptionOrNull() is JsonDataException)
    }
}
