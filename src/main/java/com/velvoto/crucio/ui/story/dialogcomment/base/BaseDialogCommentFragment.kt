/*
 * Hosts a story dialog's comment screen: a toolbar with a text-comment tab and an audio-comment
 * tab over a shared page container, and a bottom bar with like, share, comment and voice-record
 * controls. In onCreate the subclass builds the repository, and initialize wraps it in a
 * DialogCommentPresenter that reports back through the DialogCommentView methods such as
 * updateLike and updateCounts. onViewCreated then creates the stay timer, wires the buttons and
 * tabs, and starts collecting activity-scoped view model flows for counts, theme, insets, tab
 * position and editor requests. Event-bus handlers are registered only between onResume and
 * onPause. The stay timer follows the same pause and resume, and it is reported when the view is
 * destroyed.
 */
package com.velvoto.crucio.ui.story.dialogcomment.base

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStoryDialogCommentBottomBarBinding
import com.velvoto.crucio.databinding.IncludeStoryDialogCommentMainBinding
import com.velvoto.crucio.databinding.IncludeStoryDialogCommentToolbarBinding
import com.velvoto.crucio.events.UpdateOpenedDialogEvent
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.instances.MmkvSettings
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.network.api.DialogApi
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.login.BindMobileActivity
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.story.dialog.AudioGuideDialog
import com.velvoto.crucio.feature.story.dialog.StoryDialogEditorDialog
import com.velvoto.crucio.ui.story.dialog.VipAlertDialog
import com.velvoto.crucio.ui.story.dialogcomment.DialogCommentViewModel
import com.velvoto.crucio.feature.story.dialogcomment.page.DialogCommentPageFragment
import com.velvoto.crucio.ui.story.dialogcomment.page.DialogCommentPageRepository
import com.velvoto.crucio.ui.story.popup.CommentPopupMenu
import com.velvoto.crucio.ui.story.share.ShareDialogLongImageActivity
import com.velvoto.crucio.ui.story.share.StoryDialogShareDialog
import com.velvoto.crucio.ui.story.story.StoryViewModel
import com.velvoto.crucio.ui.media.audio.AudioRecordPopupHost as AudioRecord2PopupWindow
import com.velvoto.crucio.view.media.audio.AudioRecordListener
import com.velvoto.crucio.view.widget.popup.ToastManager
import com.velvoto.theme.dialog.AppAlertDialog
import unnamed.ReadDuration as EventTimer
import li.etc.lifecycle.collectWithLifecycle
import li.etc.media.widget.audiorecord.AudioRecordButton2
import analytics2.StoryTrack as StoryTracker
import unnamed.ToastUtils
import app.storage.AppStorage
import app.util.CancelShareEvent
import li.etc.skycommons.eventbus.EventBusHelper
import app.util2.DialogUtils as DialogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses supply the layout, the main binding and the repository. The toolbar and bottom bar
 * are reached through the main binding.
 */
abstract class BaseDialogCommentFragment<Repository : DialogCommentArguments>(@LayoutRes layout: Int) : BaseFragment(layout), DialogCommentView {
    /**
     * Both view models are scoped to the activity, so their flows are shared with other fragments
     * of the same activity.
     */
    private val dialogViewModel: DialogCommentViewModel by activityViewModels()
    private val storyViewModel: StoryViewModel by activityViewModels()
    /**
     * repository and commentPresenter are set in initialize during onCreate, so reading them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var repository: Repository
    lateinit var commentPresenter: DialogCommentContract
    /**
     * Assigned in onViewCreated. onPause, onResume and onDestroyView all use it, so they depend on
     * the view having been created first.
     */
    private lateinit var eventTimer: EventTimer

    /** The page's stay timer (made in onViewCreated, paused and resumed with the page). */
    fun getStayTimer(): EventTimer = eventTimer

    protected abstract val mainBinding: IncludeStoryDialogCommentMainBinding

    abstract fun createRepository(): Repository

    private val bottomBarBinding: IncludeStoryDialogCommentBottomBarBinding
        get() = mainBinding.bottomBar

    private val toolbarBinding: IncludeStoryDialogCommentToolbarBinding
        get() = mainBinding.toolbar

    /**
     * Created when the fragment is constructed and handed to the record callback, which shows it
     * while a recording is in progress.
     */
    val audioRecordPopup = AudioRecord2PopupWindow(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Running this in onCreate, before any view exists, lets every init method below read
        // repository and commentPresenter.
        initialize(createRepository())
    }

    /**
     * Overrides must call super, or repository and commentPresenter stay unset.
     */
    @CallSuper
    open fun initialize(repository: Repository) {
        this.repository = repository
        commentPresenter = DialogCommentPresenter(this, repository, dialogViewModel)
    }

