/*
 * Shows the comment screen for one dialogue line of the story reader. It has either a header card
 * with audio progress (header mode) or a tappable strip that opens a text tip popup, plus a tab
 * bar, a bottom bar and a container of child page fragments. onViewCreated binds the three binders
 * first, then collects view-model flows: comment changes go to the tab binder and the reader's
 * pager, and tab changes swap child pages. Most parts read the shared tabViewModel.commentState.
 * Recorded audio is uploaded, posted as a comment and published through the activity-scoped
 * CommentEventViewModel, whose collector hands it back to tabViewModel.onCommentAdded.
 */
package com.velvoto.crucio.feature.story3.dialogue_comment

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
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.api.CommentApi
import com.velvoto.crucio.api.DialogApi
import com.velvoto.crucio.api.ResourceApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.databinding.FragmentStory3DialogueCommentTabBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.commentinput.CommentEventViewModel
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.story3.dialogue_comment.binder.Story3DialogueCommentBottomBarBinder
import com.velvoto.crucio.feature.story3.dialogue_comment.binder.Story3DialogueCommentHeaderBinder
import com.velvoto.crucio.feature.story3.dialogue_comment.binder.Story3DialogueCommentTabBinder
import com.velvoto.crucio.feature.story3.dialogue_comment.comments.Story3DialogueCommentPageFragment
import com.velvoto.crucio.feature.story3.dialogue_comment.popup.Story3DialogueEditorDialog
import com.velvoto.crucio.feature.story3.reader.Story3ReaderViewModel
import com.velvoto.crucio.feature.story3.reader.DialogueCommentUpdater
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.crucio.ui.media.audio.AudioRecordPopupHost
import com.velvoto.theme.R as ThemeR
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycleState
import li.etc.lifecycle.collectWithLifecycle
import unnamed.BottomBarActionListener
import unnamed.NotationTextPopup
import unnamed.DialogUtil
import unnamed.HeaderActionListener
import unnamed.SimpleAudioProgressListener
import unnamed.Story3Colors
import unnamed.TabActionListener
import unnamed.ToastUtils
import unnamed.getAudioUrl
import unnamed.setWindowInsetsListener
import app.util2.viewBinding

class Story3DialogueCommentTabFragment : BaseFragment(R.layout.fragment_story3_dialogue_comment_tab) {
    /**
     * Built from the fragment arguments; requireArguments throws if the fragment was created
     * without a Bundle.
     */
    val tabViewModel: Story3DialogueCommentTabViewModel by viewModels {
        Story3DialogueCommentTabViewModel.Factory(requireArguments())
    }
    val binding by viewBinding(FragmentStory3DialogueCommentTabBinding::bind)
    /**
     * Activity-scoped, so theme, dialog visibility and the pager are shared with the reader
     * screen.
     */
    val readerViewModel: Story3ReaderViewModel by activityViewModels()
    private val commentEventViewModel: CommentEventViewModel by activityViewModels()
    /**
     * Kept as one instance so onDestroyView can remove the same object it added to
     * SimpleAudioPlayer.listeners.
     */
    private val progressListener = AudioProgressListener()
    /**
     * Lazy binders live as long as the fragment, but bind is called again on each onViewCreated
     * with the new view's binding.
     */
    private val headerBinder by lazy { Story3DialogueCommentHeaderBinder(HeaderCallback()) }
    val tabBinder by lazy { Story3DialogueCommentTabBinder(TabCallback()) }
    private val bottomBarBinder by lazy { Story3DialogueCommentBottomBarBinder(BottomBarCallback()) }
    /**
     * Stays null in header mode, which turns showCommentTip into a no-op.
     */
    private var commentTipPopup: NotationTextPopup? = null
    private var animator: ObjectAnimator? = null
    @JvmField val audioRecordPopupHost = AudioRecordPopupHost(this)
    /**
     * Holds the running audio upload so addAudioComment can refuse a second one while it is
     * active.
     */
    private var job: Job? = null

