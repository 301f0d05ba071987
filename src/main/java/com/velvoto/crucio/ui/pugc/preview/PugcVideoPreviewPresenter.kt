/*
 * Drives a video preview made of consecutive story dialogs played from one ExoPlayer media source.
 * start() attaches the player and loads data through the repository off the main thread; once
 * loaded, preparePlayback shows the dialogs, prepares the source, and seeks to the first dialog. A
 * main-thread handler polls the player position to map it onto a dialog index and a 0-to-1
 * progress within that dialog, rescheduling itself while playback continues. Play and pause
 * requests from lifecycle callbacks and taps all go through a custom control dispatcher that can
 * refuse them, for example on mobile data when the user has not allowed it. release() must be
 * called last, since it tears down the player that every other method uses.
 */
package com.velvoto.crucio.ui.pugc.preview

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.DefaultControlDispatcher
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.instances.NetworkSettingsManager
import com.velvoto.crucio.network.exception.ApiErrorHandler.NetworkErrorHandler
import com.velvoto.crucio.tools.media.MediaErrorReporter
import com.velvoto.crucio.rx.RxSchedulers
import unnamed.ToastHelper as ToastUtils
import com.velvoto.crucio.view.widget.video.PugcVideoSwipePlayerView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlin.math.min
import li.etc.media.exoplayer.ExoPlayerHelper
import li.etc.skycommons.network.NetworkUtil
import unnamed.UgcDialogComposite