    /**
     * Every collector except editorFlow is bound to the view lifecycle. editorFlow is collected
     * against the fragment itself.
     */
    private fun observeViewModel() {
        dialogViewModel.commentFlow.collectWithLifecycle(viewLifecycleOwner) { counts ->
            updateCounts(counts.allCount, counts.audioCount, counts.videoCount)
        }
        storyViewModel.colorTheme.observe(viewLifecycleOwner) {
            applyTheme()
        }
        // Only the bottom padding is replaced with the bottom window inset. The other sides keep
        // their current padding.
        storyViewModel.insetsState.collectWithLifecycle(viewLifecycleOwner) {
            mainBinding.root.setPadding(
                mainBinding.root.paddingLeft,
                mainBinding.root.paddingTop,
                mainBinding.root.paddingRight,
                it.windowInsets.bottom
            )
        }
        // A position from the view model is mapped to a tab by selectTab: 0 is comments and 1 is
        // audio.
        dialogViewModel.positionFlow.collectWithLifecycle(viewLifecycleOwner) { position ->
            selectTab(position)
        }
        // Each emission triggers a server check before the editor dialog may open.
        dialogViewModel.editorFlow.collectWithLifecycle(this) {
            checkEditDialog()
        }
    }

    /**
     * The check runs on the IO dispatcher inside the view scope. If the API reports an error, an
     * alert shows its message and its button cancels toasts, and nothing is emitted. Each emitted
     * value opens the editor dialog with the dialog, the story and the story's editor type.
     */
    private fun checkEditDialog() {
        viewLifecycleOwner.lifecycleScope.launch {
            val flow = DialogApi.checkEditDialog(repository.dialogUuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback { message ->
                    AppAlertDialog.AlertBuilder(requireContext())
                        .setMessage(message)
                        .setPositiveButton(2131887634) { _, _ ->
                            ToastManager.cancel()
                        }.show()
                }

            flow.collect {
                DialogHelper.showDialog(
                    StoryDialogEditorDialog.newInstance(repository.dialogComposite, repository.storyComposite.story.editorType),
                    StoryDialogEditorDialog::class.java,
                    parentFragmentManager,
                    false
                )
            }
        }
    }

    /**
     * Runs again on every colorTheme change. It re-applies the card background and border colors
     * and refreshes each themed view in the toolbar and the bottom bar.
     */
    open fun applyTheme() {
        mainBinding.backgroundView.setBackgroundColor(ContextCompat.getColor(requireContext(), StoryResource.Card.backgroundColor))
        toolbarBinding.commentTitleView.updateTheme()
        toolbarBinding.commentCountView.updateTheme()
        toolbarBinding.audioTitleView.updateTheme()
        toolbarBinding.audioCountView.updateTheme()

        bottomBarBinding.likeLayout.updateColors(2131099849, 2131100803)
        bottomBarBinding.likeAnimationView.updateTheme()
        bottomBarBinding.likeCountView.updateTheme()
        bottomBarBinding.share.updateTheme()
        ImageViewCompat.setImageTintList(
            bottomBarBinding.share,
            ContextCompat.getColorStateList(bottomBarBinding.share.context, 2131099854)
        )
        bottomBarBinding.commentView.updateTheme()
        bottomBarBinding.recordButton.updateTheme()

        ImageViewCompat.setImageTintList(
            mainBinding.backIconView,
            ContextCompat.getColorStateList(mainBinding.backIconView.context, 2131099844)
        )
        mainBinding.backLayout.updateColors(StoryResource.Card.backgroundColor, StoryResource.Card.borderColor)
    }

    /**
     * Likes go to the presenter. Share opens the share dialog for this dialog's uuid. Tapping the
     * comment view emits on actionEvent so listeners of the view model react.
     */
    open fun initCommentBar() {
        bottomBarBinding.likeLayout.setOnClickListener {
            commentPresenter.onLikeClick(it, this)
        }
        bottomBarBinding.share.setOnClickListener {
            DialogHelper.showDialog(
                StoryDialogShareDialog.newInstance(repository.dialogUuid),
                StoryDialogShareDialog::class.java,
                parentFragmentManager,
                false
            )
        }
        bottomBarBinding.commentView.setOnClickListener {
            // emit suspends, so it is launched in the view scope and is cancelled if the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                dialogViewModel.actionEvent.emit(Unit)
            }
        }

        // The record button gets its three labels and writes recordings into the record cache
        // directory before its listener is attached.
        bottomBarBinding.recordButton.setTexts(
            App.getContext().getString(2131886523),
            App.getContext().getString(2131886234),
            App.getContext().getString(2131886232),
        ).setFileConfig(AppStorage.ExternalCache.AudioCache.RecordCache.getRecordDir().absolutePath, true)
        initAudioRecord()
    }

