/*
 * Places BubbleLayout tooltips beside an anchor view and wraps them in SpotlightTarget objects.
 * buildTooltip inflates the layout, wires its close and OK buttons, optionally positions it
 * vertically, then applies the caller's arrow settings. The positioning functions measure an
 * unmeasured bubble, locate the anchor by summing coordinates up its parent chain, and set the
 * bubble's x or y together with its arrow. The later top-level functions and TooltipHelper only
 * forward to these under other names and defaults.
 */
package app.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.Px
import androidx.annotation.StringRes

import com.daasuu.bl.ArrowDirection
import com.daasuu.bl.BubbleLayout

import ru.rosinsurances.android.R

import shape.RectangleShape

import spotlight.SpotlightTarget

import kotlin.math.abs

// Расчитывает точное вертикальное местоположение всплывающей подсказки.
// Включены различные параметры для разных расположений, в зависимости от родительского view,
// на котором это необходимо нарисовать
fun BubbleLayout.positionVertically(anchor: View,
                                    @Px verticalOffset: Int = 0,
                                    @Px localVerticalOffset: Int = 0,
                                    gravityPriority: GravityPriority = GravityPriority.BOTTOM) {

    // The bubble is measured without limits so its natural height can be compared with the room
    // around the anchor.
    if (measuredHeight == 0) {
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    }

    val tipHeight = measuredHeight
    val screenHeight = resources.displayMetrics.heightPixels// высота экрана устройства
    val parent = parent
    // This is the anchor's top relative to the bubble's parent. If that parent is not an ancestor
    // of the anchor, the sum runs up to the topmost View.
    val accumulatedY = anchor.accumulateY(parent)

    val offsetTop = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
    val offsetBottom = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

    // verticalOffset enters only the fit test, and localVerticalOffset only the final y. Example
    // for BOTTOM: screen 1920, anchor y 1700 and height 100, bubble 300, no offsets or margins.
    // Here 2100 is not under 1920, so the bubble goes above at y 1400.
    y = when (gravityPriority) {
        GravityPriority.BOTTOM -> {
            if (accumulatedY + anchor.height + tipHeight + verticalOffset + offsetTop < screenHeight) {
                computeTopPosition(accumulatedY, anchor, localVerticalOffset)
            } else {
                computeBottomPosition(accumulatedY, tipHeight, localVerticalOffset)
            }
        }

        else -> {
            // With TOP priority the bubble goes above when it fits, with its margin and
            // verticalOffset, between y 0 and the anchor. Otherwise it goes below.
            if (accumulatedY - tipHeight - offsetBottom - verticalOffset > 0) {
                computeBottomPosition(accumulatedY, tipHeight, localVerticalOffset)
            } else {
                computeTopPosition(accumulatedY, anchor, localVerticalOffset)
            }
        }
    }
}

/**
 * Places the bubble below the anchor, with the arrow pointing up at it.
 */
private fun BubbleLayout.computeTopPosition(accumulatedY: Float, view: View, localVerticalOffset: Int): Float {
    setArrowDirection(ArrowDirection.TOP)

    return accumulatedY +
            view.height +
            ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
            localVerticalOffset
}

/**
 * Places the bubble above the anchor, with its bottom edge at the anchor's top minus margin and
 * offset and the arrow pointing down.
 */
private fun BubbleLayout.computeBottomPosition(accumulatedY: Float, tipHeight: Int, localVerticalOffset: Int): Float {
    setArrowDirection(ArrowDirection.BOTTOM)

    return accumulatedY -
            tipHeight -
            ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) -
            localVerticalOffset
}

// Расчитывает точное горизональное местоположение всплывающей подсказки
fun BubbleLayout.positionHorizontally(anchor: View,
                                      @Px offset: Int) {
    if (measuredWidth == 0) {
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    }

    val tipWidth = measuredWidth
    val screenWidth = resources.displayMetrics.widthPixels
    val parent = parent
    val accumulatedX = anchor.accumulateX(parent)

    // X: откуда он изначально появится - слева, справа или где-то посередине - закроет ближайший из этих трех вариантов
    val iniX = accumulatedX - abs(tipWidth - anchor.width) / 2
    val finalX = iniX + tipWidth
    val marginIsOk = iniX >= offset

    if (marginIsOk && finalX + offset <= screenWidth) {
        x = iniX
        setArrowPosition(abs(tipWidth / 2 - arrowWidth / 2).toFloat())
    } else {
        // A bubble clear of the left offset must be overflowing on the right, so it is pinned to
        // the right offset. Otherwise it is pinned to the left offset.
        x = if (marginIsOk) {
            screenWidth - tipWidth - offset.toFloat()
        } else {
            offset.toFloat()
        }

        // Moves the arrow under the anchor's centre, measured from the bubble's new left edge,
        // less half the arrow width.
        setArrowPosition(abs(accumulatedX - x + anchor.width / 2 - arrowWidth / 2))
    }
}

