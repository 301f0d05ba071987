/*
 * An image view that draws a stroke along its rectangular border to show progress out of 100, and
 * can lay a translucent dark mask with an icon over itself for a selected state or a
 * not-downloaded state. init reads the colour, stroke width and starting progress from styled
 * attributes and turns the two icons into bitmaps. onLayout builds the closed border path and
 * measures its length, and onDraw draws the overlays first and then the part of the border that
 * matches the progress. The setters change the three state fields and request a redraw:
 * setProgress clears selection and can mark the view downloaded, setCurrentSelected(true) marks it
 * downloaded, and setDownload(true) clears selection.
 */
package com.velvoto.crucio.view.dialogshow;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;
import li.etc.skycommons.view.DimenUtils;

/**
 * 图像边缘结束进度条
 */
public class DsProgressAroundImageView extends SimpleDraweeView {
    /**
     * Progress is kept on a 0 to 100 scale: setProgress caps values above this, and onDraw divides
     * by it to get the fraction of the border.
     */
    private final int maxProgress = 100;

    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    //选择或未下载icon
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The view outline, traced clockwise from the top-left corner and rebuilt on each changed
     * layout, so progress grows along the top edge first.
     */
    private final Path boardPath = new Path();
    private final Path progressPath = new Path();
    private final PathMeasure pathMeasure = new PathMeasure();
    /**
     * Perimeter of the border; for example, a 100 x 50 view gives 300.
     */
    private float pathLength;
    private int progress;
    /**
     * While false, onDraw masks the whole view and shows the not-downloaded icon near the
     * bottom-right corner.
     */
    private boolean downloaded;
    private boolean currentSelected;

    private int viewWidth;
    private int viewHeight;
    private Bitmap selectedIcon;
    //选择icon尺寸
    private int selectIconSize;
    //未下载icon边距
    private int iconMargin;
    private Bitmap undownloadIcon;
    private int iconPadding;

    public DsProgressAroundImageView(Context context) {
        super(context);
        init(context, null);
    }

    public DsProgressAroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DsProgressAroundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public DsProgressAroundImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Returns the bitmap held by a BitmapDrawable directly, or renders a vector drawable into a
     * new ARGB_8888 bitmap at its intrinsic size. The second vector branch handles
     * VectorDrawableCompat below Lollipop, where the first is skipped. Any other drawable type
     * yields null, and onDraw checks for that before drawing an icon.
     */
    private static Bitmap createBitmap(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (drawable instanceof VectorDrawable || drawable instanceof VectorDrawableCompat)) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } else if (drawable instanceof VectorDrawableCompat) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        return null;
    }

    private void init(Context context, AttributeSet attributeSet) {
        // Attributes are read by position in the styleable array: index 0 is progress, 1 is colour
        // and 2 is border width, which defaults to 4 dp at the system density. Progress read here
        // is not capped the way setProgress caps it.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.DsProgressAroundImageView);
        int progressColor = typedArray.getColor(1, 0xFF45DDEA);
        float borderWidth = typedArray.getDimension(2, 4 * Resources.getSystem().getDisplayMetrics().density);
        progress = typedArray.getInteger(0, 0);
        typedArray.recycle();
        // This is the stroke width in pixels: the attribute value already resolved to pixels,
        // truncated. The default 4 at density 3 gives 12.
        int density = (int) borderWidth;

        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(density);
        progressPaint.setStyle(Paint.Style.STROKE);

        maskPaint.setColor(Color.parseColor("#99000000"));
        maskPaint.setStyle(Paint.Style.FILL);

        selectedIcon = createBitmap(context, R.drawable.ic_ds_music_select_clip_icon);
        // Only used to centre the selected icon; the bitmap itself is drawn at its own size.
        selectIconSize = DimenUtils.getDimensionPixelSize(context, R.dimen.mtrl_space_24);

        undownloadIcon = createBitmap(context, R.drawable.ic_ds_music_select_state_undownload);
        // Together with iconPadding, this gives the offset of the not-downloaded icon's top-left
        // corner from the view's bottom-right corner.
        iconMargin = DimenUtils.getDimensionPixelSize(context, R.dimen.mtrl_space_16);
        iconPadding = DimenUtils.getDimensionPixelSize(context, R.dimen.mtrl_space_4);
    }

    public void setProgress(int value) {
        // The early return compares the raw argument, so a value above 100 always passes it even
        // after an earlier value was capped to 100.
        if (this.progress == value) {
            return;
        }
        int v = value;
        if (v > maxProgress) {
            v = maxProgress;
        }

        // Any progress change drops the selected state, and any positive value marks the view
        // downloaded; zero or negative values leave downloaded as it was.
        currentSelected = false;

        if (v > 0) {
            downloaded = true;
        }

        this.progress = v;
        postInvalidate();
    }

    public void setCurrentSelected(boolean selected) {
        if (this.currentSelected == selected) {
            return;
        }
        // Selecting implies downloaded, so the not-downloaded mask is not stacked on the selection
        // mask; deselecting leaves downloaded unchanged.
        if (selected) {
            downloaded = true;
        }
        this.currentSelected = selected;
        postInvalidate();
    }

    public void setDownload(boolean download) {
        if (this.downloaded == download) {
            return;
        }
        if (download) {
            this.currentSelected = false;
        }
        this.downloaded = download;
        postInvalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The path only depends on size, so it is rebuilt only when the bounds changed.
        if (!changed) {
            return;
        }
        boardPath.reset();
        boardPath.moveTo(0, 0);
        boardPath.lineTo(getMeasuredWidth(), 0);
        boardPath.lineTo(getMeasuredWidth(), getMeasuredHeight());
        boardPath.lineTo(0, getMeasuredHeight());
        boardPath.close();
        // forceClosed makes the length include the closing left edge, giving 2 x (width + height).
        pathMeasure.setPath(boardPath, true);
        pathLength = pathMeasure.getLength();

        viewWidth = right - left;
        viewHeight = bottom - top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (currentSelected) {
            canvas.drawRect(new Rect(0, 0, this.viewWidth, this.viewHeight), maskPaint);
            if (selectedIcon != null) {
                canvas.drawBitmap(selectedIcon, (this.viewWidth - selectIconSize) / 2f, (this.viewHeight - selectIconSize) / 2f, iconPaint);
            }
        }

        // Drawn after the selection overlay, so if both states hold the two masks stack.
        if (!downloaded) {
            canvas.drawRect(new Rect(0, 0, this.viewWidth, this.viewHeight), maskPaint);
            if (undownloadIcon != null) {
                canvas.drawBitmap(undownloadIcon, this.viewWidth - iconMargin - iconPadding, this.viewHeight - iconMargin - iconPadding, iconPaint);
            }
        }

        if (progress <= 0) {
            return;
        }

        progressPath.reset();
        // Full progress draws no border unless the view is selected. Otherwise, for progress 50 on
        // a 100 x 50 view, the distance is 300 x 50 / 100 = 150: the whole top edge plus the whole
        // right edge.
        if (progress == maxProgress && !currentSelected) {
            return;
        } else {
            float distance = pathLength * progress / maxProgress;
            // The path is reset just before, so the segment does not add to the previous frame;
            // startWithMoveTo begins it with a moveTo at the top-left corner.
            pathMeasure.getSegment(0, distance, progressPath, true);
            canvas.drawPath(progressPath, progressPaint);
        }
    }
}
