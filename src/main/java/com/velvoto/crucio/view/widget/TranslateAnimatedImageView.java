/*
 * An image view that reads an animation duration and start and end X and Y pixel offsets from XML
 * attributes into fields. Values missing from XML, and every value in a view built in code, fall
 * back to 400 and 0. Its lifecycle overrides only call through to the superclass.
 */
package com.velvoto.crucio.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.velvoto.crucio.R;

public class TranslateAnimatedImageView extends AppCompatImageView {

    // 动画时长
    private int duration = 400;
    // 入场坐标
    private int startX = 0;
    /**
     * Pixel offsets from dimension attributes; each stays 0 when its attribute is absent.
     */
    private int endX = 0;
    private int startY = 0;
    private int endY = 0;

    public TranslateAnimatedImageView(Context context) {
        super(context);
        // Views built in code have no attribute set, so the defaults remain.
        readAttributes(context, null);
    }

    public TranslateAnimatedImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(context, attributeSet);
    }

    public TranslateAnimatedImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        readAttributes(context, attributeSet);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TranslateAnimatedImageView);

            // Styleable indices are not in field order: 1 is startX, 2 startY, 3 endX and 4 endY.
            duration = array.getInt(0, 400);
            startX = array.getDimensionPixelSize(1, 0);
            endX = array.getDimensionPixelSize(3, 0);
            startY = array.getDimensionPixelSize(2, 0);
            endY = array.getDimensionPixelSize(4, 0);

            // Recycling must come after every read, since the array cannot be used afterward.
            array.recycle();
        }
    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
