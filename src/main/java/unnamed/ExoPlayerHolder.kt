package unnamed

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.velvoto.crucio.App

/**
 * One ExoPlayer for short audio clips, reporting to [listener] as MediaPlayerHolder does: onStart
 * when playback begins, onPageSelected with the position every 100 ms while playing, onPageScrolled
 * with the full duration on completion, onStop when reset. [onError] is invoked when playback fails.
 */
class ExoPlayerHolder(
    private val listener: ViewportListener? = null,
    private val onError: Function0<*>? = null,
) {
    /** The clip to play; [load] plays whatever is set here. */
    var currentUri: Uri? = null

    private val handler = Handler(Looper.getMainLooper())

    private val progressRunnable = object : Runnable {
        override fun run() {
            listener?.onPageSelected(exoPlayer.currentPosition.toInt())
            handler.postDelayed(this, 100L)
        }
    }

    val exoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(App.getContext()).build().apply {
            addListener(object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    handler.removeCallbacks(progressRunnable)
                    if (isPlaying) {
                        listener?.onStart()
                        handler.post(progressRunnable)
                    }
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_ENDED) {
                        handler.removeCallbacks(progressRunnable)
                        listener?.onPageScrolled(duration.coerceAtLeast(0L).toInt())
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    handler.removeCallbacks(progressRunnable)
                    onError?.invoke()
                }
            })
        }
    }

    /**
     * Plays [currentUri] from [startMs] to [endMs]; a negative start means the beginning and a
     * negative end the end of the clip. Nothing happens without a uri.
     */
    fun load(startMs: Long, endMs: Long) {
        val uri = currentUri ?: return
        val clipping = MediaItem.ClippingConfiguration.Builder()
            .setStartPositionMs(startMs.coerceAtLeast(0L))
            .setEndPositionMs(if (endMs >= 0L) endMs else C.TIME_END_OF_SOURCE)
            .build()
        exoPlayer.setMediaItem(MediaItem.Builder().setUri(uri).setClippingConfiguration(clipping).build())
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    /** Stops playback and drops the loaded clip, then reports onStop. */
    fun reset() {
        handler.removeCallbacks(progressRunnable)
        exoPlayer.stop()
        exoPlayer.clearMediaItems()
        listener?.onStop()
    }
}
