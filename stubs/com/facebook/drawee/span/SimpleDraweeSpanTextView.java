// Stand-in for Fresco's drawee-span SimpleDraweeSpanTextView (not served by Maven Central), on the served TextView and drawee classes.
package com.facebook.drawee.span;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView showing a DraweeSpanStringBuilder: the builder's images load while the view is
 * attached to a window and stop when it is detached; setting other text releases the builder.
 */
public class SimpleDraweeSpanTextView extends AppCompatTextView {

    @Nullable private DraweeSpanStringBuilder draweeSpanStringBuilder;
    private boolean attached;

    public SimpleDraweeSpanTextView(Context context) {
        super(context);
    }

    public SimpleDraweeSpanTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeSpanTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows {@code builder}'s text and images; the builder is kept until the text changes again. */
    public void setDraweeSpanStringBuilder(DraweeSpanStringBuilder builder) {
        // setText calls onTextChanged, which releases the previous builder.
        setText(builder, BufferType.SPANNABLE);
        draweeSpanStringBuilder = builder;
        if (attached) {
            builder.attachToView(this);
        }
    }

    private void releaseBuilder() {
        if (draweeSpanStringBuilder != null) {
            draweeSpanStringBuilder.detachFromView(this);
            draweeSpanStringBuilder = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (draweeSpanStringBuilder != null) {
            draweeSpanStringBuilder.attachToView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        if (draweeSpanStringBuilder != null) {
            draweeSpanStringBuilder.detachFromView(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onStartTemporaryDetach() {
        attached = false;
        if (draweeSpanStringBuilder != null) {
            draweeSpanStringBuilder.detachFromView(this);
        }
        super.onStartTemporaryDetach();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        attached = true;
        if (draweeSpanStringBuilder != null) {
            draweeSpanStringBuilder.attachToView(this);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        releaseBuilder();
    }
}
