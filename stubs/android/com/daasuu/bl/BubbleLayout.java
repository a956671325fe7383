// Stand-in for com.daasuu:BubbleLayout (not served): a FrameLayout drawn as a rounded bubble with
// an arrow on its top or bottom edge; only the members the app calls.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float arrowWidth;
    private final float arrowHeight;
    private final float cornersRadius;
    private ArrowDirection arrowDirection = ArrowDirection.TOP;
    private float arrowPosition;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are fixed at 16, 8 and 8 dp and the fill is always white; the XML attributes that
        // the library reads for arrow size, corner radius and bubble colour are ignored here.
        arrowWidth = 16 * density;
        arrowHeight = 8 * density;
        cornersRadius = 8 * density;
        paint.setColor(Color.WHITE);
        setWillNotDraw(false);
        applyPadding();
    }

    public void setArrowDirection(ArrowDirection direction) {
        arrowDirection = direction;
        applyPadding();
        invalidate();
    }

    public void setArrowPosition(float position) {
        arrowPosition = position;
        invalidate();
    }

    public float getArrowWidth() {
        return arrowWidth;
    }

    private void applyPadding() {
        int arrow = (int) arrowHeight;
        boolean top = arrowDirection == ArrowDirection.TOP;
        setPadding(getPaddingLeft(), top ? arrow : 0, getPaddingRight(), top ? 0 : arrow);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean top = arrowDirection == ArrowDirection.TOP;
        float w = getWidth();
        float h = getHeight();
        rect.set(0, top ? arrowHeight : 0, w, top ? h : h - arrowHeight);
        path.reset();
        path.addRoundRect(rect, cornersRadius, cornersRadius, Path.Direction.CW);
        float left = arrowDirection == ArrowDirection.BOTTOM_CENTER ? (w - arrowWidth) / 2 : arrowPosition;
        if (top) {
            path.moveTo(left, arrowHeight);
            path.lineTo(left + arrowWidth / 2, 0);
            path.lineTo(left + arrowWidth, arrowHeight);
        } else {
            path.moveTo(left, h - arrowHeight);
            path.lineTo(left + arrowWidth / 2, h);
            path.lineTo(left + arrowWidth, h - arrowHeight);
        }
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
