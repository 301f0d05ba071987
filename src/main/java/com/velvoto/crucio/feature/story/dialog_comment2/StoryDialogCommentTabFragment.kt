/*
 * Hosts a story dialog's comment tabs and builds either a header card or a pointing triangle
 * around a container of child comment fragments. Three lazy binders wire the header, tab strip and
 * bottom bar, and collectors react to state from the fragment-scoped tabViewModel and the
 * activity-scoped StoryViewModel and CommentEventViewModel. Most flows are collected with the view
 * lifecycle, so they restart each time the view is recreated. Recording and like events arrive
 * through TabCallback, which allows one audio upload at a time. The popup, the background animator
 * and the progress listener belong to the view and are released in onDestroyView.
 */
package com.velvoto.crucio.feature.story.dialog_comment2

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.FragmentStoryDialogCommentTabBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.commentinput.CommentEventViewModel
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.story.dialog_comment2.binder.StoryDialogCommentBottomBarBinder
import com.velvoto.crucio.feature.story.dialog_comment2.binder.StoryDialogCommentHeaderBinder
import com.velvoto.crucio.feature.story.dialog_comment2.binder.StoryDialogCommentTabBinder
import com.velvoto.crucio.feature.story.story.StoryViewModel
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.crucio.ui.media.audio.AudioRecordPopupHost
import com.velvoto.crucio.databinding.IncludeStoryDialogCommentBottomBarBinding
import com.velvoto.crucio.databinding.IncludeStoryDialogCommentTabBinding
import com.velvoto.crucio.instances.AudioPlayer
import com.velvoto.theme.R as ThemeR
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectFlow
import unnamed.StoryDialogCommentHeaderCallback
import unnamed.DialogCommentListener
import unnamed.DialogCommentTabCallback
import unnamed.AudioPlayerManager
import unnamed.CommentTabStateCollector
import unnamed.DialogAudioUtils
import unnamed.CommentHeaderCollector2
import unnamed.CommentStateCollector2
import unnamed.CommentTabTarget
import unnamed.StoryDialogCommentBottomBarCallback
import unnamed.ActionDispatcher3
import unnamed.ActionDispatcher5
import unnamed.InsetsHandler
import unnamed.NotationTextPopup
import unnamed.StoryDialogCommentTabEmitter
import unnamed.TabClickListener
import unnamed.TabInfoCollector
import unnamed.TabShowCollector
import com.velvoto.crucio.feature.story.dialog_comment2.TabStateCollector
import unnamed.ConsumeTouchListener
import unnamed.setInsetsListener
import app.util2.viewBinding

/**
 * Comment tab for a story dialog. The view is built in two modes chosen by
 * tabViewModel.dialogVisible: with a header card and audio-progress updates when true, or with a
 * pointing triangle and a recording popup when false.
 */
