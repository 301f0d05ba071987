/*
 * Plays an alpha-channel video through a player helper on its own HandlerThread and renders it
 * into a GL surface or texture view. Commands arrive as numbered Messages that handleMessage runs
 * on that thread, while view-side updates are posted as ReconfigTask objects to the main looper.
 * playerState, started and pendingSource are shared across these paths: a source loaded before the
 * view is ready waits in pendingSource until a surface message arrives, and the prepared message
 * applies the video size and then starts playback. Message 1 is queued from init, so the helper's
 * player exists before any later command runs.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.Surface
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import com.velvoto.crucio.ui.ai_illustration.LoadVideoCallback
import com.ss.ugc.android.alpha_player.model.AlphaVideoViewType
import com.ss.ugc.android.alpha_player.player.ExoPlayerImpl
import com.ss.ugc.android.alpha_player.player.PlayerState
import com.ss.ugc.android.alpha_player.widget.AlphaVideoGLSurfaceView
import com.ss.ugc.android.alpha_player.widget.AlphaVideoGLTextureView
import java.io.File
import app.media.VideoSize2

class AlphaVideoPlayer(context: Context, type: AlphaVideoViewType, val playerAdapter: BaseHelper) : PlayerController, ItemBinder, Handler.Callback {
    val mainHandler = Handler(Looper.getMainLooper())
    val eventListener: PlaybackListener = object : PlaybackListener {}
    val errorListener: ErrorListener2 = object : ErrorListener2 {}

    val alphaVideoView: AlphaVideoView
    /**
     * The thread is started in init before its looper is read, and every player call made from
     * handleMessage runs on it.
     */
    val playerThread = HandlerThread(GeneralUtils.concatLong(System.currentTimeMillis(),"alpha-play-thread_"), 10)
    /**
     * Nullable so sendToPlayerThread can rebuild it from the thread's looper if it is ever
     * cleared.
     */
    var playerHandler: Handler? = null

    /**
     * Moves from NOT_PREPARED to PREPARED (message 3), then STARTED, PAUSED and STOPPED, and
     * finally RELEASE (message 7). Loading a source or message 9 resets it to NOT_PREPARED.
     */
    var playerState = PlayerState.NOT_PREPARED
    /**
     * Set only when playback starts from PREPARED, and cleared by postUpdate and message 9;
     * message 5 resumes only while it is true.
     */
    var started = false
    var isActive = false
    var loadCallback: LoadVideoCallback? = null
    /**
     * Holds a source loaded before alphaVideoView was ready; message 8 consumes it once a surface
     * exists.
     */
    var pendingSource: DataSource? = null

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * The what field selects the handleMessage branch and obj carries its argument, such as a
         * DataSource for 2 or a Surface for 8.
         */
        fun obtainMessage(proxy: Int, source: Any?): Message {
            val message = Message.obtain()
            message.what = proxy
            message.obj = source
            return message
        }
    }

    init {
        playerThread.start()
        playerHandler = Handler(playerThread.looper, this)
        alphaVideoView = when (type) {
            AlphaVideoViewType.GL_SURFACE_VIEW -> AlphaVideoGLSurfaceView(context, null)
            AlphaVideoViewType.GL_TEXTURE_VIEW -> AlphaVideoGLTextureView(context, null)
        }
        alphaVideoView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        alphaVideoView.setPlayerController(this)
        alphaVideoView.setVideoRenderer(AlphaVideoRenderer(alphaVideoView))

        // Queues player creation on the player thread; messages sent later run after it because
        // the looper handles them in order.
        val message = obtainMessage(1, null)
        sendToPlayerThread(message)
    }

    /**
     * Used by the error and empty-source paths: clears started and posts a ReconfigTask with no
     * size to the main thread.
     */
    fun postUpdate() {
        started = false
        val task = ReconfigTask(this)
        mainHandler.post(task)
    }

    fun applyVideoSize() {
        val videoPlayer = playerAdapter as ExoPlayerImpl
        val videoSize = VideoSize2(videoPlayer.g, videoPlayer.h)
        // The view gets half the reported width, so a 1440x1280 video is sized 720x1280, while the
        // full size goes to the ReconfigTask.
        alphaVideoView.setVideoSize(videoSize.videoWidth / 2, videoSize.videoHeight)
        val scaleType = alphaVideoView.scaleType
        val updateTask = ReconfigTask(this, videoSize, scaleType)
        mainHandler.post(updateTask)
    }

    fun prepareAndPlay() {
        // Only a not-prepared or stopped player is prepared again; any other state returns before
        // the listeners are touched.
        if (playerState != PlayerState.NOT_PREPARED && playerState != PlayerState.STOPPED) return
        val vkPlayer = playerAdapter as AbstractBaseHelper
        vkPlayer.navigator = (eventListener)
        vkPlayer.listener = (errorListener)
        val videoPlayer = playerAdapter as ExoPlayerImpl
        // playerState is left unchanged here; message 3 later marks it PREPARED.
        videoPlayer.a().playWhenReady = true
        videoPlayer.a().prepare()
    }

    override fun sendToPlayerThread(message: Message) {
        val thread = playerThread
        // Messages are dropped silently once the thread has quit or been interrupted, as happens
        // after message 7.
        if (!thread.isAlive || thread.isInterrupted) return

        val handler = playerHandler ?: Handler(thread.looper, this).apply { playerHandler = this }

        handler.sendMessageDelayed(message, 0L)
    }

    fun loadVideoSource(dataSource: DataSource) {
        val player = playerAdapter as ExoPlayerImpl
        // Stopping first and resetting to NOT_PREPARED lets prepareAndPlay's guard accept the new
        // source.
        player.a().stop()
        playerState = PlayerState.NOT_PREPARED

        val text = dataSource.filePath
        // An empty path, or one that fails this check, is not loaded and goes through postUpdate
        // instead.
        if (text.isEmpty() || !com.badlogic.gdx.math.d.s(text)) {
            postUpdate()
            return
        }

        alphaVideoView.setScaleType(dataSource.scaleType)
        player.i = dataSource.isLooping
        // Looping sources repeat the single item; all other sources play once.
        player.a().repeatMode = if (player.i) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        player.a().setMediaItem(MediaItem.fromUri(Uri.fromFile(File(text))))
        player.a().stop()

        // 视图已就绪则直接准备播放，否则等 Surface 设置后再加载
        if (alphaVideoView.isReady) {
            prepareAndPlay()
        } else {
            pendingSource = dataSource
        }
    }

    fun startPlayback() {
        if (isActive) return

        when (playerState) {
            // A failed prepare is caught here and resets through postUpdate instead of escaping
            // the handler.
            PlayerState.NOT_PREPARED, PlayerState.STOPPED -> {
                try {
                    prepareAndPlay()
                } catch (e: Exception) {
                    e.printStackTrace()
                    postUpdate()
                }
            }
            PlayerState.PREPARED -> {
                val player = playerAdapter as ExoPlayerImpl
                player.a().playWhenReady = true
                // A player that has gone idle is prepared again before it resumes.
                if (player.a().playbackState == Player.STATE_IDLE) {
                    player.a().prepare()
                }
                started = true
                playerState = PlayerState.STARTED
                // Only this branch posts a ReconfigTask; resuming from PAUSED changes the state
                // without a main-thread update.
                val task = ReconfigTask(this)
                mainHandler.post(task)
            }
            PlayerState.PAUSED -> {
                val player = playerAdapter as ExoPlayerImpl
                player.a().playWhenReady = true
                if (player.a().playbackState == Player.STATE_IDLE) {
                    player.a().prepare()
                }
                playerState = PlayerState.STARTED
            }
            else -> {}
        }
    }

    override fun handleMessage(message: Message): Boolean {
        val what = message.what
        when (what) {
            // Creates the helper's player and links the helper back to this object; init sends it,
            // so it runs before other commands.
            1 -> {
                val player = playerAdapter as ExoPlayerImpl
                player.f = PlayerFactory.createPlayer(player.e)
                player.a().addListener(player.j)
                player.i = false
                val delegate = ItemDelegate(this)
                val basePlayer = playerAdapter as AbstractBaseHelper
                basePlayer.viewModel = delegate
                basePlayer.dataSource = ContentHolder(this)
            }
            2 -> {
                val source = message.obj as DataSource
                // Any exception while loading is logged and routed to postUpdate, so the handler
                // thread keeps running.
                try {
                    loadVideoSource(source)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.getStackTraceString(e)
                    postUpdate()
                }
            }
            3 -> {
                try {
                    // Sets the view size, then marks PREPARED so that startPlayback takes its
                    // PREPARED branch.
                    applyVideoSize()
                    playerState = PlayerState.PREPARED
                    startPlayback()
                } catch (e: Exception) {
                    Log.getStackTraceString(e)
                    postUpdate()
                }
            }
            4 -> {
                // Pauses only a started player, whereas message 6 also accepts one that is already
                // paused.
                if (playerState == PlayerState.STARTED) {
                    val player = playerAdapter as ExoPlayerImpl
                    player.a().playWhenReady = false
                    playerState = PlayerState.PAUSED
                }
            }
            5 -> {
                if (started) {
                    startPlayback()
                }
            }
            6 -> {
                if (playerState == PlayerState.PAUSED || playerState == PlayerState.STARTED) {
                    val videoPlayer = playerAdapter as ExoPlayerImpl
                    videoPlayer.a().playWhenReady = false
                    playerState = PlayerState.PAUSED
                }
            }
            7 -> {
                // Tears down in order: pause a started player, stop a paused one, release the
                // player and the view, then end the thread, after which sendToPlayerThread drops
                // new messages.
                alphaVideoView.onPause()
                if (playerState == PlayerState.STARTED) {
                    val player = playerAdapter as ExoPlayerImpl
                    player.a().playWhenReady = false
                    playerState = PlayerState.PAUSED
                }
                if (playerState == PlayerState.PAUSED) {
                    val player = playerAdapter as ExoPlayerImpl
                    player.a().stop()
                    playerState = PlayerState.STOPPED
                }
                val player = playerAdapter as ExoPlayerImpl
                player.a().release()
                alphaVideoView.release()
                playerState = PlayerState.RELEASE
                isActive = false
                val thread = playerThread
                thread.quit()
                thread.interrupt()
            }
            8 -> {
                // Gives the player the view's surface, then loads any source that arrived before
                // the view was ready.
                val surface = message.obj as Surface
                val player = playerAdapter as ExoPlayerImpl
                player.a().setVideoSurface(surface)
                val src = pendingSource
                if (src != null) {
                    loadVideoSource(src)
                }
                pendingSource = null
            }
            9 -> {
                // Stops and resets without releasing, so a later load can prepare again.
                val player = playerAdapter as ExoPlayerImpl
                player.a().stop()
                playerState = PlayerState.NOT_PREPARED
                started = false
            }
            else -> {}
        }
        // Every message is reported as handled, including unknown codes.
        return true
    }
}
