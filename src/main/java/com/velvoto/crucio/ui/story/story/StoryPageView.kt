/*
 * Declares what a story page offers to the code that drives it: the hosting activity and its
 * lifecycle, coroutine scopes and activity-result launchers, plus commands for bars, scrolling,
 * touch, dialogs, AI chat, messages and reading modes. Several visibility setters take a second
 * flag, animate or immediately, alongside the show flag.
 */
package com.velvoto.crucio.ui.story.story

import android.content.Intent
import android.view.GestureDetector

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.feature.story.story.adapter.StoryAdapter

import unnamed.ShareIconPromotion as SharePromotion

interface StoryPageView {
    /**
     * The page always lives in an activity, so its fragment manager and activity are never null;
     * the scope and launchers are nullable, so callers must handle their absence.
     */
    val supportFragmentManager: FragmentManager
    val activity: FragmentActivity
    val lifecycle: Lifecycle
    val coroutineScope: LifecycleCoroutineScope?
    val chapterLauncher: ActivityResultLauncher<Intent>?
    val loginLauncher: ActivityResultLauncher<Intent>?
    val commentLauncher: ActivityResultLauncher<Intent>?
    /** Starts the reward-video payment screen. */
    val paymentLauncher: ActivityResultLauncher<Intent>
    /** Starts the time-up screen that follows a finished chapter. */
    val launcher: ActivityResultLauncher<Intent>
    /** The page's lifecycle scope; work launched here stops with the page. */
    val lifecycleScope: LifecycleCoroutineScope

    fun dismissLoading()

    fun setStatusBarVisible(show: Boolean)

    fun setTopBarVisible(visible: Boolean, animate: Boolean)

    fun setToolbarTitleVisible(show: Boolean, ignoreVerticalScrollExtent: Boolean)

    fun setSeekBarVisible(show: Boolean, animate: Boolean)

    fun setCanPullToNext(canPull: Boolean, immediately: Boolean)

    /**
     * The flag is inverted compared with the show parameters elsewhere in this interface: passing
     * true means invisible.
     */
    fun setInvisible(invisible: Boolean)

    fun setEnabled(enabled: Boolean)

    fun setContentAlpha(alpha: Float)

    fun setCurrentTab(index: Int)

    fun scrollToTop()

    /**
     * Has the same signature as scrollToPositionWithOffset, so each caller must pick the intended
     * one by name.
     */
    fun scrollToPositionWithOffset2(position: Int, offset: Int)

    fun refreshAdapter()

    fun isDialogShowing(): Boolean

    /** Screen-record events (StoryScreenRecordHelper) with the recorded duration so far. */
    fun dispatchEvent(event: Int, duration: Long)

    fun clearDataState()

    fun refreshStory()

    fun showError(msg: String?)

    /**
     * Implementations inherit the false default for animated and must not restate it, because
     * Kotlin forbids default values on overriding functions.
     */
    fun setToolbarVisible(show: Boolean, ignoreVerticalScrollExtent: Boolean, animated: Boolean = false)

    fun setTitleVisible(isShow: Boolean)

    fun setBottomBarVisible(show: Boolean, ignoreVerticalScrollExtent: Boolean)

    /**
     * preferHideAiChat follows a defaulted parameter and has no default of its own, so a caller
     * that skips hideIgnoreFooterBarVisible must pass preferHideAiChat by name; implementations
     * keep the inherited false default.
     */
    fun toggleStoryBottomBarVisible(
        show: Boolean,
        hideIgnoreVerticalScrollExtent: Boolean,
        hideIgnoreFooterBarVisible: Boolean = false,
        preferHideAiChat: Boolean,
    )

    fun setFooterVisible(show: Boolean, immediately: Boolean)

    fun setStoryAdapter(adapter: StoryAdapter)

    fun setStoryClickable(clickable: Boolean)

    fun setTouchEnabled(enable: Boolean)

    fun setRereadMode(rereadMode: Boolean)

    fun setAutoRead(isAutoRead: Boolean)

    fun setGestureListener(gestureListener: GestureDetector.OnGestureListener)

    fun scrollToPositionWithOffset(position: Int, offset: Int)

    fun scrollToPositionWithOffsetSmooth(position: Int, offset: Int)

    fun scrollToPosition(position: Int)

    fun addScrollListener(listener: RecyclerView.OnScrollListener)

    fun setProgress(progress: Int)

    fun setProgressVisible(show: Boolean)

    fun selectPage(index: Int)

    fun setScrollEnabled(enable: Boolean)

    fun setSwipeEnabled(enable: Boolean)

    fun finish()

    fun setBackgroundAlpha(alpha: Float)

    /**
     * Both this and showSnackbar accept a null message, so implementations have to handle a
     * missing one.
     */
    fun showToast(message: String?)

    fun showSnackbar(message: String?)

    /**
     * The type allows a null promotion, so implementations have to handle that case.
     */
    fun showSharePromotion(sharePromotion: SharePromotion?)

    fun notifyDataChanged()

    fun hideKeyboard()

    fun showEmptyState()

    fun dismissDialog()

    fun isStoryPageVisible(): Boolean

    fun isAiChatShowing(): Boolean

    fun exitAiChat(preferExitChat: Boolean)

    fun postDelayedMessage(message: Int, extra: Long)
}