// Генерация SpotlightTarget для отображения всплывающей подсказки
// По умолчанию: arrowPosition = 0.0f -> стрелка появляется в левой части тултипа
// По умолчанию: centered = true -> тултип будет позиционироваться относительно родительского window
// По умолчанию: verticalOffset = 0 -> тултип появится без вертикального смещения
fun View.buildTooltip(context: Context,
                      layoutInflater: LayoutInflater,
                      @StringRes title: Int,
                      @StringRes text: Int,
                      shapeRadius: Float,
                      onCloseClickListener: () -> Unit,
                      onOkClickListener: () -> Unit,
                      arrowDirection: ArrowDirection,
                      arrowPosition: Float = 0f,
                      id: Int = -1,
                      shapeLifetime: Long = RectangleShape.defaultDuration,
                      centered: Boolean = true,
                      @Px verticalOffset: Int = 0,
                      @DimenRes localVerticalOffset: Int = 0,
                      gravityPriority: GravityPriority = GravityPriority.BOTTOM): SpotlightTarget {

    val builder = SpotlightTarget.SpotlightTargetBuilder()
            .setAnchorToView(this)
            .setShape(RectangleShape(height, width, shapeRadius, shapeLifetime))
    // With a non-null root, inflate attaches the layout to this FrameLayout and returns it, and
    // that FrameLayout becomes the overlay.
    val tooltipsLayout = layoutInflater.inflate(R.layout.tooltip_common, FrameLayout(context))
    val tooltip = tooltipsLayout.findViewById<BubbleLayout>(R.id.bbTip)!!
    tooltip.findViewById<TextView>(R.id.tvTitle)!!.setText(title)
    tooltip.findViewById<TextView>(R.id.tvText)!!.setText(text)
    tooltip.findViewById<ImageView>(R.id.ivClose)!!.setOnClickListener { onCloseClickListener.invoke() }
    tooltip.findViewById<View>(R.id.btnOk)!!.setOnClickListener { onOkClickListener.invoke() }

    // Positioning reads the anchor's current coordinates, so the anchor should already be laid
    // out.
    if (centered) {
        // 0 означает отсутствие ресурса смещения
        val localOffset = if (localVerticalOffset != 0) {
            // The resource id is turned into pixels because positionVertically expects a pixel
            // count.
            context.resources.getDimensionPixelSize(localVerticalOffset)
        } else {
            0
        }
        tooltip.positionVertically(this, verticalOffset, localOffset, gravityPriority)
    }
    // This runs after positionVertically, so the caller's direction replaces the one chosen there.
    tooltip.setArrowDirection(arrowDirection)
    tooltip.setArrowPosition(arrowPosition)

    builder.setId(id).setOverlay(tooltipsLayout)

    return builder.build()
}

// суммирует координату X view и его родителей вплоть до commonParent
private fun View.accumulateX(commonParent: Any): Float {
    val parent = this.parent

    // Adds each view's x, which includes its translation, and stops at commonParent or at a parent
    // that is not a View.
    return if (parent is View && parent != commonParent) {
        x + parent.accumulateX(commonParent)
    } else x
}

// суммирует координату Y view и его родителей вплоть до commonParent
private fun View.accumulateY(commonParent: Any): Float {
    val parent = this.parent

    // Same walk as accumulateX, on the y axis.
    return if (parent is View && parent != commonParent) {
        y + parent.accumulateY(commonParent)
    } else y
}

// The names other screens use for the functions above.

typealias TooltipPosition = ArrowDirection

/**
 * Uses BOTTOM priority with no offsets.
 */
fun BubbleLayout.show(anchor: View) = positionVertically(anchor)

fun BubbleLayout.showTooltip(anchor: View, gravity: GravityPriority) =
        positionVertically(anchor, gravityPriority = gravity)

/**
 * arrowMargin only affects the fit test, not the final y.
 */
fun positionTooltip(tooltip: BubbleLayout, anchor: View, @Px arrowMargin: Int) =
        tooltip.positionVertically(anchor, verticalOffset = arrowMargin)

/**
 * onDismiss drives the close icon and onClick the OK button. tooltipOffset becomes the arrow
 * position, delay the shape lifetime and marginRes the local offset resource.
 */
fun View.createTarget(context: Context,
                      layoutInflater: LayoutInflater,
                      @StringRes title: Int,
                      @StringRes text: Int,
                      radius: Float,
                      onClick: () -> Unit,
                      onDismiss: () -> Unit,
                      position: TooltipPosition,
                      tooltipOffset: Float,
                      delay: Long,
                      @DimenRes marginRes: Int): SpotlightTarget =
        buildTooltip(context, layoutInflater, title, text, radius, onDismiss, onClick, position, tooltipOffset,
                shapeLifetime = delay, localVerticalOffset = marginRes)

/**
 * onClose drives the close icon and onOverlayClick the OK button. arrowPosition is passed as the
 * arrow direction and arrowOffset as its position.
 */
fun View.createTooltip(context: Context,
                       inflater: LayoutInflater,
                       @StringRes title: Int,
                       @StringRes description: Int,
                       cornerRadius: Float,
                       onClose: () -> Unit,
                       onOverlayClick: () -> Unit,
                       arrowPosition: ArrowDirection,
                       arrowOffset: Float,
                       delay: Long,
                       @DimenRes marginTooltip: Int): SpotlightTarget =
        buildTooltip(context, inflater, title, description, cornerRadius, onClose, onOverlayClick, arrowPosition,
                arrowOffset, shapeLifetime = delay, localVerticalOffset = marginTooltip)

object TooltipHelper {
    fun positionHorizontally(tooltip: BubbleLayout, anchor: View, @Px offset: Int) =
            tooltip.positionHorizontally(anchor, offset)

    // offset becomes verticalOffset with BOTTOM priority, so only the fit test sees it.
    // positionRelativeTo does the same for the given priority.
    fun positionVertically(tooltip: BubbleLayout, anchor: View, @Px offset: Int) =
            tooltip.positionVertically(anchor, offset)

    fun positionRelativeTo(tooltip: BubbleLayout, anchor: View, priority: GravityPriority, @Px yOffset: Int) =
            tooltip.positionVertically(anchor, yOffset, gravityPriority = priority)
}
