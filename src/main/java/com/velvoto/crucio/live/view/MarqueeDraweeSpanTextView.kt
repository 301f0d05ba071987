/*
 * A marquee text view that displays a Fresco DraweeSpanStringBuilder, so the images inside its
 * spans follow the view's window lifecycle. The view keeps its own attached flag. It attaches the
 * builder on window attach and at the end of a temporary detach, and detaches it on window detach
 * and at the start of a temporary detach. Any text change releases the builder, so a new builder
 * only sticks if it is stored after its setText call.
 */
package com.velvoto.crucio.live.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.facebook.drawee.span.DraweeSpanStringBuilder

class MarqueeDraweeSpanTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int = 0
) : MarqueeTextView(context, attrs, defStyle) {

    private var draweeSpanStringBuilder: DraweeSpanStringBuilder? = null
    /**
     * Lets setDraweeSpanStringBuilder decide whether to attach a new builder at once or wait for
     * onAttachedToWindow.
     */
    private var isAttachedToWindow: Boolean = false

    /**
     * Detaches the span images from this view before dropping the reference, so the old builder no
     * longer holds the view.
     */
    fun clearDraweeSpanStringBuilder() {
        draweeSpanStringBuilder?.detachFromView(this)
        draweeSpanStringBuilder = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isAttachedToWindow = true
        draweeSpanStringBuilder?.attachToView(this)
    }

    override fun onDetachedFromWindow() {
        isAttachedToWindow = false
        draweeSpanStringBuilder?.detachFromView(this)
        super.onDetachedFromWindow()
    }

    override fun onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach()
        isAttachedToWindow = true
        draweeSpanStringBuilder?.attachToView(this)
    }

    override fun onStartTemporaryDetach() {
        isAttachedToWindow = false
        draweeSpanStringBuilder?.detachFromView(this)
        super.onStartTemporaryDetach()
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Runs for any new text, including the builder's own setText, and drops whatever builder
        // was current.
        clearDraweeSpanStringBuilder()
    }

    fun setDraweeSpanStringBuilder(draweeSpanStringBuilder: DraweeSpanStringBuilder) {
        // setText triggers onTextChanged, which releases the previous builder
        setText(draweeSpanStringBuilder, TextView.BufferType.SPANNABLE)

        // Stored only after setText, because setText's onTextChanged clears this field; assigning
        // it earlier would leave it null.
        this.draweeSpanStringBuilder = draweeSpanStringBuilder

        // When detached, the builder is attached later by onAttachedToWindow instead.
        if (isAttachedToWindow) {
            draweeSpanStringBuilder.attachToView(this)
        }
    }
}
