/*
 * Inflates a video story layout into this FrameLayout, binds its child views and drives them from
 * a VideoGestureHelper set up for vertical swipes. Touch events go to the helper in both
 * onInterceptTouchEvent and onTouchEvent. The helper calls back into the inner GestureForwarder,
 * which moves the player, chapter layout, bottom bar and comment list together, fades the bar and
 * list, then passes each event on to the optional SwipePlayerListener. applyCleanScreen hides or
 * restores the info overlays, checking a stored preference for the comment list. Every constructor
 * calls initView, so the lateinit views and the helper exist before any touch or callback arrives.
 */
package com.velvoto.crucio.view.widget.video

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.google.android.exoplayer2.Player
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.ui.emptyview.EmptyView
import gesture.VideoGestureConfig
import gesture.VideoGestureHelper
import li.etc.media.exoplayer.video.SimpleVideoPlayerView
import li.etc.skycommons.view.DimenUtils
import player.PlayerAttachable
import com.velvoto.crucio.instances.AppPreferences
import kotlin.math.abs

class VideoStorySwipePlayerView : FrameLayout, PlayerAttachable {
    /**
     * This is 136dp converted to pixels. It serves as the vertical gesture distance and as the
     * divisor for the fade, so a drag of 68dp gives an alpha of 1 - 0.5 = 0.5.
     */
    private val swipeDistance = DimenUtils.dpToPx(136f)
    /**
     * This is passed as the horizontal gesture distance, although both horizontal callbacks below
     * do nothing.
     */
    private val screenWidth = App.screenWidth
    private lateinit var videoGestureHelper: VideoGestureHelper
    lateinit var mVideoPlayer: SimpleVideoPlayerView
    lateinit var mobileNetworkViewStub: ViewStub
    lateinit var bottomInfoBar: View
    lateinit var tinyCommentListView: View
    lateinit var continuousPlayView: View
    lateinit var bottomInfoLayout: View
    lateinit var storyChapterLayout: View
    lateinit var storyInfoLayout: View
    lateinit var likeView: View
    lateinit var emptyView: EmptyView
    lateinit var bottomInfoBarDisableView: View
    lateinit var tinyCommentDisableView: View
    lateinit var tinyListLayout: View
    /**
     * Holds the last state applied by applyCleanScreen, so a call with the same value returns
     * early.
     */
    var isCleanScreen = false
    var listener: SwipePlayerListener? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    fun initView(context: Context) {
        // With this view as the root, inflate attaches the layout and returns this view. The later
        // bare findViewById calls therefore search the same tree.
        val view = View.inflate(context, R.layout.view_video_story_swipe_player, this)
        mVideoPlayer = view.findViewById(R.id.video_player_view)
        bottomInfoBar = view.findViewById(R.id.story_bottom_layout)
        bottomInfoBarDisableView = view.findViewById(R.id.story_bottom_disable_view)
        tinyListLayout = findViewById(R.id.story_comment_list_layout)
        tinyCommentListView = findViewById(R.id.story_comment_list_view)
        tinyCommentDisableView = findViewById(R.id.story_comment_list_disable_view)
        mobileNetworkViewStub = findViewById(R.id.video_story_mobile_network_view_stub)
        continuousPlayView = findViewById(R.id.continuous_play_view)
        bottomInfoLayout = findViewById(R.id.video_story_bottom_info_layout)
        storyChapterLayout = findViewById(R.id.story_chapter_layout)
        storyInfoLayout = findViewById(R.id.story_info_layout)
        likeView = findViewById(R.id.like_view)
        emptyView = findViewById(R.id.empty_view)

        val config = VideoGestureConfig.Builder()
                .setVerticalDistance(swipeDistance)
                .setHorizontalDistance(screenWidth)
                .setVerticalRatio(0.5f)
                .setHorizontalRatio(0.5f)
                .setSwipeMode(1)
                .build()
        // The helper is built last because its GestureForwarder callbacks read the views bound
        // above.
        videoGestureHelper = VideoGestureHelper(context, config, GestureForwarder())
    }

    fun applyCleanScreen(enable: Boolean) {
        // isCleanScreen starts false, so a first applyCleanScreen(false) changes nothing, even if
        // the layouts were hidden some other way.
        if (isCleanScreen == enable) {
            return
        }
        isCleanScreen = enable
        if (enable) {
            bottomInfoLayout.visibility = GONE
            tinyListLayout.visibility = GONE
            return
        }
        bottomInfoLayout.visibility = VISIBLE
        // When leaving clean mode, the comment list reappears only if the stored flag is true,
        // which is the default when it is unset. Otherwise it stays GONE from the earlier hide.
        if (AppPreferences.getInstance().getBoolean("video_story_tiny_comment_shown", true)) {
            tinyListLayout.visibility = VISIBLE
        }
    }

