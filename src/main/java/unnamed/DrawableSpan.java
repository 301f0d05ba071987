/*
 * An ImageSpan that draws its drawable centred vertically on the text line and reports the
 * drawable's right bound as its width. Both draw and getSize go through resolveDrawable. It keeps
 * getDrawable's result behind a weak reference and fetches it again once that reference is
 * cleared.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class DrawableSpan extends ImageSpan {
    public WeakReference<Drawable> cachedDrawable;

    public DrawableSpan(Context context, int resourceId) {
        super(Objects.requireNonNull(context), resourceId);
    }

    public DrawableSpan(Drawable drawable) {
        super(Objects.requireNonNull(drawable));
    }

    public final Drawable resolveDrawable() {
        Drawable cachedDrawable;

        WeakReference<Drawable> weakRef = this.cachedDrawable;
        if (weakRef != null) {
            cachedDrawable = weakRef.get();
        } else {
            cachedDrawable = null;
        }

        if (cachedDrawable == null) {
            Drawable mDrawable = getDrawable();
            if (mDrawable != null) {
                this.cachedDrawable = new WeakReference<>(mDrawable);
                return mDrawable;
            }
            // getDrawable gave null, so the span fails here with this message and caches nothing.
            Intrinsics.throwIllegalArgument("Required value was null.");
            return null;
        }
        return cachedDrawable;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.getClass();
        charSequence.getClass();
        paint.getClass();

        Drawable drawable = this.resolveDrawable();
        int restoreCount = canvas.save();

        try {
            Paint.FontMetricsInt metricInt = paint.getFontMetricsInt();
            // This is the midpoint of the ascent and descent around baseline y. With y 100, ascent
            // -40 and descent 10 it is (10+100+100-40)/2 = 85.
            float bottomY = (((metricInt.descent + y) + y) + metricInt.ascent) / 2.0f;
            // Subtracting half the bounds bottom centres the drawable on that midpoint: a bottom
            // of 30 gives cy 70, so the drawable spans 70 to 100.
            float cy = bottomY - ((float) drawable.getBounds().bottom) / 2.0f;
            
            canvas.translate(x, cy);
            drawable.draw(canvas);
        } finally {
            // Restoring in finally undoes the translate even if the drawable's draw throws.
            canvas.restoreToCount(restoreCount);
        }
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        paint.getClass();
        // fontMetricsInt is left unchanged, so the span asks for no extra line height.
        return this.resolveDrawable().getBounds().right;
    }
}
