package com.ogaclejapan.smarttablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

/**
 * The row of tab views inside a {@link BaseSmartTabLayout}. It draws the selection indicator under
 * the current tab, sliding it toward the next tab while a pager is dragged, and a separator between
 * tabs when a divider thickness is set. Subclasses change the look by overriding
 * {@link #drawIndicator} and {@link #drawSeparator}.
 */
public class BaseSmartTabStrip extends LinearLayout {

    /** Colors by tab position: {@code a} gives the indicator color, {@code b} the separator color. */
    public interface TabColorizer {
        int a(int position);

        int b(int position);
    }

    private static final int DEFAULT_INDICATOR_THICKNESS_DIPS = 2;
    private static final int DEFAULT_INDICATOR_COLOR = 0xFF33B5E5;
    private static final int DEFAULT_DIVIDER_COLOR = 0x20000000;

    protected int indicatorThickness;
    protected float indicatorCornerRadius;
    protected int dividerThickness;
    protected final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected TabColorizer tabColorizer;

    private int selectedPosition;
    private float selectionOffset;

    public BaseSmartTabStrip(Context context) {
        this(context, null);
    }

    public BaseSmartTabStrip(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSmartTabStrip(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setOrientation(HORIZONTAL);
        readAttributes(context, attrs);
    }

    /**
     * Reads the stl_* indicator and divider attributes. A {@link BaseSmartTabLayout} passes its own
     * attributes here, so the strip takes its look from the layout's XML without also taking the
     * layout's id, padding or background.
     */
    final void readAttributes(Context context, @Nullable AttributeSet attrs) {
        final float density = getResources().getDisplayMetrics().density;
        int indicatorColor = DEFAULT_INDICATOR_COLOR;
        int dividerColor = DEFAULT_DIVIDER_COLOR;
        indicatorThickness = (int) (DEFAULT_INDICATOR_THICKNESS_DIPS * density);
        // The strip reads the same stl_* attributes as the layout that hosts it.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.stl_SmartTabLayout);
        indicatorColor = a.getColor(R.styleable.stl_SmartTabLayout_stl_indicatorColor, indicatorColor);
        indicatorThickness = a.getDimensionPixelSize(R.styleable.stl_SmartTabLayout_stl_indicatorThickness, indicatorThickness);
        indicatorCornerRadius = a.getDimension(R.styleable.stl_SmartTabLayout_stl_indicatorCornerRadius, 0f);
        dividerColor = a.getColor(R.styleable.stl_SmartTabLayout_stl_dividerColor, dividerColor);
        dividerThickness = a.getDimensionPixelSize(R.styleable.stl_SmartTabLayout_stl_dividerThickness, 0);
        a.recycle();
        dividerPaint.setStrokeWidth(dividerThickness);
        final int indicator = indicatorColor;
        final int divider = dividerColor;
        tabColorizer = new TabColorizer() {
            @Override
            public int a(int position) {
                return indicator;
            }

            @Override
            public int b(int position) {
                return divider;
            }
        };
    }

    /** Moves the indicator to {@code position}, {@code positionOffset} of the way to the next tab. */
    public void onViewPagerPageChanged(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    /**
     * The tab's start edge: its left in left-to-right layouts, its right otherwise. With
     * {@code withoutPadding} the tab's own padding is left out. {@code out}, when given, receives
     * the tab's left and right.
     */
    protected int getTabStart(View tab, @Nullable Rect out, boolean withoutPadding) {
        fill(tab, out);
        if (isRtl()) {
            return withoutPadding ? tab.getRight() - tab.getPaddingRight() : tab.getRight();
        }
        return withoutPadding ? tab.getLeft() + tab.getPaddingLeft() : tab.getLeft();
    }

    /** The tab's end edge: its right in left-to-right layouts, its left otherwise. */
    protected int getTabEnd(View tab, @Nullable Rect out, boolean withoutPadding) {
        fill(tab, out);
        if (isRtl()) {
            return withoutPadding ? tab.getLeft() + tab.getPaddingLeft() : tab.getLeft();
        }
        return withoutPadding ? tab.getRight() - tab.getPaddingRight() : tab.getRight();
    }

    private static void fill(View tab, @Nullable Rect out) {
        if (out != null) {
            out.set(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
        }
    }

    private boolean isRtl() {
        return ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        final int height = getHeight();
        final int tabCount = getChildCount();
        drawSeparator(canvas, height, tabCount);
        if (tabCount == 0 || selectedPosition < 0 || selectedPosition >= tabCount) {
            return;
        }
        final View selected = getChildAt(selectedPosition);
        float start = getTabStart(selected, null, false);
        float end = getTabEnd(selected, null, false);
        int color = tabColorizer.a(selectedPosition);
        if (selectionOffset > 0f && selectedPosition < tabCount - 1) {
            final View next = getChildAt(selectedPosition + 1);
            final float nextStart = getTabStart(next, null, false);
            final float nextEnd = getTabEnd(next, null, false);
            start += (nextStart - start) * selectionOffset;
            end += (nextEnd - end) * selectionOffset;
            final int nextColor = tabColorizer.a(selectedPosition + 1);
            if (nextColor != color) {
                color = blendColors(nextColor, color, selectionOffset);
            }
        }
        drawIndicator(canvas, Math.min(start, end), height - indicatorThickness, Math.max(start, end), height, color);
    }

    /** Draws the selection indicator inside the given bounds. */
    protected void drawIndicator(Canvas canvas, float left, float top, float right, float bottom, int color) {
        if (indicatorThickness <= 0) {
            return;
        }
        indicatorPaint.setColor(color);
        if (indicatorCornerRadius > 0f) {
            canvas.drawRoundRect(left, top, right, bottom, indicatorCornerRadius, indicatorCornerRadius, indicatorPaint);
        } else {
            canvas.drawRect(left, top, right, bottom, indicatorPaint);
        }
    }

    /** Draws a separator after every tab but the last, over the middle half of the strip's height. */
    protected void drawSeparator(Canvas canvas, int height, int tabCount) {
        if (dividerThickness <= 0) {
            return;
        }
        final float top = height / 4f;
        final float bottom = height - top;
        dividerPaint.setStrokeWidth(dividerThickness);
        for (int i = 0; i < tabCount - 1; i++) {
            final float x = getTabEnd(getChildAt(i), null, false);
            dividerPaint.setColor(tabColorizer.b(i));
            canvas.drawLine(x, top, x, bottom, dividerPaint);
        }
    }

    /** Mixes {@code color1} at {@code ratio} with {@code color2} at {@code 1 - ratio}. */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverse = 1f - ratio;
        final int r = (int) (Color.red(color1) * ratio + Color.red(color2) * inverse);
        final int g = (int) (Color.green(color1) * ratio + Color.green(color2) * inverse);
        final int b = (int) (Color.blue(color1) * ratio + Color.blue(color2) * inverse);
        final int alpha = (int) (Color.alpha(color1) * ratio + Color.alpha(color2) * inverse);
        return Color.argb(alpha, r, g, b);
    }
}
