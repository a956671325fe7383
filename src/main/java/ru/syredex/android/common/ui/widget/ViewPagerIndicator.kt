/*
 * Draws a row of page markers for a ViewPager or ViewPager2, either as circles (DOT) or as line
 * segments (LINE), and highlights the current page. The setup methods attach page callbacks that
 * store the position and scroll offset and call updateHighlight. That method interpolates the
 * highlight's pixel bounds between the current item and the next, and redraws only when they
 * change. Adapter observers call recalculate, which for LINE resizes the items to fill the width
 * and rebuilds the gaps list. onDraw then reads highlightStart/End, selectedPage, currentPosition
 * and gaps.
 */
package ru.syredex.android.common.ui.widget

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import ru.rosinsurances.android.R

/**
 * Индикатор для ViewPager.
 * Поддерживает отображение индикатора как в виде точек (IndicatorStyle.DOT),
 * так и в виде линий (IndicatorStyle.LINE).
 */
class ViewPagerIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Maps the integer vpiStyle attribute to a drawing style.
     */
    private enum class IndicatorStyle(val value: Int) {
        DOT(0),
        LINE(1);

        companion object {
            /**
             * Returns DOT for null or for any value with no match; e.g. 7 gives DOT.
             */
            fun fromValue(value: Int?): IndicatorStyle {
                return values().firstOrNull {
                    value != null && it.value == value
                } ?: DOT
            }
        }
    }

    /**
     * getItemsCount reads viewPager first, so if both are set, the ViewPager adapter's count is
     * used.
     */
    private var viewPager: ViewPager? = null
    private var viewPager2: ViewPager2? = null

    /**
     * Pixel x-bounds of the highlight; it is drawn only while 0 ≤ highlightStart < highlightEnd,
     * so the initial 0/0 draws nothing.
     */
    private var highlightStart: Int = 0
    private var highlightEnd: Int = 0
    /**
     * selectedPage comes from onPageSelected and places the DOT highlight circle outside mode 1.
     * currentPosition and positionOffset (0..1 toward the next page) come from onPageScrolled, and
     * recalculate and onLayout reuse them.
     */
    private var selectedPage: Int = 0
    private var currentPosition: Int = 0
    private var positionOffset: Float = 0f

    private var style: IndicatorStyle = IndicatorStyle.DOT

    private val itemPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectedPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Толщина линии в пикселях
     */
    private var lineWidth = 4

    /**
     * Длина линии (или ширина подсвечиваемой области точки) в пикселях
     */
    private var itemSize: Int = 6

    /**
     * Pixel intervals between adjacent LINE items. The list stays empty for DOT and until
     * recalculate runs with more than one item.
     */
    private val gaps = mutableListOf<Gap>()

    /**
     * left is the right edge of item i; right is the left edge of item i+1.
     */
    private data class Gap(val left: Int, val right: Int)

    /**
     * Расстояние между элементами в пикселях
     */
    private var itemSpacing: Int = 0

    /**
     * Режим подсвечивания:
     * 0 - только место, соответствующее текущему элементу
     * 1 - для точек: подсветка линией между границами выделения
     * 2 - от начала, до текущего элемента
     */
    private var highlightMode = 0

    /**
     * Скруглённые концы линий
     */
    private var rounded = false

    init {
        // Defaults in dp are converted to px; e.g. at density 2, spacing is 20, line width 8 and
        // item size 12.
        resources.displayMetrics.density.let { density ->
            itemSpacing = (10 * density).toInt()
            lineWidth = (4 * density).toInt()
            itemSize = (6 * density).toInt()
        }
        var indicatorColor: Int = Color.BLACK
        var indicatorSelectedColor: Int = Color.WHITE
        // Without attrs the density defaults stay, with black items and a white highlight.
        attrs?.let {
            val styled = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator)
            style = IndicatorStyle.fromValue(styled.getInteger(R.styleable.ViewPagerIndicator_vpiStyle, IndicatorStyle.DOT.value))
            itemSpacing = styled.getDimensionPixelSize(R.styleable.ViewPagerIndicator_vpiSpacing, itemSpacing)
            indicatorColor = styled.getColor(R.styleable.ViewPagerIndicator_vpiColor, Color.BLACK)
            indicatorSelectedColor = styled.getColor(R.styleable.ViewPagerIndicator_vpiSelectedColor, Color.WHITE)
            highlightMode = styled.getInteger(R.styleable.ViewPagerIndicator_vpiHighlightMode, 0)
            lineWidth = styled.getDimensionPixelSize(R.styleable.ViewPagerIndicator_vpiLineWidth, lineWidth)
            itemSize = styled.getDimensionPixelSize(R.styleable.ViewPagerIndicator_vpiItemSize, itemSize)
            rounded = styled.getBoolean(R.styleable.ViewPagerIndicator_vpiRounded, false)
            // The TypedArray has to be recycled once its values are read.
            styled.recycle()
        }
        // Round caps add half the stroke width at each end of a line, so the length shrinks by
        // lineWidth and the spacing grows by it; e.g. itemSize 12 with lineWidth 8 becomes 4, and
        // spacing 20 becomes 28. For LINE, recalculate later overwrites itemSize when there is
        // more than one item.
        if (rounded) {
            itemSize -= lineWidth
            itemSpacing += lineWidth
        }

        itemPaint.style = Paint.Style.FILL
        itemPaint.color = indicatorColor
        if (rounded) {
            itemPaint.strokeCap = Paint.Cap.ROUND
        }

        selectedPaint.color = indicatorSelectedColor

        // In DOT mode 1, drawDots sets the highlight's stroke to the view height. The round cap
        // then gives its ends half-circles of the dots' radius.
        when (style) {
            IndicatorStyle.DOT -> {
                selectedPaint.style = Paint.Style.FILL_AND_STROKE
                selectedPaint.strokeCap = Paint.Cap.ROUND
            }
            // Both paints need the line thickness because every LINE item and highlight is drawn
            // with drawLine.
            IndicatorStyle.LINE -> {
                itemPaint.strokeWidth = lineWidth.toFloat()
                selectedPaint.style = Paint.Style.FILL
                selectedPaint.strokeWidth = lineWidth.toFloat()
                if (rounded) {
                    selectedPaint.strokeCap = Paint.Cap.ROUND
                }
            }
        }
    }

    /**
     * Draws every dot at y = radius = height/2. It then draws the highlight: a thick line from
     * highlightStart to highlightEnd in mode 1, otherwise a circle over selectedPage.
     */
    private fun drawDots(canvas: Canvas) {
        val itemsCount = getItemsCount()
        if (itemsCount == 0) return
        val radius = getRadius().toFloat()

        for (i in 0 until itemsCount) {
            canvas.drawCircle(getItemX(i).toFloat(), radius, radius, itemPaint)
        }

        if (highlightMode == 1) {
            if (highlightStart in 0 until highlightEnd) {
                // A stroke equal to the full height makes the line as thick as a dot's diameter.
                selectedPaint.strokeWidth = height.toFloat()
                canvas.drawLine(
                    highlightStart.toFloat(),
                    radius,
                    highlightEnd.toFloat(),
                    radius,
                    selectedPaint
                )
            }
        } else {
            canvas.drawCircle(getItemX(selectedPage).toFloat(), radius, radius, selectedPaint)
        }
    }

    /**
     * Returns 3 in the layout editor preview so that something is drawn. Otherwise it returns the
     * adapter's count, or 0 when there is no pager or adapter.
     */
    private fun getItemsCount(): Int {
        if (isInEditMode) {
            return 3
        }
        viewPager?.adapter?.let { adapter ->
            return adapter.count
        }
        viewPager2?.adapter?.let { adapter ->
            return adapter.itemCount
        }
        return 0
    }

    /**
     * Dot size follows the view height, not itemSize.
     */
    private fun getRadius(): Int = height / 2

    /**
     * Lines are drawn at y = lineWidth/2 (integer division; 9 gives 4), so a line's top sits near
     * the view's top. In mode 2, every item up to currentPosition is drawn with selectedPaint,
     * before the highlight is overlaid.
     */
    private fun drawLines(canvas: Canvas) {
        val itemsCount = getItemsCount()
        val halfSw = (lineWidth / 2).toFloat()
        if (itemsCount == 0) return

        for (pos in 0 until itemsCount) {
            val x = getItemOffset(pos).toFloat()
            val paint = if (highlightMode == 2) {
                if (pos <= currentPosition) selectedPaint else itemPaint
            } else {
                itemPaint
            }
            canvas.drawLine(x, halfSw, x + itemSize, halfSw, paint)
        }

        if (highlightStart in 0 until highlightEnd) {
            // In modes 1 and 2 the highlight is cut at gaps so it does not paint the spacing
            // between items; mode 0 draws one straight segment.
            if (highlightMode != 0) {
                // Containment is inclusive of both gap edges. When both ends fall in gaps, none of
                // the branches below matches and no highlight is drawn.
                val gapContainsLeft = gaps.firstOrNull { highlightStart in it.left..it.right }
                val gapContainsRight = gaps.firstOrNull { highlightEnd in it.left..it.right }

                // neither end of the highlight range lies in a gap
                if (gapContainsLeft == null && gapContainsRight == null) {
                    // a gap lies inside the highlight range
                    val gapBetweenLeftAndRight = findGap(gaps, highlightStart, highlightEnd)
                    // E.g. items at 0–100 and 120–220 with gap (100,120): a highlight from 50 to
                    // 150 is drawn as 50–100 and 120–150. Only the first enclosed gap is cut.
                    gapBetweenLeftAndRight?.let {
                        canvas.drawLine(highlightStart.toFloat(), halfSw, it.left.toFloat(), halfSw, selectedPaint)
                        canvas.drawLine(it.right.toFloat(), halfSw, highlightEnd.toFloat(), halfSw, selectedPaint)
                    } ?: run {
                        // no gap inside the highlight range
                        canvas.drawLine(highlightStart.toFloat(), halfSw, highlightEnd.toFloat(), halfSw, selectedPaint)
                    }
                }
                // highlight range ends in a gap
                else if (gapContainsLeft == null && gapContainsRight != null) {
                    // Ends at the gap's left edge, which is the right end of the item before it.
                    canvas.drawLine(highlightStart.toFloat(), halfSw, gapContainsRight.left.toFloat(), halfSw, selectedPaint)
                }
                // highlight range starts in a gap
                else if (gapContainsLeft != null && gapContainsRight == null) {
                    // Starts at the gap's right edge, which is the left end of the item after it.
                    canvas.drawLine(gapContainsLeft.right.toFloat(), halfSw, highlightEnd.toFloat(), halfSw, selectedPaint)
                }
            } else {
                canvas.drawLine(highlightStart.toFloat(), halfSw, highlightEnd.toFloat(), halfSw, selectedPaint)
            }
        }
    }

    /**
     * Matches only a gap strictly inside (start, end); a gap touching either end is handled by the
     * containment checks instead.
     */
    private fun findGap(gaps: List<Gap>, start: Int, end: Int): Gap? {
        return gaps.firstOrNull { start < it.left && it.right < end }
    }

    /**
     * Возвращает координату X центра точки с позицией position.
     * Точки центрируются по ширине индикатора.
     * @param position - 0-вая позиция, на которую нужно рассчитать координату
     */
    private fun getItemX(position: Int): Int {
        // The row is n·(2r+spacing)−spacing wide. Half of the leftover width is the left margin,
        // then r reaches the first centre and each position adds one pitch. E.g. width 200, r 6,
        // spacing 20 and 3 items give a row of 76, a margin of 62, and item 1 centred at
        // 62+6+32=100.
        val radius = getRadius()
        return (
            (
                width - ((2 * radius + itemSpacing) * getItemsCount().toFloat()) +
                    itemSpacing
                ) / 2 + radius + position * (2 * radius + itemSpacing)
            ).toInt()
    }

    /**
     * Возвращает смещение в пикселях для линии с позицией position
     * @param position - 0-вая позиция, на которую нужно рассчитать смещение
     */
    private fun getItemOffset(position: Int): Int {
        // With rounded, the row starts at lineWidth, which is more than a cap's lineWidth/2
        // overhang. E.g. itemSize 60, spacing 28 and lineWidth 8 give 8, 96, 184.
        return (if (rounded) lineWidth else 0) + position * itemSize + position * itemSpacing
    }

    /**
     * For DOT, returns the left edge of an itemSize-wide window centred on the dot. The first
     * item's window is shifted so it ends at the dot's right edge x+r, and the last item's so it
     * starts at the left edge x−r. E.g. x 50, r 10, itemSize 12: the first window is 48–60.
     */
    private fun getItemLeft(position: Int): Int {
        return when (style) {
            IndicatorStyle.DOT -> {
                var result = getItemX(position) - itemSize / 2
                if (position == 0) {
                    result += getRadius() - itemSize / 2
                } else if (position == getItemsCount() - 1) {
                    result -= getRadius() - itemSize / 2
                }
                result
            }
            IndicatorStyle.LINE -> {
                getItemOffset(position)
            }
        }
    }

    private fun getItemRight(position: Int): Int {
        return when (style) {
            IndicatorStyle.DOT -> {
                // This mirrors getItemLeft, so the end-item shift is applied once here as well.
                var result = getItemX(position) - itemSize / 2 + itemSize
                if (position == 0) {
                    result += getRadius() - itemSize / 2
                } else if (position == getItemsCount() - 1) {
                    result -= getRadius() - itemSize / 2
                }
                result
            }
            IndicatorStyle.LINE -> {
                getItemLeft(position) + itemSize
            }
        }
    }

    /**
     * Invalidates only on change, so scroll callbacks that land on the same pixels do not redraw.
     */
    private fun setHighlightBounds(start: Int, end: Int) {
        if (start != highlightStart || end != highlightEnd) {
            highlightStart = start
            highlightEnd = end
            invalidate()
        }
    }

    /**
     * Linear interpolation from item position toward position+1 by the scroll offset. E.g. item 0
     * at 8–68, item 1 at 96–156 and offset 0.25 give start 8·0.75+96·0.25=30 and end
     * 68·0.75+156·0.25=90. With offset 0, position+1 is not read.
     */
    private fun updateHighlight(position: Int, positionOffset: Float) {
        var start = getItemLeft(position)
        var end = getItemRight(position)
        if (positionOffset > 0) {
            start = (getItemLeft(position + 1).toFloat() * positionOffset + start.toFloat() * (1 - positionOffset)).toInt()
            end = (getItemRight(position + 1).toFloat() * positionOffset + end.toFloat() * (1 - positionOffset)).toInt()
        }
        setHighlightBounds(start, end)
    }

    /**
     * Builds n−1 gaps, each from the right edge of item i to the left edge of item i+1.
     */
    private fun buildGaps(itemsCount: Int) {
        gaps.clear()
        for (i in 0 until itemsCount - 1) {
            gaps.add(
                Gap(getItemRight(i), getItemLeft(i + 1))
            )
        }
    }

    /**
     * For LINE with two or more items, it divides the current width so that items plus spacing
     * fill it: itemSize = (width−(n−1)·spacing)/n, an integer; e.g. width 300, spacing 20 and 3
     * items give 86. A call before layout computes from width 0. The highlight is then recomputed
     * from the stored scroll state.
     */
    fun recalculate() {
        val itemsCount = getItemsCount()
        if (itemsCount > 1 && style == IndicatorStyle.LINE) {
            val sizeLessMargins = width - (itemsCount - 1) * itemSpacing
            itemSize = sizeLessMargins / itemsCount
            buildGaps(itemsCount)
        }
        updateHighlight(currentPosition, positionOffset)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        when (style) {
            IndicatorStyle.DOT -> {
                drawDots(canvas)
            }
            IndicatorStyle.LINE -> {
                drawLines(canvas)
            }
        }
    }

    /**
     * Item coordinates depend on width and height, so the highlight is recomputed here. itemSize
     * and gaps are left as they are.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateHighlight(currentPosition, positionOffset)
    }

    /**
     * Sets only the paint and does not invalidate, so the colour shows on the next draw.
     */
    fun setItemColor(color: Int) {
        itemPaint.color = color
    }

    fun setItemSelectedColor(color: Int) {
        selectedPaint.color = color
    }

    /**
     * The data observer goes on the adapter present at this call; if the pager has no adapter yet,
     * data changes do not trigger recalculate.
     */
    fun setupViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
        this.viewPager?.adapter?.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                recalculate()
            }
        })
        this.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Stores the scroll state and moves the highlight; a redraw follows only if its bounds
            // changed.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                currentPosition = position
                this@ViewPagerIndicator.positionOffset = positionOffset
                updateHighlight(currentPosition, this@ViewPagerIndicator.positionOffset)
            }

            // The DOT circle depends on selectedPage, so a redraw is requested.
            override fun onPageSelected(position: Int) {
                selectedPage = position
                invalidate()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        this.invalidate()
    }

    /**
     * Same wiring for ViewPager2. Only onChanged is overridden, so item-range notifications such
     * as inserts or removals do not call recalculate.
     */
    fun setupViewPager2(viewPager: ViewPager2) {
        this.viewPager2 = viewPager
        this.viewPager2?.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                recalculate()
            }
        })
        this.viewPager2?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                currentPosition = position
                this@ViewPagerIndicator.positionOffset = positionOffset
                updateHighlight(currentPosition, this@ViewPagerIndicator.positionOffset)
            }

            override fun onPageSelected(position: Int) {
                selectedPage = position
                invalidate()
            }
        })
        this.invalidate()
    }
}
