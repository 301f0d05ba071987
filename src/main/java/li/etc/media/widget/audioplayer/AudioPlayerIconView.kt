/*
 * Swaps an image view's icon between a static idle drawable and two looping animated vector
 * drawables, chosen by a byte state: 0 idle, 1 loading, 2 playing. The drawable resource ids come
 * from styled attributes, with built-in defaults. Each animation is created on first use and kept
 * in its field for reuse. Switching state stops the other animation, and a loop restarts only
 * while the state that started it still holds.
 */
package li.etc.media.widget.audioplayer

import android.content.Context
import android.util.AttributeSet
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import li.etc.media.widget.R

class AudioPlayerIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Callbacks are removed before stop(), so the end callback registered by startLooping
         * cannot post a restart; a null or idle drawable is left alone.
         */
        fun stopAnimation(drawable: AnimatedVectorDrawableCompat?) {
            drawable?.run {
                if (isRunning) {
                    clearAnimationCallbacks()
                    stop()
                }
            }
        }
    }

    /**
     * Read by showLoading and showPlaying to skip repeat calls, and captured by startLooping to
     * stop stale loops.
     */
    var currentState: Byte = 0

    var idleDrawableId = R.drawable.ic_apb_play

    var playingDrawableId = R.drawable.ic_apb_playing_animated

    var loadingDrawableId = R.drawable.ic_apb_loading_animated

    var playingAnimation: AnimatedVectorDrawableCompat? = null

    var loadingAnimation: AnimatedVectorDrawableCompat? = null


    init {
        // An attribute left unset falls back to the same default used in the field initializer.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.AudioPlayerIconView,
            defStyleAttr, 0
        )

        idleDrawableId = typedArray.getResourceId(
            R.styleable.AudioPlayerIconView_apb_state_idle_drawable,
            R.drawable.ic_apb_play
        )

        playingDrawableId = typedArray.getResourceId(
            R.styleable.AudioPlayerIconView_apb_state_playing_drawable,
            R.drawable.ic_apb_playing_animated
        )

        loadingDrawableId = typedArray.getResourceId(
            R.styleable.AudioPlayerIconView_apb_state_loading_drawable,
            R.drawable.ic_apb_loading_animated
        )

        typedArray.recycle()

        setImageResource(idleDrawableId)

    }

    /** The play icon; any running playing/loading animation is stopped. */
    fun showIdle() {
        currentState = 0
        stopAnimation(playingAnimation)
        stopAnimation(loadingAnimation)
        setImageResource(idleDrawableId)
    }

    /** The looping loading animation (state 1). */
    fun showLoading() {
        // Returning early keeps a running loop from being restarted when the same state is
        // requested again.
        if (currentState == STATE_LOADING) return
        currentState = STATE_LOADING
        stopAnimation(playingAnimation)
        // If create returns null, the field stays null and the next call tries again; startLooping
        // then shows no image.
        val drawable = loadingAnimation ?: AnimatedVectorDrawableCompat.create(context, loadingDrawableId).also { loadingAnimation = it }
        startLooping(drawable)
    }

    /** The looping playing animation (state 2). */
    fun showPlaying() {
        if (currentState == STATE_PLAYING) return
        currentState = STATE_PLAYING
        stopAnimation(loadingAnimation)
        val drawable = playingAnimation ?: AnimatedVectorDrawableCompat.create(context, playingDrawableId).also { playingAnimation = it }
        startLooping(drawable)
    }

    /** Shows the drawable and restarts it at each end while this view stays in the same state. */
    private fun startLooping(drawable: AnimatedVectorDrawableCompat?) {
        setImageDrawable(drawable)
        drawable ?: return
        // For example, a loop started in state 1 keeps 1 here; after showPlaying sets 2, its
        // posted restart sees 2 and does nothing.
        val state = currentState
        // The cached drawable is reused across calls, so clearing first leaves exactly one loop
        // callback registered.
        drawable.clearAnimationCallbacks()
        drawable.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(d: Drawable?) {
                // Posting runs the restart on the view's thread after the end callback returns,
                // not inside it.
                post { if (currentState == state) drawable.start() }
            }
        })
        drawable.start()
    }
}

private const val STATE_LOADING: Byte = 1
private const val STATE_PLAYING: Byte = 2
