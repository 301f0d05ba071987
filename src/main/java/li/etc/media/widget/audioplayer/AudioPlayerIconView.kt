package li.etc.media.widget.audioplayer

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import li.etc.media.widget.R

class AudioPlayerIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Acts only on a running drawable. Callbacks are cleared before stop, so an end callback
         * cannot post a new starter while the animation is being stopped.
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

    var currentState: Byte = 0

    var idleDrawableId = R.drawable.ic_apb_play

    var playingDrawableId = R.drawable.ic_apb_playing_animated

    var loadingDrawableId = R.drawable.ic_apb_loading_animated

    var playingAnimation: AnimatedVectorDrawableCompat? = null

    var loadingAnimation: AnimatedVectorDrawableCompat? = null


    /**
     * Each drawable can be overridden from XML. A missing attribute keeps the bundled default.
     */
    init {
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

        // The view always starts on the idle drawable, whatever the current state.
        setImageResource(idleDrawableId)

    }


}
