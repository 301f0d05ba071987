/*
 * A FrameLayout that reshapes itself to a target width-to-height ratio at measure time. After a
 * normal measure it compares the target with the measured ratio. Within 1% it keeps the size.
 * Otherwise the resize mode decides which dimension to recompute, and the children are measured
 * again with exact specs. Each measure with a positive ratio hands the values to
 * AspectRatioUpdater, which keeps at most one run posted to the view's message queue. The resize
 * mode and ratio can also come from XML attributes.
 */
package li.etc.media.exoplayer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import li.etc.media.exoplayer.R;

public final class AspectRatioFrameLayout extends FrameLayout {

    /**
     * Target width divided by height; zero or a negative value turns adjustment off in onMeasure.
     */
    public float aspectRatio;
    public final AspectRatioUpdater aspectRatioUpdater;
    /**
     * 0 is fit, 1 is fixed width, 2 is fixed height and 4 is zoom; any other value keeps the
     * measured size.
     */
    public int resizeMode = 0;

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray array = context.getTheme()
                    .obtainStyledAttributes(attrs, R.styleable.AspectRatioFrameLayout, 0, 0);
            try {
                resizeMode = array.getInt(R.styleable.AspectRatioFrameLayout_exo_resize_mode, 0);
                aspectRatio = array.getFloat(R.styleable.AspectRatioFrameLayout_exo_aspect_ratio, 0);
            } finally {
                array.recycle();
            }
        }
        aspectRatioUpdater = new AspectRatioUpdater();
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void setAspectRatioListener(AspectRatioListener listener) {

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float viewAspectRatio = (float) width / height;
        // aspectDelta is positive when the content is wider than the view. For 16:9 content
        // (1.778) in a 1080x1920 view (0.5625), the delta is about 2.16. Fit then sets height to
        // 1080/1.778 = 607, and zoom sets width to 1920*1.778 = 3413.
        float aspectDelta = aspectRatio / viewAspectRatio - 1;

        // Mismatches of up to 1% are ignored, so rounding alone does not force a second measure.
        if (Math.abs(aspectDelta) <= 0.01f) {
            aspectRatioUpdater.update(aspectRatio, viewAspectRatio, /* aspectRatioMismatch= */ false);
            return;
        }
        switch (resizeMode) {
            case 4:
                // Zoom.
                if (aspectDelta > 0) {
                    // Lock vertically and crop horizontally.
                    width = (int) (height * aspectRatio);
                } else {
                    // Lock horizontally and crop vertically.
                    height = (int) (width / aspectRatio);
                }
                break;
            case 1:
                // Fixed width: lock horizontally.
                height = (int) (width / aspectRatio);
                break;
            case 2:
                // Fixed height: lock vertically.
                width = (int) (height * aspectRatio);
                break;
            case 0:
                // Fit.
                if (aspectDelta > 0) {
                    // Lock horizontally.
                    height = (int) (width / aspectRatio);
                } else {
                    // Lock vertically.
                    width = (int) (height * aspectRatio);
                }
                break;
            default:
                // Other modes keep the measured size.
                break;
        }
        // The mismatch is reported even in modes that keep the measured size. The EXACTLY specs
        // that follow force the children to the computed size, which under zoom can exceed the
        // space the parent offered.
        aspectRatioUpdater.update(aspectRatio, viewAspectRatio, /* aspectRatioMismatch= */ true);
        // Re-measure the child(ren) to consume the additional space.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * requestLayout runs only when the value differs, so repeated size reports with the same ratio
     * cost no layout pass.
     */
    public void setAspectRatio(float widthHeightRatio) {
        if (aspectRatio != widthHeightRatio) {
            aspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    public void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    public final class AspectRatioUpdater implements Runnable {
        public float aspectRatio;
        public float videoAspectRatio;
        public boolean adjusted;
        public boolean pending;

        /**
         * The pending flag merges all calls made before the posted run executes into one run. That
         * run sees the values from the latest call.
         */
        public void update(
                float aspectRatio,
                float videoAspectRatio,
                boolean aspectRatioMismatch) {
            this.aspectRatio = aspectRatio;
            this.videoAspectRatio = videoAspectRatio;
            this.adjusted = aspectRatioMismatch;
            if (!pending) {
                pending = true;
                AspectRatioFrameLayout.this.post(this);
            }
        }

        @Override
        public void run() {
            // Clearing pending first lets the next update post a fresh run.
            pending = false;
            // No listener is ever kept, so the result is unused.
            getAspectRatioListener(AspectRatioFrameLayout.this);
        }
    }

    public interface AspectRatioListener {
    }

    public static AspectRatioListener getAspectRatioListener(AspectRatioFrameLayout aspectRatioFrameLayout) {
        return null;
    }
}