    /**
     * Back delegates to the activity's back dispatcher. The more menu is shown only when the
     * signed-in user's id equals the story author's uuid.
     */
    open fun initMoreButton() {
        mainBinding.backLayout.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        if (repository.storyComposite.author.uuid == AuthStore.getOrCreate().userId) {
            mainBinding.moreView.setVisibility(View.VISIBLE)
            mainBinding.moreView.setOnClickListener {
                CommentPopupMenu(requireActivity()).showPopup(it)
            }
        } else {
            mainBinding.moreView.setVisibility(View.GONE)
        }
    }

    /**
     * Both tabs host DialogCommentPageFragment, and their arguments differ only by the type string
     * "comment" or "audio". Every tab change is routed to selectTab2.
     */
    open fun initTabs() {
        toolbarBinding.tabHost.setup(childFragmentManager, R.id.fragment_container)
            .setOnTabChangedListener { tabId ->
                selectTab2(tabId)
            }
            .addTab(
                R.id.tab_dialog_comment,
                DialogCommentPageFragment::class.java,
                DialogCommentPageRepository.createArguments(repository.dialogUuid, "comment")
            )
            .addTab(
                R.id.tab_dialog_audio,
                DialogCommentPageFragment::class.java,
                DialogCommentPageRepository.createArguments(repository.dialogUuid, "audio")
            )
    }

    open fun initAudioRecord() {
        bottomBarBinding.recordButton.setRecordListener(AudioRecordCallback(bottomBarBinding.recordButton, audioRecordPopup))
    }

    /**
     * Position 0 or 1 switches the tab host and then updates the bars. Any other position yields
     * -1, which matches no branch in selectTab2, so nothing changes.
     */
    override fun selectTab(position: Int) {
        val id = when (position) {
            0 -> {
                toolbarBinding.tabHost.setCurrentTab(R.id.tab_dialog_comment)
                R.id.tab_dialog_comment
            }

            1 -> {
                toolbarBinding.tabHost.setCurrentTab(R.id.tab_dialog_audio)
                R.id.tab_dialog_audio
            }

            else -> -1
        }

        selectTab2(id)
    }

    /**
     * The guide is shown whenever the stored flag is absent or false.
     */
    private fun showAudioGuide() {
        val key = "dialog_comment_audio_guide"
        if (!MmkvSettings.instance.getBoolean(key, false)) {
            AudioGuideDialog(activity).show(view)
        }
    }

    /**
     * On the comment tab, the comment view is shown and the record button is hidden. Share is
     * hidden when the story type is "audio" or the story is a video. On the audio tab, only the
     * record button is shown. In both cases the selected title grows to 20 and the other shrinks
     * to 15.
     */
    fun selectTab2(tabId: Int) {
        when (tabId) {
            R.id.tab_dialog_comment -> {
                bottomBarBinding.share.setVisibility(if (repository.storyComposite.story.type == "audio" || repository.storyComposite.isVideo()) View.GONE else View.VISIBLE)
                bottomBarBinding.commentView.setVisibility(View.VISIBLE)
                bottomBarBinding.recordButton.setVisibility(View.GONE)
                toolbarBinding.commentTabLayout.setSelected(true)
                toolbarBinding.audioTabLayout.setSelected(false)
                toolbarBinding.commentTitleView.setTextSize(20f)
                toolbarBinding.audioTitleView.setTextSize(15f)
            }

            R.id.tab_dialog_audio -> {
                showAudioGuide()
                bottomBarBinding.share.setVisibility(View.GONE)
                bottomBarBinding.commentView.setVisibility(View.GONE)
                bottomBarBinding.recordButton.setVisibility(View.VISIBLE)
                toolbarBinding.commentTabLayout.setSelected(false)
                toolbarBinding.audioTabLayout.setSelected(true)
                toolbarBinding.commentTitleView.setTextSize(15f)
                toolbarBinding.audioTitleView.setTextSize(20f)
            }
        }
    }

    /**
     * The activated state drives the liked look of both the layout and the count. A count of zero
     * or below shows "0". The animation plays only for a new like with animation requested, so
     * unliking or a silent rebind stays still.
     */
    override fun updateLike(likeCount: Int, hasLiked: Boolean, animated: Boolean) {
        bottomBarBinding.likeLayout.setActivated(hasLiked)
        bottomBarBinding.likeCountView.setActivated(hasLiked)
        bottomBarBinding.likeCountView.setText(if (likeCount > 0) "$likeCount" else "0")

        if (hasLiked && animated) {
            bottomBarBinding.likeAnimationView.playAnimation()
        }
    }

