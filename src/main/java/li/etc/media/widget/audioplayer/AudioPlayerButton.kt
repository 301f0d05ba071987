/*
 * A compact audio-message button that shows an icon, an optional message text and a duration
 * label, and grows wider as the duration gets longer. Attributes from XML or from applyStyle
 * supply the width range, step count, colors and the three icon drawables. showIdle, showLoading
 * and showPlaying switch the icon between a static image and two looping animated vector
 * drawables, tracked through the shared state byte. setDuration formats the label and sets
 * currentWidth, which onMeasure uses as a minimum width. onLayout then places the children left to
 * right, or mirrored when gravity is nonzero.
 */
package li.etc.media.widget.audioplayer

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import li.etc.media.widget.R

class AudioPlayerButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ViewGroup(context, attrs, defStyleAttr) {

    private val icon: ImageView
    private val messageView: TextView
    private val durationView: TextView

    private val gravity: Int

    /**
     * Read once in init and never re-read by applyStyle. A null or empty value also makes measure
     * and layout skip the message view.
     */
    private val messageText: String?
    private val pixelsPerStep: Float
    /**
     * Milliseconds of duration per width step. The range is one minute split into apb_step parts.
     */
    private val msPerStep: Float

    /**
     * Animated drawables are cached after their first creation and dropped by applyStyle so they
     * are rebuilt from the new resources.
     */
    private var playingAnimation: AnimatedVectorDrawableCompat? = null
    private var loadingAnimation: AnimatedVectorDrawableCompat? = null

    private var idleRes = idleDrawableId
    private var playingRes = playingDrawableId
    private var loadingRes = loadingDrawableId
    private var durationColor = unsetColor

    /**
     * The resources actually used when drawing the icon. They are copied from the resolved idle,
     * playing and loading resources in init and in applyStyle.
     */
    private var displayRes = idleRes
    private var displayPlayingRes = playingRes
    private var displayLoadingRes = loadingRes

    /**
     * The width that setDuration wants. onMeasure never reports less than this.
     */
    private var currentWidth = 0

    // IDLE, LOADING, PLAYING.
    private var state: Byte = 0

    init {
        // Attaching to this view makes the inflated children direct children, which onMeasure and
        // onLayout then measure and place by hand.
        val vg = LayoutInflater.from(context).inflate(R.layout.widget_audio_player_button, this, true)
        icon = vg.findViewById(R.id.apb_image_view)
        messageView = vg.findViewById(R.id.apb_message_view)
        durationView = vg.findViewById(R.id.apb_duration_view)

        val ta = context.obtainStyledAttributes(attrs, R.styleable.AudioPlayerButton, 0, 0)
        minimumWidth = ta.getDimensionPixelSize(R.styleable.AudioPlayerButton_apb_min_width, minimumWidth)
        // If no max width is given it defaults to the min width, so the button never grows with
        // the duration.
        val maxWidth = ta.getDimensionPixelSize(R.styleable.AudioPlayerButton_apb_max_width, minimumWidth)

        gravity = ta.getInteger(R.styleable.AudioPlayerButton_apb_layout_gravity, 0)
        val step = ta.getInteger(R.styleable.AudioPlayerButton_apb_step, 1)

        val ctsl = ta.getColorStateList(R.styleable.AudioPlayerButton_apb_message_color)
        messageText = ta.getString(R.styleable.AudioPlayerButton_apb_message_text)

        durationColor = ta.getColor(R.styleable.AudioPlayerButton_apb_duration_color, unsetColor)
        idleRes = ta.getResourceId(R.styleable.AudioPlayerButton_apb_state_idle_drawable, idleDrawableId)
        playingRes = ta.getResourceId(R.styleable.AudioPlayerButton_apb_state_playing_drawable, playingDrawableId)
        loadingRes = ta.getResourceId(R.styleable.AudioPlayerButton_apb_state_loading_drawable, loadingDrawableId)
        ta.recycle()
        // Example: min 100 px, max 300 px, step 10 gives pixelsPerStep 20 and msPerStep 6000, so a
        // 30 s clip is 5 steps and 200 px wide. A max below the min is treated as equal to the
        // min, giving 0 px per step.
        pixelsPerStep = (Math.max(minimumWidth, maxWidth) - minimumWidth) / step.toFloat()
        msPerStep = 60 * 1000.toFloat() / step

        currentWidth = minimumWidth
        displayRes = idleRes
        displayPlayingRes = playingRes
        displayLoadingRes = loadingRes

        icon.setImageResource(displayRes)
        messageView.setTextColor(ctsl ?: ColorStateList.valueOf(unsetColor))
        durationView.setTextColor(durationColor)
        messageView.text = if (messageText == null) "" else messageText
    }

