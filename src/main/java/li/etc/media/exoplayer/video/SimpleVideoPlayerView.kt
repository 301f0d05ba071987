/*
 * A frame that shows a player's video on a ScaleTextureView inside an AspectRatioFrameLayout,
 * without playback controls. The constructor reads the resize mode and surface scale type from XML
 * attributes and builds the two nested views. setPlayer moves the texture view and the registered
 * listeners from the old player to the new one. ComponentListener then reacts to video size
 * changes by updating the frame's aspect ratio and the texture view's scaling fields.
 */
package li.etc.media.exoplayer.video

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import li.etc.media.exoplayer.R
import li.etc.media.exoplayer.widget.AspectRatioFrameLayout
import li.etc.media.exoplayer.widget.ScaleTextureView

/**
 * 一个不需要 playerControlView 的视频播放器
 */

open class SimpleVideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_SCALE_TYPE: Int = 0
    }

    val contentFrameLayout: AspectRatioFrameLayout
    val textureView: ScaleTextureView
    private val surfaceScaleType: Int

    private var player: Player? = null
    private val listeners = ArrayList<Player.Listener>()
    private val componentListener = ComponentListener()

    /**
     * Assigning this replaces the player directly and skips setPlayer. No listeners are moved and
     * the texture view is neither attached nor cleared.
     */
    var internalPlayer: Player?
        get() = player
        set(value) {
            player = value
        }

    init {
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SimpleVideoPlayerView, 0, 0)
        // The resize mode defaults to 3 when the attribute is absent, and the scale type defaults
        // to DEFAULT_SCALE_TYPE.
        val resizeMode = typedArray.getInt(
            R.styleable.SimpleVideoPlayerView_exo_resize_mode,
            3
        )
        surfaceScaleType =
            typedArray.getInt(R.styleable.SimpleVideoPlayerView_exo_surface_scale_type, DEFAULT_SCALE_TYPE)
        // The TypedArray is recycled once both values are read, because it must not be used after
        // recycle.
        typedArray.recycle()
        textureView = ScaleTextureView(context)
        contentFrameLayout = AspectRatioFrameLayout(context)
        contentFrameLayout.setResizeMode(resizeMode)
        contentFrameLayout.addView(textureView, LayoutParams(MATCH_PARENT, MATCH_PARENT))
        addView(contentFrameLayout,
            LayoutParams(MATCH_PARENT, MATCH_PARENT).apply { gravity = Gravity.CENTER })
    }

    /**
     * The texture view is updated only when its scale mode or video dimensions differ, so repeated
     * size callbacks with the same values cost nothing.
     */
    private fun updateTextureLayout(w: Int, h: Int) {
        val textureView = textureView
        val inChanged =
            textureView.scaleMode != surfaceScaleType || textureView.videoWidth != w || textureView.videoHeight != h
        if (inChanged) {
            textureView.scaleMode = surfaceScaleType
            textureView.videoWidth = w
            textureView.videoHeight = h
            // A layout is requested only after the view has been measured. An unmeasured view
            // picks up the new fields on its first layout anyway.
            if (textureView.measuredWidth > 0 && textureView.measuredHeight > 0) {
                textureView.requestLayout()
            }
        }
    }

    internal inner class ComponentListener : Player.Listener {
        override fun onVideoSizeChanged(videoSize: VideoSize) {
            // The display aspect ratio accounts for non-square pixels. For example, 1440x1080 with
            // a pixel ratio of 1.333 gives 1440*1.333/1080 ≈ 1.78. A zero width or height gives 1
            // and avoids dividing by zero.
            val aspectRatio = if (videoSize.height == 0 || videoSize.width == 0) {
                1f
            } else {
                videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height
            }
            contentFrameLayout.setAspectRatio(aspectRatio)
            updateTextureLayout(videoSize.width, videoSize.height)
        }
    }

    /**
     * Passing the same player again returns early, so its listeners are not registered twice.
     * Passing null detaches the current player and leaves none.
     */
    open fun setPlayer(newPlayer: Player?) {
        if (player === newPlayer) {
            return
        }


        // The old player is detached completely: its listeners are removed and it stops rendering
        // into this texture view before the new player takes it.
        player?.apply {
            removeListener(componentListener)
            if (listeners.isNotEmpty()) {
                listeners.forEach { removeListener(it) }
            }
            this.clearVideoTextureView(textureView)
        }

        player = newPlayer

        newPlayer?.apply {
            // The surface is attached only if the player supports setting a video surface.
            // Listeners are added either way, so size callbacks still arrive.
            if (isCommandAvailable(Player.COMMAND_SET_VIDEO_SURFACE)) {
                setVideoTextureView(textureView)
            }
            addListener(componentListener)
            listeners.forEach { addListener(it) }
        }
    }
}