    override fun updateCounts(allCount: Int, audioCount: Int, videoCount: Int) {
        // Audio and video comments are subtracted from the total. For example, all 10, audio 3 and
        // video 2 shows 5 on the comment tab and 3 on the audio tab.
        val dialogCommentCount = allCount - audioCount - videoCount

        toolbarBinding.commentCountView.text = if (dialogCommentCount > 0) "$dialogCommentCount" else "0"
        toolbarBinding.audioCountView.text = if (audioCount > 0) "$audioCount" else "0"
    }

    /**
     * The presenter launches its work here, so that work is cancelled when the view is destroyed.
     */
    override val scope: LifecycleCoroutineScope
        get() = viewLifecycleOwner.lifecycleScope

    /**
     * The timer is created before anything can pause it. Observers start last, because a
     * positionFlow value calls selectTab, which needs the tab host already set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        eventTimer = EventTimer()
        initMoreButton()
        initCommentBar()
        initTabs()
        observeViewModel()
    }

    /**
     * Handled on the main thread while the fragment is resumed. It returns quietly if the
     * container holds no DialogCommentPageFragment. Otherwise the page's comment type and the two
     * parts of its adapter state go to the long-image share screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareStoryDialogScreenshotEvent(event: CancelShareEvent) {
        val item = childFragmentManager.findFragmentById(R.id.fragment_container) as? DialogCommentPageFragment
            ?: return
        val adapterItems = item.getAdapterState()

        ShareDialogLongImageActivity.startActivity(
            requireActivity(), item.getCommentType(),
            repository.dialogComposite,
            repository.storyComposite,
            adapterItems.first,
            adapterItems.second
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateDialogEvent(event: UpdateOpenedDialogEvent) {
        // Events without a dialog are ignored. Otherwise the presenter rebinds to the updated
        // dialog.
        val dialog = event.dialog ?: return
        commentPresenter.bindDialog(dialog)
    }

    override fun onPause() {
        super.onPause()
        // The stay timer stops counting while the page is not in front, and event-bus delivery
        // stops with it.
        eventTimer.pause()
        EventBusHelper.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        eventTimer.resume()
        EventBusHelper.register(this)
    }

    override fun onDestroyView() {
        // Exposure is tracked with the timer before super.onDestroyView, while the repository and
        // the timer are still in hand.
        StoryTracker.trackDialogCommentExposure(repository.dialogUuid, repository.storyComposite, eventTimer)
        super.onDestroyView()

        toolbarBinding.tabHost.onDetachedFromWindow()
    }

    /**
     * isRecordBlocked runs its checks in order and stops at the first failure. Login is checked
     * first. Then the mobile check blocks only when isMobileBound is explicitly false, so a
     * missing profile passes. A missing dialog counts as audio not allowed. A missing user counts
     * as not SVIP. Any block returns true after opening the matching screen, toast or dialog.
     */
    inner class AudioRecordCallback(button: AudioRecordButton2, window: AudioRecord2PopupWindow) : AudioRecordListener(button, window) {
        override fun isRecordBlocked(): Boolean {
            if (!AuthStore.getOrCreate().isLoggedIn) {
                LandingActivity.startActivity(requireContext())
                return true
            }

            if (AuthStore.getOrCreate().profileInfo?.isMobileBound == false) {
                ToastUtils.showRes(2131886528)
                BindMobileActivity.startActivityForResult(this@BaseDialogCommentFragment)
                return true
            }

            if (repository.dialogComposite.dialog?.allowAudioComment != true) {
                ToastUtils.showRes(2131886522)
                return true
            }

            if (repository.dialogComposite.dialog?.audioCommentSVipRequired == true) {
                val isSvip = AuthStore.getOrCreate().user?.isSvip ?: false
                if (!isSvip) {
                    DialogHelper.showDialog(
                        VipAlertDialog.newInstance(getString(2131886530)),
                        VipAlertDialog::class.java,
                        parentFragmentManager,
                        false
                    )
                    return true
                }
            }

            return false
        }

        override fun onRecordFinished(filePath: String, duration: Long) {
            super.onRecordFinished(filePath, duration)
            // The finished file path and duration go to the presenter, which adds the audio
            // comment.
            commentPresenter.addAudioComment(filePath, duration)
        }

        override fun onRecordPrepare() {
            super.onRecordPrepare()
            // When a press starts, the presenter releases any audio it holds.
            commentPresenter.releaseAudio()
        }
    }
}
