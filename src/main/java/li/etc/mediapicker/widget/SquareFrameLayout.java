/*
 * A FrameLayout measured with the width spec on both axes, so an exact width W gives a W by W
 * layout.
 */
package li.etc.mediapicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 高度和宽度相等。
 */
public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height takes the width's mode and size; an exact width of 300 px measures the layout at
        // 300 by 300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
