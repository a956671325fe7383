/*
 * A RoundedRectShape built from integer sizes, with a 500 ms default duration constant.
 */
package shape

class RectangleShape(height: Int, width: Int, radius: Float, duration: Long) :
    RoundedRectShape(height, width, radius, duration) {

    companion object {
        const val defaultDuration: Long = 500L
    }
}
