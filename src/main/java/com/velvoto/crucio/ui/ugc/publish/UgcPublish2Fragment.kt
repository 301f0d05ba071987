/*
 * Shows a story's dialog lines in a bottom-anchored list and lets the writer add, edit, delete and
 * play them through a send bar, a toolbar, per-item popups and several dialogs. onViewCreated
 * takes the repository from the activity-scoped view model, binds the components and then
 * subscribes to the view model's event streams. Each event re-reads the repository to update the
 * toolbar, the adapter and the send bar, while user actions go back to the view model or open
 * dialogs. The repository must be assigned before any collector or callback runs, because all of
 * them read it.
 */
package com.velvoto.crucio.ui.ugc.publish

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import unnamed.AudioBean
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentUgcPublish2Binding
import com.velvoto.crucio.databinding.IncludeUgcPublish2ToolbarBinding
import com.velvoto.crucio.instances.MmkvSettings
import unnamed.AudioPlayerManager
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.tools.media.AudioPlayerState2Observer
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.share.dialog.UgcShareDialog
import com.velvoto.crucio.feature.ugc.cowriter.CoInviteeFragment
import com.velvoto.crucio.feature.ugc.cowriter.CoWriterManagerDialog
import com.velvoto.crucio.ui.ugc.dialogeditor.UgcDialogEditor2Repository
import com.velvoto.crucio.ui.ugc.dialogs.UgcDetailStoryNameEditorDialog
import com.velvoto.crucio.feature.ugc.preview.UgcPreviewActivity
import com.velvoto.crucio.ui.ugc.publish.adapter.UgcDialog2Adapter
import com.velvoto.crucio.ui.ugc.publish.component.UgcPublishCowritersComponent
import com.velvoto.crucio.ui.ugc.publish.component.UgcPublishSendBarComponent
import com.velvoto.crucio.ui.ugc.publish.component.UgcPublishToolbarComponent
import com.velvoto.crucio.ui.ugc.publish.dialog.UgcPublish2GuideDialog
import com.velvoto.crucio.ui.ugc.publish.dialog.UgcStoryAiDescEditorDialog
import com.velvoto.theme.dialog.AppAlertDialog
import unnamed.DialogComposite
import unnamed.ApiConstantsHolder as ServiceConfigManager
import app.util2.DialogUtils as DialogHelper
import fragmentutil.viewBinding
import keyboard.insets.KeyboardInsetsHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode
import li.etc.lifecycle.collectWithLifecycle
import li.etc.lifecycle.launchWhenStarted
import li.etc.lifecycle.observeWithLifecycle
import popup.PublishStoryPopup
import popup.UgcEditorPopup

class UgcPublish2Fragment : BaseFragment(R.layout.fragment_ugc_publish2) {
    private val bindingDelegate = viewBinding(this, FragmentUgcPublish2Binding::bind)
    val binding by bindingDelegate
    val viewModel by activityViewModels<UgcPublish2ViewModel>()
    private val userObserverViewModel by activityViewModels<UserObserverViewModel>()
    /**
     * Built on first access from the main thread without locking. It is first touched in
     * onViewCreated, so it exists before the send bar is attached to it.
     */
    private val touchHelper by lazy(LazyThreadSafetyMode.NONE) { createTouchHelper() }
    val toolbarComponent by lazy(LazyThreadSafetyMode.NONE) { createToolbarComponent() }
    private val cowritersComponent by lazy(LazyThreadSafetyMode.NONE) { createCowritersComponent() }
    /**
     * Created eagerly at construction, unlike the lazy components above. Its callback only reads
     * repository when invoked, which happens after onViewCreated has assigned it.
     */
    val sendBarComponent = UgcPublishSendBarComponent(this, SendBarCallback())

    /**
     * The item click callback is set once, when the adapter is first created.
     */
    private val dialogAdapter by lazy(LazyThreadSafetyMode.NONE) { createDialogAdapter() }
    /**
     * Assigned in onViewCreated from viewModel.repository. Reading it earlier throws
     * UninitializedPropertyAccessException, so every collector and callback below depends on that
     * assignment.
     */
    lateinit var repository: UgcPublish2Repository