class StoryDialogCommentTabFragment : BaseFragment(R.layout.fragment_story_dialog_comment_tab), StoryDialogCommentHeaderCallback,
    CommentTabTarget, StoryDialogCommentBottomBarCallback {
    /**
     * This is scoped to this fragment, and its dialogVisible flag decides the layout mode, the
     * popup and the listeners that get registered.
     */
    val tabViewModel by viewModels<StoryDialogCommentTabViewModel>()

    val binding: FragmentStoryDialogCommentTabBinding by viewBinding(FragmentStoryDialogCommentTabBinding::bind)
    /**
     * These are shared with the activity, so story tool changes and added-comment events are
     * shared with other fragments of the same activity.
     */
    val storyViewModel by activityViewModels<StoryViewModel>()
    val commentEventViewModel by activityViewModels<CommentEventViewModel>()
    /**
     * Each binder is created on first access and lives as long as the fragment instance, so it is
     * reused when the view is recreated.
     */
    val headerBinder by lazy { StoryDialogCommentHeaderBinder(this) }
    val tabBinder by lazy { StoryDialogCommentTabBinder(this) }
    val bottomBarBinder by lazy { StoryDialogCommentBottomBarBinder(this) }

    /**
     * This is created only in triangle mode, and while it stays null setPopupVisible does nothing.
     */
    private var popup: NotationTextPopup? = null
    /**
     * The animator is kept so that a new fade, or onDestroyView, can cancel the one still running.
     */
    private var backgroundAnimator: ObjectAnimator? = null
    /**
     * This holds the upload in progress, which TabCallback.addAudioComment checks so that uploads
     * don't overlap.
     */
    private var audioCommentJob: Job? = null

    /** True until the first tab switch; that first switch waits briefly so the sheet can open first. */
    var firstShow = true

    /**
     * Playback progress is broadcast for any audio, so this listener only moves the header bar
     * when the playing key is this dialog's audio and the header view still exists.
     */
    private val progressListener = object : AudioPlayer.PlaybackProgressListener {
        override fun onProgress(key: String, progress: Int) {
            if (tabViewModel.dialogVisible) {
                val currentDialog = tabViewModel.dialog
                headerBinder.binding?.run {
                    if (DialogAudioUtils.isCacheKeyOf(key, currentDialog)) {
                        audioProgressBar.setProgress(progress, true)
                    }
                }
            }
        }
    }

    val audioCallback = AudioRecordPopupHost(this)

    private var isFirstLoad = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The safe call passes a null root from super through untouched; only an inflated root
        // gets the touch listener.
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            setOnTouchListener(ConsumeTouchListener(19.toByte()))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The animator targets rootLayout of the view being destroyed, so it is stopped here.
        backgroundAnimator?.cancel()
        // A popup window that is still showing is dismissed here, so it doesn't outlive the view
        // it was shown over.
        popup?.let { if (it.popupWindow.isShowing) it.popupWindow.dismiss() }

        // The listener sits in a process-wide manager and refers to this fragment, so it must be
        // removed with the view.
        AudioPlayerManager.getInstance().listeners.remove(progressListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rootLayout.setInsetsListener(InsetsHandler(this, 15))

        // The popup is created only in triangle mode, and setPopupVisible depends on it being null
        // otherwise.
        if (!tabViewModel.dialogVisible) {
            popup = NotationTextPopup(requireActivity())
        }

        binding.closeView.setOnClickListener(TabClickListener(this, 0.toByte()))

        // This reads the dialog once for the triangle placement. Later changes arrive through
        // CommentHeaderCollector2.
        val dialog = tabViewModel.dialogState.value

        binding.textHeaderSpacer.run {
            setOnClickListener(TabClickListener(this@StoryDialogCommentTabFragment, 1.toByte()))
            // The visibility flags pair up: triangle mode shows the text spacer and triangle,
            // while header mode shows the header card and its spacer.
            isVisible = !tabViewModel.dialogVisible
        }

        binding.triangleView.isVisible = !tabViewModel.dialogVisible

        binding.headerCardLayout.rootLayout.isVisible = tabViewModel.dialogVisible
        binding.headerCardSpacer.isVisible = tabViewModel.dialogVisible

        if (tabViewModel.dialogVisible) {
            // The header is bound before the progress listener is added, and the listener is added
            // only in header mode, which matches the dialogVisible check in onProgress.
            headerBinder.bind(viewLifecycleOwner, binding.headerCardLayout)

            AudioPlayerManager.getInstance().listeners.add(progressListener)
        } else {
            val layoutParams = binding.triangleView.layoutParams as ConstraintLayout.LayoutParams
            // Attach the triangle to the parent's left, right or both sides by the dialog position
            when (dialog.roleType) {
                // For example, roleType 0 pins both sides, which centers the triangle
                // horizontally; 1 pins only the right side; any other value, such as 2, pins only
                // the left side.
                0 -> {
                    layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                }

                1 -> {
                    layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                }

                else -> {
                    layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }
            // Assigning the params back requests a new layout, so the edited constraints take
            // effect.
            binding.triangleView.layoutParams = layoutParams
        }

        tabBinder.bind(viewLifecycleOwner, binding.tabLayout)
        bottomBarBinder.bind(viewLifecycleOwner, binding.bottomBar)

        // The LiveData observer is tied to the view lifecycle, so a recreated view doesn't pile up
        // duplicate observers.
        storyViewModel.toolLiveData.observe(viewLifecycleOwner, Observer { ActionDispatcher5(this, 6.toByte()).invoke(it) })

        tabViewModel.tabInfoState.collectFlow(viewLifecycleOwner, collector = TabInfoCollector(this))
        tabViewModel.tabState.collectFlow(viewLifecycleOwner, collector = TabStateCollector(this))

        // Nulls are filtered out of these two flows, so their collectors see only real values.
        tabViewModel.tabShowState.filterNotNull().collectFlow(viewLifecycleOwner, collector = TabShowCollector(this))
        tabViewModel.dialogState.collectFlow(viewLifecycleOwner, collector = CommentHeaderCollector2(this))

        if (tabViewModel.dialogVisible) {
            // Audio info is collected only in header mode, which is the only mode with a progress
            // bar to update.
            AudioPlayerManager.audioInfoFlow.collectFlow(
                viewLifecycleOwner, collector = CommentTabStateCollector(this)
            )
        }

        tabViewModel.likeCountState.collectFlow(viewLifecycleOwner, collector = CommentStateCollector2(this))

        tabViewModel.sendCollectState.filterNotNull().collectFlow(viewLifecycleOwner, collector = StoryDialogCommentTabEmitter(this))

        // Unlike the collectors above, this one is tied to the fragment itself and the RESUMED
        // state instead of the view lifecycle.
        commentEventViewModel.addCommentEvents.collectFlow(this, Lifecycle.State.RESUMED, CommentAddedCollector(this))
    }

    fun setPopupVisible(isShow: Boolean) {
        // In header mode there is no popup, so neither the window nor the background fade happens.
        val popupWindow = popup ?: return

        val window = popupWindow.popupWindow
        val context = binding.rootLayout.context
        val colorMode = storyViewModel.toolState
        val backgroundColor = StoryResource2.TextColorResolver.getWindowColor(context, colorMode)
        // This is the same color with zero alpha, used as the transparent end of the fade; for
        // example, 0xFF202020 becomes 0x00202020.
        val backgroundColorAlpha = ColorUtils.setAlphaComponent(backgroundColor, 0)

        // Cancelling first keeps two animators from writing backgroundColor at the same time when
        // calls come quickly one after another.
        backgroundAnimator?.cancel()

        backgroundAnimator = if (isShow) {
            val parent = binding.rootLayout
            val colorMode = storyViewModel.toolState
            val tabInfo = tabViewModel.dialog

            // The text is filled in and the window shown only when it isn't already up, so a
            // repeated show restarts the fade without showing the window again.
            if (!window.isShowing) {
                popupWindow.textView.apply {
                    setTextColor(ContextCompat.getColor(this.context, ThemeR.color.theme_text_100))
                    // A dialog with no text leaves the popup's text empty.
                    text = tabInfo.dialog?.text
                }
                popupWindow.contentLayout.run {
                    setBackgroundColor(StoryResource2.BubbleColorResolver.getTextColor(this.context, colorMode))
                }
                window.animationStyle = R.style.PopupFadeAnimation
                // Gravity.CENTER with offsets of 0 centers the popup in the window that parent
                // belongs to.
                window.showAtLocation(parent, Gravity.CENTER, 0, 0)
            }

            // The fade runs from transparent to the full window color, and ObjectAnimator reaches
            // it through rootLayout's setBackgroundColor by the property name.
            ObjectAnimator.ofObject(
                binding.rootLayout, "backgroundColor",
                ArgbEvaluator(), backgroundColorAlpha, backgroundColor
            )
        } else {
            // Hiding dismisses the window at once and only fades the background back to
            // transparent.
            if (window.isShowing) {
                window.dismiss()
            }

            ObjectAnimator.ofObject(
                binding.rootLayout, "backgroundColor",
                ArgbEvaluator(), backgroundColor, backgroundColorAlpha
            )
        }

        // Both directions last 300 ms, and the animator is assigned to the field before it starts,
        // so later calls and onDestroyView can cancel it.
        backgroundAnimator?.run {
            duration = 300
            start()
        }
    }

    fun showTabFragment(tabTag: String, isImmediately: Boolean) {
        val fragmentManager = childFragmentManager
        val prevFragment = fragmentManager.findFragmentById(binding.commentFragmentContainer.id)
        val currFragment = fragmentManager.findFragmentByTag(tabTag)
        // A tag match means the requested tab is already in the container, so nothing is
        // committed.
        if (prevFragment?.tag == tabTag) {
            return
        }

        val commit = ActionDispatcher3(prevFragment, currFragment, this, tabTag, 9.toByte())
        // commitNow applies the transaction synchronously, so setTabShow records the tab only
        // after its fragment is in place; the deferred commit path doesn't call setTabShow here.
        if (isImmediately) {
            fragmentManager.beginTransaction().apply {
                commit(this)
            }.commitNow()

            tabViewModel.setTabShow(tabTag)
        } else {
            fragmentManager.beginTransaction().apply {
                commit(this)
            }.commit()
        }
    }

    /** The tab strip's views are wired by the merged tab-binder case (ActionDispatcher5 5). */
    override fun onBind(binding: IncludeStoryDialogCommentTabBinding) {
        ActionDispatcher5(tabBinder, 5.toByte()).invoke(binding)
    }

    /** The bottom bar's views and record button are wired by the merged bottom-bar case (ActionDispatcher5 4). */
    override fun onBind(binding: IncludeStoryDialogCommentBottomBarBinding) {
        ActionDispatcher5(bottomBarBinder, 4.toByte()).invoke(binding)
    }

    /**
     * This receives recording and like events from the comment tab.
     */
    inner class TabCallback : DialogCommentTabCallback {
        override fun addAudioComment(duration: Long, path: String) {
            // The popup is hidden even when the upload below is skipped.
            setPopupVisible(false)

            // A recording that arrives while an upload is still active is dropped, not queued.
            if (audioCommentJob?.isActive == true) {
                return
            }

            // Because this runs in the view lifecycle scope, destroying the view cancels the
            // upload, and audioCommentFlow then stops before it posts the comment.
            audioCommentJob = viewLifecycleOwner.lifecycleScope.launch {
                addAudioCommentAction(duration, path)
            }
        }

        override fun onLikeClick() {
            val isLogin = AuthStore.getInstance().isLogin
            // A logged-out user is sent to LandingActivity and the like isn't toggled, nor is it
            // retried after login.
            if (!isLogin) {
                LandingActivity.start(requireContext())
                return
            }

            tabViewModel.toggleDialogLike()
        }
    }

    inner class EmptyListener : DialogCommentListener

    inner class EmptyCallback : StoryDialogCommentHeaderCallback

    companion object
}