class PugcVideoPreviewPresenter constructor(
    private val view: PugcVideoPreviewContract.PugcVideoPreviewView,
    private val repository: PugcVideoPreviewRepository
) : LifecycleObserver, PugcVideoPreviewContract.PresenterContract {
    /**
     * Holds the loading subscription so release() can cancel it before a late result touches a
     * released player.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val exoPlayer: SimpleExoPlayer = ExoPlayerHelper.create(App.getContext())
    private val playerEventListener = PlayerEventListener()
    private val controlDispatcher = PlaybackControlDispatcher()
    private val swipeGestureListener = SwipeGestureListener()
    /**
     * Runs on the main looper so progress updates and view calls happen on the UI thread; seeks
     * and release clear every queued message.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val updateProgressRunnable = Runnable { updateProgress() }
    private val pendingSeekCount = AtomicInteger()

    /**
     * Loading indicator stays until the player reports a non-buffering state or an error hides it.
     */
    override fun start() {
        view.showLoading()
        exoPlayer.repeatMode = Player.REPEAT_MODE_OFF
        exoPlayer.addListener(playerEventListener)
        view.setPlayer(exoPlayer)
        loadDialogs()
    }

    /**
     * The listener is removed and pending work cancelled before the player is released, so no
     * callback runs against a released player.
     */
    override fun release() {
        exoPlayer.removeListener(playerEventListener)
        disposables.clear()
        handler.removeCallbacksAndMessages(null)
        exoPlayer.release()
    }

    /**
     * Resume and pause go through the dispatcher, so resuming on mobile data can show the network
     * tip instead of playing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun registerEvent() {
        setPlayWhenReady(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unregisterEvent() {
        setPlayWhenReady(false)
    }

    /**
     * Loading happens on the IO scheduler and results arrive on the main thread; each emission
     * triggers a full playback preparation.
     */
    fun loadDialogs() {
        val disposable = repository.load()
            .compose { RxSchedulers.ioToMain(it) }
            .subscribeBy(
                onError = NetworkErrorHandler.handle { showErrorMessage(it) },
                onNext = { preparePlayback() }
            )
        disposables.add(disposable)
    }

    /**
     * When the repository has no media source, a placeholder is shown, but the swipe listener is
     * still set and the seek to dialog 0 still happens.
     */
    private fun preparePlayback() {
        view.showDialogs(repository.ugcDialogComposites, repository.getTotalDuration())
        repository.mediaSource?.let {
            exoPlayer.setMediaSource(it)
            exoPlayer.prepare()
        } ?: view.showPlaceholder()
        view.setSwipePlayerListener(swipeGestureListener)
        // Plays from the first dialog's clip start as soon as data arrives.
        seekToDialog(0, true)
    }

    private fun showErrorMessage(message: String) {
        // Removing the swipe listener stops taps from toggling playback on a screen that only
        // shows an error.
        view.setSwipePlayerListener(null)
        view.showError(message)
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        controlDispatcher.dispatchSetPlayWhenReady(exoPlayer, playWhenReady)
    }

    /**
     * Out-of-range indexes, including negative ones, are ignored; otherwise seeks in window 0 to
     * the dialog's clip start and applies the play state.
     */
    fun seekToDialog(index: Int, playWhenReady: Boolean) {
        val ugcStory = repository.ugcStory
        if (index < 0 || index >= ugcStory.dialogCount) return
        val composite = repository.ugcDialogComposites[index]
        val start = composite.dialog.videoClip.start

        controlDispatcher.dispatchSeekTo(exoPlayer, 0, start)
        setPlayWhenReady(playWhenReady)
    }

    /**
     * Sums videoRealDuration of every dialog before index, plus diff. With durations 3000 and
     * 5000, index 2 and diff 1000, the result is 9000; a negative index yields just diff.
     */
    private fun getDialogStartPosition(index: Int, diff: Long): Long {
        var position = diff
        val minIndex = max(index, 0)
        if (minIndex > 0) {
            repeat(minIndex) { i ->
                position += repository.ugcDialogComposites[i].videoRealDuration
            }
        }
        return position
    }

    /**
     * For an index past the end, diff stays 0 and the position is the sum of all preceding
     * dialogs. With videoRealDuration 4000 and progress 0.25, diff is 1000.
     */
    fun seekToProgress(dialogIndex: Int, progress: Float, playWhenReady: Boolean) {
        val ugcDialogComposites = repository.ugcDialogComposites
        var diff = 0L
        if (dialogIndex < ugcDialogComposites.size) {
            val composite = ugcDialogComposites[dialogIndex]
            diff = (composite.videoRealDuration * progress).toLong()
        }
        val position = getDialogStartPosition(dialogIndex, diff)
        // Cancels the polling loop so a scheduled update does not overwrite the position the user
        // just chose.
        handler.removeCallbacksAndMessages(null)
        view.updateProgress(position, progress, dialogIndex, true)

        // Without playWhenReady only the view moves; the player keeps its position.
        if (playWhenReady) {
            controlDispatcher.dispatchSeekTo(exoPlayer, 0, position)
        }
    }

    private fun setCurrentDialog(dialogIndex: Int) {
        if (dialogIndex == repository.currentDialogIndex) {
            return
        }
        repository.currentDialogIndex = dialogIndex
    }

    fun seekToStart() {
        seekToDialog(0, false)
    }

    /**
     * Decided from the player's requested state, not from whether it is actually playing, so a
     * buffering player counts as playing.
     */
    private fun togglePlayback() {
        if (exoPlayer.playWhenReady) {
            setPlayWhenReady(false)
        } else {
            setPlayWhenReady(true)
        }
    }

    /**
     * Idle is skipped entirely; while playing, the spinner follows buffering and the play button
     * hides, and when paused the button shows and the spinner hides.
     */
    private fun updatePlaybackState(playWhenReady: Boolean, playbackState: Int) {
        if (playbackState == Player.STATE_IDLE) {
            return
        }
        if (playWhenReady) {
            if (playbackState == Player.STATE_BUFFERING) {
                view.showLoading()
            } else {
                view.hideLoading()
            }
            view.setPlayButtonVisible(false)
        } else {
            view.setPlayButtonVisible(true)
            view.hideLoading()
        }
    }

    /**
     * Returns the first dialog whose cumulative videoDuration exceeds position. With durations
     * 3000 and 5000 and position 4000, the running sum is 3000 (not above), then 8000, giving
     * index 1. Empty lists and positions at or past the total give -1.
     */
    private fun findDialogIndex(list: List<UgcDialogComposite>, position: Long, totalDuration: Long): Int {
        if (list.isEmpty() || position >= totalDuration) return -1
        var index = 0
        var duration = 0
        for (composite in list) {
            duration += composite.videoDuration.toInt()
            if (duration > position) {
                break
            }
            index++
        }
        if (index >= list.size) return -1
        return index
    }

    /**
     * Stops without rescheduling once the position reaches the total duration or no dialog
     * matches.
     */
    private fun updateProgress() {
        val list = repository.ugcDialogComposites
        val position = exoPlayer.currentPosition
        val durationMs = repository.getTotalDuration()

        if (position >= durationMs) {
            return
        }

        val index = findDialogIndex(list, position, durationMs)
        if (index < 0) return
        val composite = list[index]
        // Position relative to the end of the previous dialog's clip
        val dialogPosition = if (index > 0) {
            position - list[index - 1].dialog.videoClip.end
        } else {
            position
        }

        val videoDuration = composite.videoDuration
        // Clamped to 0..1 because the offset from the previous clip end can fall outside the
        // current dialog's videoDuration.
        var progress = dialogPosition.toFloat() / videoDuration
        progress = min(progress, 1f)
        progress = max(progress, 0f)
        view.updateProgress(position, progress, max(index, 0), false)
        setCurrentDialog(index)

        // Drops any queued copy first so only one update loop is ever pending.
        handler.removeCallbacks(updateProgressRunnable)
        val state = exoPlayer.playbackState
        // Polls every 200 ms while actually playing and every 1000 ms while buffering or paused;
        // ended and idle stop the loop until the next state change.
        if (state == Player.STATE_READY && exoPlayer.playWhenReady) {
            handler.postDelayed(updateProgressRunnable, 200)
        } else if (state != Player.STATE_ENDED && state != Player.STATE_IDLE) {
            handler.postDelayed(updateProgressRunnable, 1000)
        }
    }

    private inner class PlayerEventListener : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // Skips the update while buffering, when the position may not be settled yet.
            if (playbackState != Player.STATE_BUFFERING) {
                updateProgress()
            }
            updatePlaybackState(playWhenReady, playbackState)
            // Reaching the end rewinds to the first dialog paused, so the play button reappears.
            if (playbackState == Player.STATE_ENDED) {
                seekToStart()
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            view.hideLoading()

            // Source errors get a fixed message; other types show a message formatted with the
            // numeric error type; every error is reported.
            if (error.type == ExoPlaybackException.TYPE_SOURCE) {
                ToastUtils.show(App.getContext().getString(R.string.video_play_error_source_message))
            } else {
                ToastUtils.show(App.getContext().getString(R.string.video_play_error_common_message_format, error.type))
            }

            MediaErrorReporter.report(error)
        }
    }

    private inner class PlaybackControlDispatcher : DefaultControlDispatcher() {
        /**
         * Returning true without calling super swallows the request, leaving playWhenReady
         * unchanged.
         */
        override fun dispatchSetPlayWhenReady(player: Player, playWhenReady: Boolean): Boolean {
            val playbackState = player.playbackState
            // An ended player accepts the change directly, with none of the checks below.
            if (playbackState == Player.STATE_ENDED) {
                return super.dispatchSetPlayWhenReady(player, playWhenReady)
            }
            // In idle, a player with an error is prepared again, but the play request itself is
            // dropped.
            if (playbackState == Player.STATE_IDLE) {
                if (player.playbackError != null && player is SimpleExoPlayer) {
                    player.prepare()
                }
                return true
            }
            // Only starting playback is checked against mobile data; pausing is never blocked
            // here.
            if (playWhenReady) {
                val connectivityManager = App.getContext().applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                if (NetworkUtil.isMobileConnected(connectivityManager) && !NetworkSettingsManager.getInstance().allowMobileNetwork) {
                    view.showMobileNetworkTip()
                    return true
                }
            }
            // While pendingSeekCount is positive, play state changes are dropped.
            val shouldIgnore = pendingSeekCount.get() > 0
            if (shouldIgnore) {
                return true
            }
            pendingSeekCount.set(0)
            return super.dispatchSetPlayWhenReady(player, playWhenReady)
        }

        /**
         * Every seek clears all handler messages, so progress polling stops until the next state
         * change calls updateProgress.
         */
        override fun dispatchSeekTo(player: Player, windowIndex: Int, positionMs: Long): Boolean {
            handler.removeCallbacksAndMessages(null)
            return super.dispatchSeekTo(player, windowIndex, positionMs)
        }
    }

    private inner class SwipeGestureListener : PugcVideoSwipePlayerView.SwipePlayerListener {
        /**
         * A single tap toggles play and pause; double taps do nothing.
         */
        override fun onSingleTapConfirmed2(event: MotionEvent) {
            togglePlayback()
        }

        override fun onDoubleTap2(event: MotionEvent) {
        }
    }
}