    private fun createTouchHelper(): KeyboardInsetsHelper {
        return KeyboardInsetsHelper(InsetsCallbackHandler(this))
    }

    private fun createToolbarComponent(): UgcPublishToolbarComponent {
        return UgcPublishToolbarComponent(ToolbarCallback())
    }

    private fun createCowritersComponent(): UgcPublishCowritersComponent {
        return UgcPublishCowritersComponent(::onCowritersClicked)
    }

    private fun createDialogAdapter(): UgcDialog2Adapter {
        return UgcDialog2Adapter().also {
            it.setItemClickCallback(AdapterCallback())
        }
    }

    private fun onCowritersClicked() {
        showCoWriterManager()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(this@UgcPublish2Fragment.context).apply {
                // Items fill from the bottom, so the newest dialog lines at the end of the list
                // stay in view, like a chat.
                stackFromEnd = true
            }
            adapter = dialogAdapter
        }
    }

    private fun setupViews() {
        // The toolbar views come from an include inside the fragment layout, so they are bound
        // from the root view.
        toolbarComponent.bindLifecycle(IncludeUgcPublish2ToolbarBinding.bind(binding.root), viewLifecycleOwner)
        cowritersComponent.bindLifecycle(binding.cowritersLayout, viewLifecycleOwner)
        sendBarComponent.attach(touchHelper, binding.sendBarLayout, viewLifecycleOwner)
        // AI mode is on only when the remote feature list contains "ugc_ai_assistant" and the
        // local setting is enabled; if either is off, it stays off.
        sendBarComponent.setAiModeEnabled(ServiceConfigManager.getConstants().features.contains("ugc_ai_assistant") && MmkvSettings.isAiAssistantEnabled)

        sendBarComponent.setBackgroundColorRes(R.color.app_background_below)

        // The error state's retry button calls retryLoad, which asks the view model for a full
        // refresh.
        binding.emptyView.Builder()
            .error(R.drawable.widget_image_empty_comment, R.string.ugc_publish_empty_error)
            .reconnectClick2(::retryLoad)
            .attachDelegateDefault()

        // The empty view tracks the adapter's item count. For example, deleting the last line
        // drops the total from 1 to 0 and switches to the empty state, and the next insert
        // switches back to content.
        dialogAdapter.addOnSizeChangedListener { _, total ->
            binding.emptyView.showEmptyOrContent(total == 0)
        }
    }

    private fun retryLoad() {
        viewModel.refresh()
    }

    private fun initViewModel() {
        // This minimum state is passed to every collectWithLifecycle call below. The cowriters and
        // users streams are subscribed without it.
        val minState = Lifecycle.State.CREATED

        viewModel.loadEvent.collectWithLifecycle(this, minState, InitViewModel1(this))
        // A full list event redraws the toolbar, replaces all adapter items and refreshes the send
        // bar's characters, all read from the repository rather than from the event.
        viewModel.dialogListEvent.collectWithLifecycle(this, minState) { event ->
            toolbarComponent.updateView(repository)
            dialogAdapter.submitDialogs(event)
            sendBarComponent.updateCharacters(repository.characters)
        }
        viewModel.titleEvent.collectWithLifecycle(this, minState) { title ->
            toolbarComponent.updateChapterTitle(repository, title)
        }
        // The event payload is ignored; the co-writer strip is rebuilt from the repository.
        viewModel.cowritersEvent.observeWithLifecycle(this) {
            cowritersComponent.updateCowriters(binding.root, repository)
        }

        viewModel.sendBarRefreshEvent.collectWithLifecycle(this, minState) {
            sendBarComponent.updateCharacters(repository.characters)
        }

        viewModel.characterUpdatedEvent.collectWithLifecycle(this, minState) {
            sendBarComponent.updateCharacters(repository.characters)
            dialogAdapter.updateCharacters(repository.characters)
        }

        // true means only the send bar's character list needs updating; false falls back to a full
        // reload.
        viewModel.characterSyncEvent.collectWithLifecycle(this, minState) { new ->
            if (new) {
                sendBarComponent.updateCharacters(repository.characters)
            } else {
                viewModel.refresh()
            }
        }

        // Edit results are handled by InitViewModel8, which is built with this fragment.
        viewModel.editResultEvent.collectWithLifecycle(this, minState, InitViewModel8(this))

        // An insert can be drawn locally only if the line's character and writer are both known to
        // the repository. If either lookup fails, the whole list is reloaded instead. next is also
        // handed to the adapter to use as a fallback.
        viewModel.dialogInsertEvent.collectWithLifecycle(this, minState) { event ->
            val dialog = event.dialog
            val next = { viewModel.refresh() }
            val character = repository.characters.firstOrNull { it.uuid == dialog.characterUuid }
            val writer = repository.getWriter(dialog.writerUuid)
            if (character == null || writer == null) {
                next()
            } else {
                dialogAdapter.insertDialog(DialogComposite(dialog, character, writer), event.insertBeforeDialogUuid, next)
                toolbarComponent.updateWordCount(repository, event.wordCount)
            }
        }

        // Same lookup and fallback as for inserts, but the existing item is replaced in place.
        viewModel.dialogUpdateEvent.collectWithLifecycle(this, minState) { event ->
            val dialog = event.dialog
            val next = { viewModel.refresh() }
            val character = repository.characters.firstOrNull { it.uuid == dialog.characterUuid }
            val writer = repository.getWriter(dialog.writerUuid)
            if (character == null || writer == null) {
                next()
            } else {
                dialogAdapter.updateDialog(DialogComposite(dialog, character, writer), next)
                toolbarComponent.updateWordCount(repository, event.wordCount)
            }
        }

        // User updates go into the repository first, so later writer lookups see them, and then
        // into the adapter.
        userObserverViewModel.collectUsers(this) { users ->
            repository.updateUsers(users)
            dialogAdapter.updateUsers(users)
        }
    }

    /**
     * objectUuid is unused; any player state change makes the adapter re-render its audio state.
     */
    private fun onAudioStateChanged(objectUuid: String) {
        dialogAdapter.notifyAudioStateChanged()
    }

    private fun showCoWriterManager() {
        val coWriters = repository.coWriters
        // Nothing happens when the story is not editable or the co-writer list is null or empty.
        if (!repository.isEditable || coWriters.isNullOrEmpty()) {
            return
        }
        val manager = CoWriterManagerDialog.newPreviewInstance(repository.storyComposite, coWriters)
        DialogHelper.showDialog(manager, CoWriterManagerDialog::class.java, parentFragmentManager, false)
    }

    override fun onPause() {
        super.onPause()
        // Playback stops whenever the fragment pauses, so audio does not keep playing once it
        // leaves the foreground.
        AudioPlayerManager.getInstance().stopCurrent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must come first, because the setup and collectors below all read repository.
        repository = viewModel.repository

        touchHelper.attachTo(binding.root)

        setupViews()
        setupRecyclerView()
        // Subscriptions start only after the components and the adapter are bound, so the first
        // events find their views ready.
        initViewModel()

        // The observer is tied to this view's lifecycle, so each recreated view registers its own.
        viewLifecycleOwner.lifecycle.addObserver(AudioPlayerState2Observer(::onAudioStateChanged))

        // The initial load is requested only after all collectors above are registered.
        launchWhenStarted(viewLifecycleOwner.lifecycle) { viewModel.refresh() }

        // The publish guide is shown only once
        if (!MmkvSettings.getBoolean2("ugc_publish_guide_v5", false)) {
            // The flag is written before the dialog is shown, so any later view creation skips the
            // guide whether or not the first one was read.
            MmkvSettings.putBoolean2("ugc_publish_guide_v5", true)
            val dialog = UgcPublish2GuideDialog.newInstance()
            DialogHelper.showDialog(dialog, UgcPublish2GuideDialog::class.java, parentFragmentManager, false)
        }
    }

    /**
     * The send, audio and photo actions run as coroutines in the view lifecycle scope, which
     * cancels them when the view is destroyed. The AI description and AI writing actions check
     * editability first.
     */
    inner class SendBarCallback : UgcPublishSendBarComponent.Callback {
        override fun sendTextListener(characterUuid: String, dialogText: String) {
            viewLifecycleOwner.lifecycleScope.launch(block = SendTextListener(this@UgcPublish2Fragment, characterUuid, dialogText))
        }

        override fun storyAiDescListener() {
            if (!repository.isEditable) {
                return
            }
            // The editor is prefilled with the current AI description. It uses
            // childFragmentManager, while the other dialogs here use parentFragmentManager.
            val dialog = UgcStoryAiDescEditorDialog.newInstance(repository.story.aiDesc)
            DialogHelper.showDialog(dialog, UgcStoryAiDescEditorDialog::class.java, childFragmentManager, false)
        }

        override fun sendAigcListener(characterUuid: String) {
            viewLifecycleOwner.lifecycleScope.launch(block = SendAigcListener(this@UgcPublish2Fragment, characterUuid))
        }

        override fun audioRecordSuccess(characterUuid: String, filePath: String, duration: Long) {
            viewLifecycleOwner.lifecycleScope.launch(block = AudioRecordSuccess(this@UgcPublish2Fragment, characterUuid, filePath, duration))
        }

        override fun aiWritingListener() {
            if (!repository.isEditable) {
                return
            }
            // The panel is closed before AI writing starts.
            sendBarComponent.closePanel()
            viewModel.startAiWriting()
        }

        override fun sendPhotoListener(characterUuid: String, photoUri: Uri) {
            viewLifecycleOwner.lifecycleScope.launch(block = SendPhotoListener(this@UgcPublish2Fragment, characterUuid, photoUri))
        }
    }

    inner class AdapterCallback : UgcDialog2Adapter.ItemClickCallback {
        override fun onAudioClick(audio: AudioBean) {
            // Playback is keyed by the audio uuid. onDelete compares that same key to decide
            // whether to stop the player.
            AudioPlayerManager.getInstance().play(audio.uuid, Uri.parse(audio.url))
        }

        override fun onDialogClick(anchorView: View, composite: DialogComposite) {
            // The line stays highlighted while its popup is open. The dismiss listener clears it,
            // so every highlight is paired with an un-highlight.
            dialogAdapter.setHighlighted(true, composite)
            UgcEditorPopup(requireContext(), composite).also {
                it.setCallback(UgcDialogCallback())
                it.setOnDismissListener {
                    dialogAdapter.setHighlighted(false, composite)
                }
            }.show(anchorView, binding.recyclerView)
        }
    }

    inner class UgcDialogCallback : UgcEditorPopup.Callback {
        override fun onInsertBefore(ugcDialogComposite: DialogComposite) {
            // Inserting before a line uses that line's own uuid as the anchor, with first set to
            // true.
            val insertBefore = ugcDialogComposite.dialog.uuid
            val bundle = UgcDialogEditor2Repository.createInsertBundle(
                indexUuid = repository.storyUuid,
                characterUuid = ugcDialogComposite.character.uuid,
                hasIme = touchHelper.isImeVisible(),
                first = true,
                insertBefore = insertBefore
            )
            viewModel.openDialogEditor(bundle)
        }

        override fun onEdit(ugcDialogComposite: DialogComposite) {
            val dialog = ugcDialogComposite.dialog
            val bundle = UgcDialogEditor2Repository.createDialogBundle(
                indexUuid = repository.storyUuid,
                dialog = dialog,
                hasIme = touchHelper.isImeVisible(),
            )
            viewModel.openDialogEditor(bundle)
        }

        override fun onDelete(ugcDialogComposite: DialogComposite) {
            AppAlertDialog.AlertBuilder(requireActivity())
                .setMessage(R.string.ugc_dialog_editor_delete_tip)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm) { _, _ ->
                    if (ugcDialogComposite.dialog.type == "audio") {
                        val audio = ugcDialogComposite.dialog.audio
                        val playing = AudioPlayerManager.getPlayingInfo()
                        if (audio != null && playing != null && audio.uuid == playing.getKey()) {
                            AudioPlayerManager.getInstance().stopCurrent()
                        }
                    }
                    viewModel.deleteDialog(ugcDialogComposite.dialog.uuid)
                }
                .show()
        }

        override fun onInsertAfter(ugcDialogComposite: DialogComposite) {
            // Inserting after a line is done as inserting before the following line. For example,
            // in the list A, B, C, choosing A gives B as the anchor, with first set to false.
            val insertAfter = dialogAdapter.getNextDialogUuid(ugcDialogComposite)
            val bundle = UgcDialogEditor2Repository.createInsertBundle(
                indexUuid = repository.storyUuid,
                characterUuid = ugcDialogComposite.character.uuid,
                hasIme = touchHelper.isImeVisible(),
                first = false,
                insertBefore = insertAfter
            )
            viewModel.openDialogEditor(bundle)
        }
    }

    inner class ToolbarCallback : UgcPublishToolbarComponent.Callback {
        /**
         * Holds the most recently launched easter-egg job, so that at most one runs at a time.
         */
        private var easterEggJob: Job? = null

        override fun easterEggClickListener(easterEgg: Boolean) {
            if (!repository.isEditable) {
                return
            }
            // A second tap while the first job is still running, such as a quick double tap, is
            // ignored.
            if (easterEggJob?.isActive == true) {
                return
            }
            easterEggJob = viewLifecycleOwner.lifecycleScope.launch(block = EasterEggClickListener(this@UgcPublish2Fragment, easterEgg))
        }

        override fun storyNameClickListener() {
            if (!repository.isEditable) {
                return
            }
            val story = repository.story
            DialogHelper.showDialog(
                UgcDetailStoryNameEditorDialog.newInstance(story),
                UgcDetailStoryNameEditorDialog::class.java,
                parentFragmentManager,
                false
            )
        }

        override fun moreClickListener(anchorView: View) {
            if (!repository.isEditable) {
                return
            }
            val popup = PublishStoryPopup(requireActivity())
            val story = repository.story
            val preview = repository.storyComposite
            popup.show(anchorView, story, preview, ShareMenuCallback())
        }

        override fun backClickListener() {
            // Back is routed through the activity's dispatcher, so any registered back callbacks
            // handle it the same way as the system back button.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Handles the actions of the story "more" popup, which opens only for editable stories, using
     * ids held by the repository.
     */
    inner class ShareMenuCallback : PublishStoryPopup.Callback {
        override fun onPreviewClick() {
            UgcPreviewActivity.start(requireActivity(), repository.storyUuid)
        }

        override fun onCoWriterManageClick() {
            // This variant takes only the collection uuid, unlike showCoWriterManager, which
            // passes the story composite and the co-writer list.
            val dialog = CoWriterManagerDialog.newInvitePreviewInstance(repository.collectionUuid)
            DialogHelper.showDialog(dialog, CoWriterManagerDialog::class.java, parentFragmentManager, false)
        }

        override fun onInviteClick() {
            CoInviteeFragment.start(requireContext(), repository.collectionUuid, repository.storyComposite.authorUuid)
        }

        override fun onShareClick() {
            // The share dialog receives the content type "ugc_story", the story uuid, the source
            // "ugc_preview" and the cover uuid.
            val dialog = UgcShareDialog.newInstance("ugc_story", repository.storyUuid, "ugc_preview", repository.storyComposite.coverUuid)
            DialogHelper.showDialog(dialog, UgcShareDialog::class.java, parentFragmentManager, false)
        }
    }
}
