/*
 * LinearLayout base for tool pages that clips its background and children to a rounded rectangle.
 * The clip path is rebuilt on every size change, and on draw when it is still empty. The optional
 * background drawable is painted inside that clip before the children. On detach it removes touch
 * listeners from its two touch-target views before the normal teardown.
 */
package com.lorradex.vu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.lorradex.meta.Metadata2;

/**
 * 工具面板页面基类。
 * 统一处理通用行为：动态圆角裁剪、背景绘制和触摸目标清理。
 */
@Metadata2(version = {0, 1, 750, 1678})
public abstract class BaseToolPage extends LinearLayout {
    // Reused between draws and rebuilt only on a size change or when empty.
    public final Path clipPath = new Path();
    // A new radius takes effect only when the path is next rebuilt, on a size change or while it
    // is empty.
    public int cornerRadius;
    public GradientDrawable backgroundDrawable;
    public View topTouchTarget;
    public View bottomTouchTarget;

    public BaseToolPage(Context context) {
        super(context);
    }

    public abstract String getPageTitle();

    // No-op by default; pages that show loaded data override it.
    public void reloadContent() {
    }

    private void updateClipPath(int w, int h) {
        clipPath.reset();
        // With a zero width or height the path stays empty, so the next draw tries again.
        if (w > 0 && h > 0) {
            clipPath.addRoundRect(0, 0, w, h, cornerRadius, cornerRadius, Path.Direction.CW);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (clipPath.isEmpty()) updateClipPath(getWidth(), getHeight());
        // Restoring to this count undoes the clip even if drawing left extra saves on the canvas.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        // The background is drawn inside the clip and before the children, so it takes the rounded
        // corners and stays under the content.
        Drawable background = backgroundDrawable;
        if (background != null) {
            // Bounds are reset on every draw so the background always tracks the current size.
            background.setBounds(0, 0, getWidth(), getHeight());
            backgroundDrawable.draw(canvas);
        }
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public void onDetachedFromWindow() {
        // Listeners are removed so the touch targets keep no reference back to this page after
        // detach.
        if (topTouchTarget != null) topTouchTarget.setOnTouchListener(null);
        if (bottomTouchTarget != null) bottomTouchTarget.setOnTouchListener(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateClipPath(w, h);
    }
}