    /**
     * The early return keeps a repeated call from restarting or re-registering the animation.
     */
    fun showLoading() {
        if (state == LOADING) {
            return
        }
        state = LOADING
        var drawable = loadingAnimation
        if (drawable == null) {
            // create can return null. The later null check then skips starting, and the icon is
            // set to no drawable.
            drawable = AnimatedVectorDrawableCompat.create(context, displayLoadingRes)
            loadingAnimation = drawable
        }
        icon.setImageDrawable(drawable)
        // When one run of the animation ends it is restarted on the next frame, but only while the
        // state is still LOADING. This makes the animation loop until another state is shown.
        val callback = object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable) {
                post { if (state == LOADING) (drawable as? Animatable)?.start() }
            }
        }
        if (drawable != null && !drawable.isRunning) {
            // Callbacks are cleared before registering, so a cached drawable never collects one
            // restart callback per call.
            drawable.clearAnimationCallbacks()
            drawable.registerAnimationCallback(callback)
            drawable.start()
        }
        stopAnimation(playingAnimation)
        // INVISIBLE rather than GONE, so the message view keeps its measured size and the layout
        // does not shift.
        messageView.visibility = View.INVISIBLE
    }

    /**
     * Re-reads only the duration color and the three icon resources. Gravity, message text,
     * message color and the width range keep their init values.
     */
    fun applyStyle(@StyleRes styleRes: Int) {
        val ta = context.obtainStyledAttributes(styleRes, R.styleable.AudioPlayerButton)
        durationColor = ta.getColor(R.styleable.AudioPlayerButton_apb_duration_color, unsetColor)
        idleRes = ta.getResourceId(R.styleable.AudioPlayerButton_apb_state_idle_drawable, idleDrawableId)
        playingRes = ta.getResourceId(R.styleable.AudioPlayerButton_apb_state_playing_drawable, playingDrawableId)
        loadingRes = ta.getResourceId(R.styleable.AudioPlayerButton_apb_state_loading_drawable, loadingDrawableId)
        ta.recycle()
        stopAnimation(playingAnimation)
        stopAnimation(loadingAnimation)
        playingAnimation = null
        loadingAnimation = null
        displayRes = idleRes
        displayPlayingRes = playingRes
        displayLoadingRes = loadingRes
        // LOADING and PLAYING first reset state to IDLE, because showLoading and showPlaying
        // return early when the state already matches. The reset forces them to rebuild and
        // restart the new animation.
        when (state) {
            IDLE -> {
                showIdle()
            }
            LOADING -> {
                state = IDLE
                showLoading()
            }
            PLAYING -> {
                state = IDLE
                showPlaying()
            }
            else -> {}
        }
        durationView.setTextColor(durationColor)
    }

    fun showPlaying() {
        if (state == PLAYING) {
            return
        }
        state = PLAYING
        var drawable = playingAnimation
        if (drawable == null) {
            drawable = AnimatedVectorDrawableCompat.create(context, displayPlayingRes)
            playingAnimation = drawable
        }
        icon.setImageDrawable(drawable)
        val callback = object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable) {
                post { if (state == PLAYING) (drawable as? Animatable)?.start() }
            }
        }
        if (drawable != null && !drawable.isRunning) {
            drawable.clearAnimationCallbacks()
            drawable.registerAnimationCallback(callback)
            drawable.start()
        }
        stopAnimation(loadingAnimation)
        messageView.visibility = View.INVISIBLE
    }

    /**
     * Unlike the other two state methods this has no early return, so applyStyle can call it to
     * reapply the idle icon.
     */
    fun showIdle() {
        state = IDLE
        stopAnimation(playingAnimation)
        stopAnimation(loadingAnimation)
        icon.setImageResource(displayRes)
        messageView.visibility = View.VISIBLE
        durationView.setTextColor(durationColor)
    }

    /**
     * All three overrides make sure every child has MarginLayoutParams, because onLayout and
     * measureMarginBox cast to that type unconditionally.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(set: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, set)
    }

    override fun generateLayoutParams(p: LayoutParams): LayoutParams {
        return p as? MarginLayoutParams ?: MarginLayoutParams(p)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val str = messageText
        val icon = icon
        val durationView = durationView
        val gravity = gravity
        val messageView = messageView
        var consumeLeft = 0
        // Gravity 0 puts the icon at the left, the message after it and the duration flush with
        // the right padding. Any other value mirrors this, with the icon at the right.
        if (gravity == 0) {
            val parentTop = paddingTop
            consumeLeft = paddingLeft
            val height = b - t
            val width = r - l

            // icon view.
            var item = icon.layoutParams as MarginLayoutParams
            var itemWidth = icon.measuredWidth
            var itemHeight = icon.measuredHeight
            var itemLeft = consumeLeft + item.leftMargin
            // Centers each child vertically and rounds to the nearest pixel. Example: height 48
            // and child 20 gives 14, plus paddingTop.
            var itemTop = ((height - itemHeight) / 2f + 0.5f).toInt() + parentTop
            var itemRight = itemLeft + itemWidth
            var itemBottom = itemTop + itemHeight
            icon.layout(itemLeft, itemTop, itemRight, itemBottom)

            // message view.
            if (str == null || str.isEmpty()) {
                itemWidth = durationView.measuredWidth
                itemHeight = durationView.measuredHeight
                itemTop = parentTop + ((height - itemHeight) / 2f + 0.5f).toInt()
                itemBottom = itemTop + itemHeight
                itemLeft = itemRight
                itemRight = itemLeft + itemWidth
                durationView.layout(itemLeft, itemTop, itemRight, itemBottom)
            } else {
                itemLeft = itemRight + item.rightMargin
                item = messageView.layoutParams as MarginLayoutParams
                itemWidth = messageView.measuredWidth
                itemHeight = messageView.measuredHeight
                itemLeft += item.leftMargin
                itemTop = ((height - itemHeight) / 2f + 0.5f).toInt() + parentTop
                itemRight = itemLeft + itemWidth
                itemBottom = itemTop + itemHeight
                messageView.layout(itemLeft, itemTop, itemRight, itemBottom)

                // duration view.
                item = durationView.layoutParams as MarginLayoutParams
                itemWidth = durationView.measuredWidth
                itemHeight = durationView.measuredHeight
                // The duration is pinned to the right edge from the view's own width. Any extra
                // width from currentWidth therefore opens up as a gap between message and
                // duration.
                itemRight = width - paddingRight - item.rightMargin
                itemLeft = itemRight - itemWidth
                itemTop = parentTop + ((height - itemHeight) / 2f + 0.5f).toInt()
                itemBottom = itemTop + itemHeight
                durationView.layout(itemLeft, itemTop, itemRight, itemBottom)
            }
        } else {
            val height = b - t
            val top = paddingTop
            // Local copies shadow the r parameter, turning it into the inner right edge in view
            // coordinates.
            var r = r - l
            r -= paddingRight
            consumeLeft = paddingLeft
            var item = icon.layoutParams as MarginLayoutParams
            var itemWidth = icon.measuredWidth
            var itemHeight = icon.measuredHeight
            var itemRight = r - item.rightMargin
            var itemLeft = itemRight - itemWidth
            var itemTop = ((height - itemHeight) / 2f + 0.5f).toInt() + top
            var itemBottom = itemTop + itemHeight
            icon.layout(itemLeft, itemTop, itemRight, itemBottom)
            if (str == null || str.isEmpty()) {
                itemWidth = durationView.measuredWidth
                itemHeight = durationView.measuredHeight
                itemTop = top + ((height - itemHeight) / 2f + 0.5f).toInt()
                itemBottom = itemTop + itemHeight
                itemRight = itemLeft
                itemLeft = itemRight - itemWidth
                durationView.layout(itemLeft, itemTop, itemRight, itemBottom)
            } else {
                // The message's right edge is the icon's left edge minus the icon's left margin.
                // The message is then right-aligned against it.
                val messageRight = itemLeft - item.leftMargin
                item = durationView.layoutParams as MarginLayoutParams
                itemWidth = durationView.measuredWidth
                itemHeight = durationView.measuredHeight
                // The duration starts after the left padding, offset by its own right margin.
                itemLeft = consumeLeft + item.rightMargin
                itemTop = ((height - itemHeight) / 2f + 0.5f).toInt() + top
                itemRight = itemLeft + itemWidth
                itemBottom = itemTop + itemHeight
                durationView.layout(itemLeft, itemTop, itemRight, itemBottom)
                item = messageView.layoutParams as MarginLayoutParams
                itemWidth = messageView.measuredWidth
                itemHeight = messageView.measuredHeight
                itemRight = messageRight - item.rightMargin
                itemLeft = itemRight - itemWidth
                itemTop = top + ((height - itemHeight) / 2f + 0.5f).toInt()
                itemBottom = itemTop + itemHeight
                messageView.layout(itemLeft, itemTop, itemRight, itemBottom)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var childWidthMS = 0
        var childHeightMS = 0
        // Children get an AT_MOST spec only when the parent's spec is AT_MOST. Otherwise they get
        // 0, which is an UNSPECIFIED spec, so they take their natural size.
        if (widthMode == MeasureSpec.AT_MOST) {
            childWidthMS = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST)
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            childHeightMS = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST)
        }
        val msg = messageText
        val icon = icon
        val messageView = messageView
        val durationView = durationView
        icon.measure(childWidthMS, childHeightMS)
        // The message view is measured only when there is text. The margin box below still counts
        // its margins and whatever size it last measured, or zero if it was never measured.
        if (msg != null && msg.isNotEmpty()) {
            messageView.measure(childWidthMS, childHeightMS)
        }
        durationView.measure(childWidthMS, childHeightMS)
        val iconRect = measureMarginBox(icon)
        val msgRect = measureMarginBox(messageView)
        val durRect = measureMarginBox(durationView)

        // Count measured box.
        var width = iconRect.width() + msgRect.width() + durRect.width()
        width += paddingLeft + paddingRight
        width = Math.max(width, currentWidth)
        var height = Math.max(iconRect.height(), msgRect.height())
        height = Math.max(height, durRect.height())
        height += paddingTop + paddingBottom
        setMeasuredDimension(width, height)
    }

    fun setDuration(duration: Long) {
        var duration = duration
        // Durations under one second, including zero and negatives, are shown and sized as one
        // second.
        if (duration < 1000) {
            duration = 1000
        }
        val seconds = duration / 1000

        // Update duration text.
        val durationText: String
        val secondsBase = (seconds % 60).toInt()
        if (duration < 1000 * 60) {
            // Below one minute only seconds are shown, so 5400 ms becomes 5". Exactly 60000 ms
            // falls through to the minute form, 1'00".
            durationText = secondsBase.toString() + "\""
        } else {
            val minutes = (seconds / 60).toInt()
            // From one minute on the text becomes minutes'seconds", so 75000 ms shows as 1'15".
            durationText = String.format("%1\$d'%2\$02d\"", minutes, secondsBase)
        }
        durationView.setText(durationText)

        // Redraw width.
        if (duration > 1000 * 60) {
            duration = (1000 * 60).toLong()
        }
        // Truncates toward zero, so width grows only at whole steps. With msPerStep 6000, 11999 ms
        // is still 1 step.
        val newStep = (duration / msPerStep).toInt()
        val newWidth = (minimumWidth + pixelsPerStep * newStep).toInt()
        // requestLayout runs only when the width actually changes, so repeated calls with the same
        // step cost nothing.
        if (currentWidth != newWidth) {
            currentWidth = newWidth
            requestLayout()
        }
    }

    companion object {
        const val IDLE: Byte = 0
        const val LOADING: Byte = 1
        const val PLAYING: Byte = 2
        /**
         * The fallback color for both text views when an attribute is absent.
         */
        val unsetColor = -0x1
        val idleDrawableId = R.drawable.ic_apb_play
        val playingDrawableId = R.drawable.ic_apb_playing_animated
        val loadingDrawableId = R.drawable.ic_apb_loading_animated

        /**
         * Clearing callbacks before stopping keeps the end event from the stop call from running
         * the restart callback.
         */
        private fun stopAnimation(a: AnimatedVectorDrawableCompat?) {
            if (a != null && a.isRunning) {
                a.clearAnimationCallbacks()
                a.stop()
            }
        }

        /**
         * Returns a rectangle at the origin whose size is the view's measured size plus its
         * margins. Only the width and height are used.
         */
        fun measureMarginBox(view: View): Rect {
            val mParams = view.layoutParams as MarginLayoutParams
            val measuredWidth = mParams.leftMargin + mParams.rightMargin + view.measuredWidth
            val measuredHeight = mParams.topMargin + mParams.bottomMargin + view.measuredHeight
            return Rect(0, 0, measuredWidth, measuredHeight)
        }
    }
}