    /**
     * 设置 fitScreen
     */
    fun setFitScreen(fitScreen: Boolean) {
        mVideoPlayer.setFitScreen(fitScreen)
    }

    override fun setPlayer(player: Player?) {
        mVideoPlayer.setPlayer(player)
    }

    /**
     * 显示或隐藏手势滑动控制
     *
     * @param isShow      是否显示
     * @param immediately 是否立即生效
     */
    fun setGestureViewVisible(isShow: Boolean, immediately: Boolean) {
        videoGestureHelper.showOpenView(isShow, immediately)
    }

    /**
     * Does the same as assigning the public listener property. Passing null stops all forwarding
     * from GestureForwarder.
     */
    fun setSwipePlayerListener(listener: SwipePlayerListener?) {
        this.listener = listener
    }

    inner class GestureForwarder : VideoGestureHelper.Callback {
        override fun onSwipeStart() {
            listener?.onSwipeStart()
        }

        override fun onVerticalSwipe(translationY: Float) {
            // The four views share one translation so they move as a block during the drag. The
            // player and chapter layout keep full opacity.
            mVideoPlayer.translationY = translationY
            storyChapterLayout.translationY = translationY
            bottomInfoBar.translationY = translationY
            tinyListLayout.translationY = translationY
            // For example, translationY = -34dp gives 1 - 34/136 = 0.75. The same value goes to
            // the bar, the list and the listener, so outside overlays can fade in step.
            val alphaValue = 1f - abs(translationY) / swipeDistance.toFloat()
            bottomInfoBar.alpha = alphaValue
            tinyListLayout.alpha = alphaValue
            listener?.onSwipeAlphaChanged(alphaValue)
        }

        override fun onDoubleTap() {
            listener?.onDoubleTap()
        }

        override fun onVerticalSwipeSettled(translationY: Float, duration: Long) {
            // Animates the same four views as onVerticalSwipe to the helper's final offset over
            // its duration, using deceleration.
            mVideoPlayer.animate()
                    .translationY(translationY)
                    .setDuration(duration)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
            storyChapterLayout.animate().translationY(translationY)
                    .setInterpolator(DecelerateInterpolator())
                    .setDuration(duration)
                    .start()
            bottomInfoBar.animate().translationY(translationY)
                    .setInterpolator(DecelerateInterpolator())
                    .setDuration(duration)
                    .start()
            tinyListLayout.animate().translationY(translationY)
                    .setInterpolator(DecelerateInterpolator())
                    .setDuration(duration)
                    .start()
            // The settled alpha is either fully on or fully off. A target at or below the origin
            // restores 1, and any upward (negative) target fades to 0.
            val alphaValue = if (translationY >= 0f) 1f else 0f
            bottomInfoBar.animate().alpha(alphaValue).setDuration(duration).start()
            tinyListLayout.animate().alpha(alphaValue).setDuration(duration).start()
            listener?.onSwipeSettled(alphaValue, duration)
        }

        /**
         * Horizontal movement is accepted from the helper but changes nothing in this view.
         */
        override fun onHorizontalSwipe(translationX: Float) {

        }

        override fun onHorizontalSwipeSettled(translationX: Float, duration: Long) {

        }

        override fun onOpenViewStatusChanged(openViewStatus: Int) {
            listener?.onOpenViewStatusChanged(openViewStatus)
        }

        override fun onDragStateChanged(isDragging: Boolean) {
            listener?.onDragStateChanged(isDragging)
        }
    }

    /**
     * The alpha values passed to this listener are the same ones applied to bottomInfoBar and
     * tinyListLayout.
     */
    interface SwipePlayerListener {
        fun onSwipeStart()
        fun onSwipeAlphaChanged(translationAlpha: Float)
        fun onSwipeSettled(translationAlpha: Float, duration: Long)
        fun onDoubleTap()
        fun onOpenViewStatusChanged(openViewStatus: Int)
        fun onDragStateChanged(isDragging: Boolean)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    @TargetApi(21)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // An exception from the helper is swallowed and false is returned, so the event counts as
        // not consumed. The inner return exits directly with the helper's result.
        return try {
            return videoGestureHelper.onTouchEvent(event)
        } catch (e: Exception) {
            false
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            // When the helper returns true, the ViewGroup takes the gesture from its children and
            // later events go to onTouchEvent. Returning false, including after an exception,
            // leaves the children receiving the events.
            return videoGestureHelper.onInterceptTouchEvent(ev)
        } catch (e: Exception) {
            false
        }
    }
}
