package li.etc.skywidget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import li.etc.skywidget.R;

/**
 * A ring whose arc, drawn clockwise from the top, shows progress out of max; optionally the percent
 * is written in the middle. Style 0 strokes the arc, any other style fills a pie.
 */
public class RingProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private int max;
    private int progress;
    private float ringWidth;
    private float ringPadding;
    private boolean showText;
    private int style;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RingProgressBar, defStyleAttr, 0);
        max = a.getInteger(R.styleable.RingProgressBar_rpb_max, 100);
        progress = a.getInteger(R.styleable.RingProgressBar_rpb_progress, 0);
        progressPaint.setColor(a.getColor(R.styleable.RingProgressBar_rpb_progress_color, 0xFFFFFFFF));
        ringPaint.setColor(a.getColor(R.styleable.RingProgressBar_rpb_ring_color, 0x33FFFFFF));
        ringPadding = a.getDimension(R.styleable.RingProgressBar_rpb_ring_padding, 0f);
        showText = a.getBoolean(R.styleable.RingProgressBar_rpb_show_text, false);
        style = a.getInt(R.styleable.RingProgressBar_rpb_style, 0);
        textPaint.setColor(a.getColor(R.styleable.RingProgressBar_rpb_text_color, 0xFFFFFFFF));
        textPaint.setTextSize(a.getDimension(R.styleable.RingProgressBar_rpb_text_size, 12 * density));
        ringWidth = a.getDimension(R.styleable.RingProgressBar_rpb_width, 3 * density);
        a.recycle();

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        progressPaint.setStrokeWidth(ringWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(style == 0 ? Paint.Style.STROKE : Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = Math.max(max, 0);
        if (progress > this.max) {
            progress = this.max;
        }
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** Clamped to 0..max. */
    public void setProgress(int progress) {
        int clamped = Math.min(Math.max(progress, 0), max);
        if (clamped != this.progress) {
            this.progress = clamped;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringWidth / 2f;
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(oval, ringPaint);
        float sweep = max > 0 ? 360f * progress / max : 0f;
        if (style == 0) {
            canvas.drawArc(oval, -90f, sweep, false, progressPaint);
        } else {
            RectF pie = new RectF(oval);
            pie.inset(ringPadding + inset, ringPadding + inset);
            canvas.drawArc(pie, -90f, sweep, true, progressPaint);
        }
        if (showText && max > 0) {
            String text = (progress * 100 / max) + "%";
            float y = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, oval.centerX(), y, textPaint);
        }
    }
}