    // Only the first tab is committed synchronously
    private var ready = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // Consuming every touch keeps taps on empty areas from reaching views behind this
        // fragment.
        view?.setOnTouchListener { _, _ -> true }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Stops a running fade so it no longer sets the background of a destroyed view.
        animator?.cancel()
        SimpleAudioPlayer.listeners.remove(progressListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pads the root's bottom by the navigation-bar inset so the bottom bar sits above it.
        binding.root.setWindowInsetsListener { insets ->
            binding.root.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
        }

        if (!tabViewModel.isHeaderMode()) {
            commentTipPopup = NotationTextPopup(requireActivity())
        }

        binding.closeView.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // Stops any playing audio before showing the dialogue text in the tip popup.
        binding.textHeaderSpacer.setOnClickListener {
            SimpleAudioPlayer.stop()
            showCommentTip(true)
        }

        binding.textHeaderSpacer.isVisible = !tabViewModel.isHeaderMode()
        binding.triangleView.isVisible = !tabViewModel.isHeaderMode()
        binding.headerCardLayout.root.isVisible = tabViewModel.isHeaderMode()
        binding.headerCardSpacer.isVisible = tabViewModel.isHeaderMode()

        if (tabViewModel.isHeaderMode()) {
            headerBinder.bind(viewLifecycleOwner, binding.headerCardLayout)
            // Progress callbacks are only needed in header mode, where the header card's progress
            // bar exists.
            SimpleAudioPlayer.listeners.add(progressListener)
        } else {
            val commentItem = tabViewModel.commentState.value
            val layoutParams = binding.triangleView.layoutParams as ConstraintLayout.LayoutParams
            // Places the triangle by role: 0 pins both edges so it is centred, 1 pins only the
            // right edge, 2 and above or a negative role pin only the left edge.
            when {
                commentItem.character.role == 0 -> {
                    layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                }

                commentItem.character.role == 1 -> {
                    layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                }

                commentItem.character.role >= 2 -> {
                    layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                }

                else -> {
                    layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }
            // Assigning the params back applies the changed constraints to the view.
            binding.triangleView.layoutParams = layoutParams
        }
        tabBinder.bind(viewLifecycleOwner, binding.tabLayout)
        bottomBarBinder.bind(viewLifecycleOwner, binding.bottomBar)

        readerViewModel.themeState.collectWithLifecycle(viewLifecycleOwner) { theme ->
            binding.textHeaderSpacer.setBackgroundColor(Story3Colors.SurfaceColors.color(requireContext(), theme))
        }

        readerViewModel.dialogState.collectWithLifecycle(viewLifecycleOwner) { showDialog ->
            binding.emptyView.isVisible = showDialog
            binding.commentFragmentContainer.isVisible = !showDialog
            // Overrides the earlier header visibility: the card shows only in header mode and only
            // while the dialog state is false.
            binding.headerCardLayout.root.isVisible = !showDialog && tabViewModel.isHeaderMode()
        }
        tabViewModel.eventFlow.collectWithLifecycle(viewLifecycleOwner) { message ->
            ToastUtils.show(message)
        }
        tabViewModel.commentState.collectWithLifecycle(viewLifecycleOwner) { comment ->
            tabBinder.bindComment(comment)
            // The reader's row of this dialogue follows its counts (the count bubble on the line).
            readerViewModel.pager.updatePage(comment.dialog.uuid, DialogueCommentUpdater(comment.dialog))
        }
        if (tabViewModel.isHeaderMode()) {
            // Resets the bar to 0 when playback moves to another URL or stops (null); the matching
            // URL keeps its progress from the listener.
            SimpleAudioPlayer.currentAudioFlow.collectWithLifecycle(viewLifecycleOwner) { audioUrl ->
                val commentHeaderBinding = headerBinder.binding ?: return@collectWithLifecycle
                val commentItem = tabViewModel.commentState.value

                if (audioUrl?.key != commentItem.getAudioUrl()) {
                    commentHeaderBinding.audioProgressBar.setProgress(0, false)
                }
            }
        }
        // ready is not reset in onDestroyView, so after a view is recreated its first tab also
        // goes through the asynchronous commit.
        tabViewModel.tabState.collectWithLifecycle(viewLifecycleOwner) { type ->
            showTab(type, ready)
            ready = false
        }
        // Null bottom-bar states are skipped, so the bar keeps its last bound state.
        tabViewModel.bottomBarFlow.filterNotNull().collectWithLifecycle(viewLifecycleOwner) { bottomBarState ->
            bottomBarBinder.bindState(bottomBarState)
        }
        // Collected against the view lifecycle, so a recreated view does not add a second
        // collector, and only while RESUMED, so events are not handled while the fragment is paused.
        commentEventViewModel.addCommentEvents.collectWithLifecycleState(viewLifecycleOwner, Lifecycle.State.RESUMED) { comment ->
            tabViewModel.onCommentAdded(comment)
        }
    }

    /**
     * Leaves early when the container already holds the fragment tagged with this type, so
     * typeState is not written again then.
     */
    private fun showTab(type: String, commitNow: Boolean) {
        val currentFragment = childFragmentManager.findFragmentById(binding.commentFragmentContainer.id)
        val savedFragment = childFragmentManager.findFragmentByTag(type)

        if (currentFragment?.tag == type) {
            return
        }

        if (commitNow) {
            // commitNow runs the transaction at once, so the first page is in place before the
            // view draws.
            childFragmentManager.commitNow {
                switchPage(currentFragment, savedFragment, type)
            }

            // typeState follows the requested tab on both paths, so the bottom bar and share
            // read the tab now in front.
            tabViewModel.typeState.value = type
        } else {
            childFragmentManager.commit {
                switchPage(currentFragment, savedFragment, type)
            }
            tabViewModel.typeState.value = type
        }
    }

    /**
     * Detaching keeps the old page in the manager under its tag, so a return to that tab
     * re-attaches it instead of creating a new one.
     */
    private fun FragmentTransaction.switchPage(current: Fragment?, savedFragment: Fragment?, type: String) {
        if (current != null) {
            detach(current)
        }

        if (savedFragment == null) {
            val containerId = binding.commentFragmentContainer.id
            val uuid = tabViewModel.getDialogUuid()
            // The tab type is also the fragment tag, which is what findFragmentByTag looks up in
            // showTab.
            add(containerId, Story3DialogueCommentPageFragment.newInstance(uuid, type), type)
        } else {
            attach(savedFragment)
        }
    }

    /**
     * Show opens the popup at the centre if it is not already open and fades the root from
     * transparent to the theme background. Hide dismisses it and fades back. Both fades last 300
     * ms.
     */
    fun showCommentTip(show: Boolean) {
        val commentTip = commentTipPopup ?: return
        val popupWindow = commentTip.popupWindow
        val windowColor = Story3Colors.BackgroundColors.color(binding.root.context, readerViewModel.themeState.value)
        // Same colour with alpha 0, so the ArgbEvaluator fade changes only opacity and not hue.
        val transparentColor = ColorUtils.setAlphaComponent(windowColor, 0)

        // Cancelling first stops an older fade from writing the background while the new one runs.
        animator?.cancel()
        animator = if (show) {
            val parent = binding.root
            val theme = readerViewModel.themeState.value
            val content = tabViewModel.commentState.value.dialog.text

            if (!popupWindow.isShowing) {
                commentTip.textView.apply {
                    setTextColor(ContextCompat.getColor(context, ThemeR.color.theme_text_100))
                    text = content

                    commentTip.contentLayout.apply {
                        setBackgroundColor(Story3Colors.SurfaceColors.color(context, theme))
                    }
                }

                popupWindow.apply {
                    animationStyle = R.style.PopupFadeAnimation
                    showAtLocation(parent, Gravity.CENTER, 0, 0)
                }
            }

            // The "backgroundColor" property is driven through the view's setBackgroundColor.
            ObjectAnimator.ofObject(binding.root, "backgroundColor", ArgbEvaluator(), transparentColor, windowColor)
        } else {
            if (popupWindow.isShowing) {
                popupWindow.dismiss()
            }

            ObjectAnimator.ofObject(binding.root, "backgroundColor", ArgbEvaluator(), windowColor, transparentColor)
        }
        animator?.duration = 300
        animator?.start()
    }

    private fun addAudioComment(filePath: String, duration: Long) {
        // A tap while an upload is still running is ignored rather than queued.
        if (job?.isActive == true) {
            return
        }

        // Launched in the view lifecycle scope, so leaving the view cancels the upload coroutine.
        job = viewLifecycleOwner.lifecycleScope.launch {
            LoadingDialogFragment.newInstance(false).show(childFragmentManager)

            flow {
                // single takes the flow's one value; an empty flow or more than one value throws.
                val audioItem = ResourceApi.uploadAudio(filePath, duration)!!.single()
                // Stops before posting the comment if the coroutine was cancelled during the
                // upload.
                currentCoroutineContext().ensureActive()
                val uuid = tabViewModel.getDialogUuid()
                // The endpoint path carries the dialogue uuid, and the body sends the uploaded
                // audio's uuid.
                val item = CommentApi.addAudioComment("/v10/dialog/$uuid/add_comment", audioItem.uuid).single()

                emit(item)
            }.flowOn(Dispatchers.IO).catchApiErrorWith { message ->
                LoadingDialogFragment.dismiss(childFragmentManager)
                ToastUtils.show(message)
            }.collect { item ->
                LoadingDialogFragment.dismiss(childFragmentManager)
                // Publishing through the shared view model lets the RESUMED collector in
                // onViewCreated pass the new comment to tabViewModel.onCommentAdded.
                commentEventViewModel.addCommentEvent(item)
            }
        }
    }

    /**
     * Moves the header progress bar only while the playing URL equals this comment's audio URL.
     */
    private inner class AudioProgressListener : SimpleAudioProgressListener {
        override fun onProgress(progress: Int, url: String) {
            if (tabViewModel.isHeaderMode()) {
                val commentItem = tabViewModel.commentState.value
                // The binding is null until the header binder has been bound.
                val commentHeaderBinding = headerBinder.binding ?: return
                if (commentItem.getAudioUrl() == url) {
                    commentHeaderBinding.audioProgressBar.setProgress(progress, true)
                }
            }
        }
    }

    inner class BottomBarCallback : BottomBarActionListener {
        /** The tab fragment, for the bottom bar's click listener (CommentBarClickListener). */
        val fragment: Story3DialogueCommentTabFragment get() = this@Story3DialogueCommentTabFragment

        override fun onLikeClick() {
            // Guests are sent to the landing screen, and the like is not toggled.
            if (!AuthStore.instance.isLoggedIn) {
                LandingActivity.startActivity(requireContext())
                return
            }

            tabViewModel.toggleDialogLike()
        }

        override fun onAudioRecordFinished(duration: Long, filePath: String) {
            // Closes the tip popup and its dimmed background before the upload starts.
            showCommentTip(false)
            addAudioComment(filePath, duration)
        }
    }

    inner class TabCallback : TabActionListener {
        /** The page this tab bar belongs to (DialogueCommentTabClickListener reads it). */
        val fragment: Story3DialogueCommentTabFragment get() = this@Story3DialogueCommentTabFragment

        /**
         * Asks the server whether the dialogue may be edited. An API error shows an alert with its
         * message, and a success opens the editor for the current comment and the story's
         * interaction type.
         */
        override fun onMoreClick() {
            viewLifecycleOwner.lifecycleScope.launch {
                DialogApi.checkEditDialog(tabViewModel.getDialogUuid())
                    .flowOn(Dispatchers.IO)
                    .catchApiErrorWith { message ->
                        AppAlertDialog.AlertBuilder(requireActivity()).apply {
                            setMessage(message)
                            setPositiveButton(R.string.ok, null)
                            show()
                        }
                    }
                    .collect {
                        val dialog = Story3DialogueEditorDialog.newInstance(
                            tabViewModel.commentState.value,
                            readerViewModel.story.interactionType
                        )
                        // Shown in the parent's fragment manager, not this fragment's child
                        // manager.
                        DialogUtil.show(dialog, Story3DialogueEditorDialog::class.java, parentFragmentManager)
                    }
            }
        }
    }

    inner class HeaderCallback : HeaderActionListener {
        // The header's image-save click (SwitchClickListener) reads the page and the shown message here.
        val fragment: Story3DialogueCommentTabFragment get() = this@Story3DialogueCommentTabFragment

        /**
         * Hands the header binder the live comment flow rather than a single value.
         */
        val commentState get() = tabViewModel.commentState
    }

    companion object
}
