/*
 * Pill-shaped two-option switch drawn by hand: a rounded background, a blue highlight under the
 * selected option, and two centred labels, white on the highlight and grey on the background.
 * isSerial picks the highlighted side, the left "to be continued" label when true and the right
 * "completed" label when false; setSerialState changes it and forces a redraw. Paints are built in
 * the constructors and geometry in onSizeChanged, so onDraw only draws.
 */
package com.velvoto.crucio.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.velvoto.crucio.R;

public class UgcCollectionStateSwitchButton extends View {
    private TextPaint grayTextPaint;
    private TextPaint whiteTextPaint;
    private Paint backgroundPaint;
    private Paint highlightPaint;
    private float cornerRadius;
    private float innerCornerRadius;
    private float inset;
    private String toBeContinuedText;
    private String completedText;
    private final RectF bounds = new RectF();
    private final RectF toBeContinuedRect = new RectF();
    private final RectF completedRect = new RectF();
    private float textBaselineOffset;
    private boolean isSerial;

    public UgcCollectionStateSwitchButton(Context context) {
        super(context);
        initPaints(context);
    }

    public UgcCollectionStateSwitchButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public UgcCollectionStateSwitchButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        // 12 sp converted to pixels and rounded to the nearest whole number, e.g. a scaledDensity
        // of 2.625 gives 31.5, plus 0.5 is 32.0, and the cast keeps 32.
        int textSize = (int) (12 * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
        grayTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        grayTextPaint.setTextSize(textSize);
        grayTextPaint.setStyle(Paint.Style.FILL);
        grayTextPaint.setColor(ContextCompat.getColor(context, R.color.v3_text_secondary));
        grayTextPaint.setTextAlign(Paint.Align.CENTER);

        // The white paint copies the grey one's size, alignment and style, so both labels measure
        // the same and only the colour differs.
        whiteTextPaint = new TextPaint(grayTextPaint);
        whiteTextPaint.setColor(Color.WHITE);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.v3_background));
        backgroundPaint.setStyle(Paint.Style.FILL);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(ContextCompat.getColor(context, R.color.v3_blue));
        highlightPaint.setStyle(Paint.Style.FILL);

        toBeContinuedText = context.getString(R.string.collection_state_to_be_continued);
        completedText = context.getString(R.string.collection_state_completed);

        inset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2.0f,
                context.getResources().getDisplayMetrics());

        Paint.FontMetrics fm = grayTextPaint.getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        // Offset added to a rect's centerY to get a baseline that centres the text vertically:
        // half the font's full height minus its descent below the baseline.
        textBaselineOffset = textHeight / 2 - fm.bottom;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Width of each option's rect: half the view plus an eighth of its height, so the two
        // rects overlap by h/4 in the middle. For w 200 and h 40 this gives 105, so the left rect
        // spans 0 to 105 and the right 95 to 200, each then shrunk on all sides by the 2 dp inset.
        float halfHeight = w / 2f + h / 8f;
        bounds.set(0, 0, w, h);

        toBeContinuedRect.set(0, 0, halfHeight, h);
        toBeContinuedRect.inset(inset, inset);

        completedRect.set(w - halfHeight, 0, w, h);
        completedRect.inset(inset, inset);

        // Half the height gives the outer shape fully round ends; the inset keeps the inner rects
        // centred on the same line, so innerCornerRadius is also h/2.
        cornerRadius = bounds.centerY();
        innerCornerRadius = toBeContinuedRect.centerY();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The background is drawn first, then the highlight, then both labels, so the text sits
        // above the highlight; only the paints swap between the two states.
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);
        if (isSerial) {
            canvas.drawRoundRect(toBeContinuedRect, innerCornerRadius, innerCornerRadius, highlightPaint);

            canvas.drawText(toBeContinuedText, toBeContinuedRect.centerX(), toBeContinuedRect.centerY() + textBaselineOffset, whiteTextPaint);
            canvas.drawText(completedText, completedRect.centerX(), completedRect.centerY() + textBaselineOffset, grayTextPaint);
        } else {
            canvas.drawRoundRect(completedRect, innerCornerRadius, innerCornerRadius, highlightPaint);

            canvas.drawText(toBeContinuedText, toBeContinuedRect.centerX(), toBeContinuedRect.centerY() + textBaselineOffset, grayTextPaint);
            canvas.drawText(completedText, completedRect.centerX(), completedRect.centerY() + textBaselineOffset, whiteTextPaint);
        }
    }

    public void setSerialState(boolean isSerial) {
        this.isSerial = isSerial;
        invalidate();
    }
}
