/*
 * Holds one spotlight step: an id, the anchor point, the shape and effect to draw, an optional
 * overlay view and an optional listener. Equality and the hash code use the id alone, and this is
 * how SpotlightSequence matches updated targets to known ones. Instances come from
 * SpotlightTargetBuilder, which falls back to shared defaults.
 */
package spotlight

import android.graphics.PointF
import android.view.View
import listeners.TargetListener
import effects.DefaultSpotlightEffect
import effects.SpotlightEffect
import shapes.CircleShape
import shapes.Shape

class SpotlightTarget(
    private val id: Int,
    private val anchor: PointF,
    private val shape: Shape,
    private val effect: SpotlightEffect,
    private val overlay: View?,
    private val listener: TargetListener?
) {
    fun getListener(): TargetListener? {
        return listener
    }

    fun getOverlay(): View? {
        return overlay
    }

    fun getAnchor(): PointF {
        return anchor
    }

    fun getShape(): Shape {
        return shape
    }

    fun getEffect(): SpotlightEffect {
        return effect
    }

    /**
     * Two targets with the same id are equal whatever their anchor or shape. Targets built without
     * an id all share -1, so they all match each other.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj)
            return true
        if (obj == null)
            return false
        if (javaClass != obj.javaClass)
            return false
        return id == (obj as SpotlightTarget).id
    }

    override fun hashCode(): Int {
        return id
    }

    class SpotlightTargetBuilder {
        companion object {
            /**
             * Shared by every builder that sets no value of its own, so all such targets hold the
             * same PointF, shape and effect objects.
             */
            private val DEFAULT_ANCHOR = PointF(0f, 0f)
            private val DEFAULT_SHAPE = CircleShape(100f)
            private val DEFAULT_EFFECT = DefaultSpotlightEffect()
        }
        private var targetId: Int = -1
        private var anchor: PointF = DEFAULT_ANCHOR
        private var shape: Shape = DEFAULT_SHAPE
        private var effect: SpotlightEffect = DEFAULT_EFFECT
        private var listener: TargetListener? = null
        private var overlay: View? = null

        fun setId(id: Int): SpotlightTargetBuilder {
            this.targetId = id
            return this
        }

        fun setAnchorXY(x: Float, y: Float): SpotlightTargetBuilder {
            return setAnchor(PointF(x, y))
        }

        fun setAnchor(anchor: PointF): SpotlightTargetBuilder {
            this.anchor = anchor
            return this
        }

        // Anchors the target to the centre of the view in window coordinates.
        fun setAnchorToView(view: View): SpotlightTargetBuilder {
            // Example: a view at window position (100, 200) that is 50 wide and 80 high gives an
            // anchor of (125, 240). Before layout its size is 0, so the anchor falls on its
            // top-left corner.
            val locations = intArrayOf(0, 0)
            view.getLocationInWindow(locations)

            return setAnchorXY(
                (locations[0] + view.width / 2.0f).toFloat(),
                (locations[1] + view.height / 2.0f).toFloat()
            )
        }

        fun setShape(shape: Shape): SpotlightTargetBuilder {
            this.shape = shape
            return this
        }

        fun setOverlay(overlay: View): SpotlightTargetBuilder {
            this.overlay = overlay
            return this
        }

        fun build(): SpotlightTarget {
            return SpotlightTarget(targetId, anchor, shape, effect, overlay, listener)
        }
    }
}
