package com.velvoto.crucio.feature.ugc_dialog.writing

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.lifecycle.collectWithViewLifecycle
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.ResourceApi
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentUgcWritingBinding
import com.velvoto.crucio.feature.ai_gallery.picker.PickAiImage
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.crop.CropPicture
import com.velvoto.crucio.feature.ugc_dialog.character_manager.UgcCharacterManagerDialogFragment
import com.velvoto.crucio.feature.ugc_dialog.writing.adapter.UgcWritingContentAdapter
import com.velvoto.crucio.feature.ugc_dialog.writing.binder.UgcWritingCowriterBinder
import com.velvoto.crucio.feature.ugc_dialog.writing.binder.UgcWritingToolbarBinder
import com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.UgcWritingSendbarBinder
import com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.UgcWritingSendbarViewModel
import com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.setInputEnabled
import com.velvoto.crucio.feature.ugc_dialog.writing.websocket.UgcWritingWebSocketProcessor
import com.velvoto.crucio.ui.media.audio.AudioRecordPopupHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import unnamed.AppFileDirs
import unnamed.AudioBean
import unnamed.BitmapSaver
import unnamed.BitmapUtils2
import unnamed.BinderListCollector
import unnamed.ContentActionListener
import unnamed.DialogShowKt
import unnamed.ImageBean
import unnamed.InsetsDispatcher
import unnamed.LocalImageBean
import unnamed.MultiActionLambda2
import unnamed.ReaderPlaybackHost
import unnamed.ToastUtils
import unnamed.UgcDialogAddRequest
import unnamed.UgcDialogModel
import unnamed.UgcSendbarStateCollector
import unnamed.UgcState
import unnamed.UgcTransactionsResponse
import unnamed.UgcWritingCollector
import unnamed.UgcWritingFunction
import unnamed.UgcWritingInputCollector
import unnamed.UgcWritingListCollector
import unnamed.UgcWritingMenuState
import unnamed.UgcWritingResultCallback
import unnamed.UgcWritingStateCollector
import unnamed.UgcWritingToolbarCallback
import unnamed.WindowInsetsUtils
import unnamed.createViewBinding

/**
 * The dialogue-story writing screen: the story's dialogs, its co-writers, the toolbar and the
 * sendbar that adds a dialog (text, AI, audio or image) for the selected character at the end of
 * the story. Each dialog row opens a menu (delete, edit, insert above or below) whose edit and
 * insert entries hand over to the dialog editor through [navigationViewModel]. Changes arrive as
 * transactions, from the send replies and from the story's websocket.
 */
class UgcWritingFragment : BaseFragment(R.layout.fragment_ugc_writing) {
    val binding by createViewBinding(FragmentUgcWritingBinding::bind)

    /** Held by the container activity, so the dialog editor and the character manager share it. */
    val viewModel by activityViewModels<UgcWritingViewModel>()
    val navigationViewModel by activityViewModels<UgcWritingNavigationViewModel>()

    /** Scoped to this fragment, built around the activity's writing view model. */
    val sendbarViewModel by viewModels<UgcWritingSendbarViewModel>(factoryProducer = {
        UgcWritingFunction(this, 0).invoke() as ViewModelProvider.Factory
    })

    @JvmField
    val sendbarBinder = UgcWritingSendbarBinder(SendbarCallback())

    /** A tap on the co-writer row opens the co-writer manager. */
    @JvmField
    val cowriterBinder = UgcWritingCowriterBinder { UgcWritingFunction(this, 1).invoke() }

    private val toolbarBinder = UgcWritingToolbarBinder(EasterEggToggleCallback())

    private val contentAdapter = UgcWritingContentAdapter(ItemClickListener())

    /** The story's websocket, created when the first address arrives or the view registers it. */
    @JvmField
    val webSocketLazy: Lazy<Any> = lazy(LazyThreadSafetyMode.NONE, UgcWritingFunction(this, 2))

    /** A picked gallery image is cropped to the background's 1:2 shape first. */
    @JvmField
    val onUriPicked: (Uri) -> Any? = MultiActionLambda2(this, 10)

    /** A cropped or AI-made image becomes the story's background. */
    @JvmField
    val onImageUriPicked: (Uri) -> Unit = { uri -> storyBackgroundUpload(uri) }

    /**
     * Launchers are registered while the fragment is constructed, as registerForActivityResult
     * requires. Mode 0 crops what it gets; modes 1 and 2 set it as the background.
     */
    @Suppress("UNCHECKED_CAST")
    val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
        UgcWritingResultCallback(this, 0) as ActivityResultCallback<Uri?>
    )

    @Suppress("UNCHECKED_CAST")
    val aiImageLauncher = registerForActivityResult(PickAiImage(), UgcWritingResultCallback(this, 1) as ActivityResultCallback<Uri?>)

    @Suppress("UNCHECKED_CAST")
    val cropLauncher = registerForActivityResult(CropPicture(), UgcWritingResultCallback(this, 2) as ActivityResultCallback<Uri?>)

    /** The sendbar's image button: the picked image is sent as an image dialog. */
    @Suppress("UNCHECKED_CAST")
    private val sendImageLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
        UgcWritingImagePickCallback(this) as ActivityResultCallback<Uri?>
    )

    private var sendJob: Job? = null
    private var easterEggJob: Job? = null
    private var backgroundJob: Job? = null
    private var menuState: UgcWritingMenuState? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The expanded sendbar takes the back press before the activity closes the screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, sendbarBinder.expandPressedCallback)

        // The container draws edge to edge: the toolbar keeps clear of the status bar (the sendbar
        // handles the keyboard and the navigation bar itself).
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbarLayout.root) { toolbar, insets ->
            toolbar.updatePadding(top = WindowInsetsUtils.getSystemBarsInsets(insets).top)
            insets
        }

        toolbarBinder.bind(viewLifecycleOwner, binding.toolbarLayout)
        MultiActionLambda2(toolbarBinder, 12).invoke(binding.toolbarLayout)
        cowriterBinder.bind(viewLifecycleOwner, binding.cowritersLayout)
        sendbarBinder.bind(viewLifecycleOwner, binding.sendBarLayout)

        binding.recyclerView.apply {
            // Rows stack from the bottom, so the newest dialogs sit next to the sendbar.
            layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
            adapter = contentAdapter
        }
        binding.emptyView.Builder().setReconnectClickListener(UgcWritingFunction(this, 3)).build()

        // The socket follows the view: it connects on resume and closes when the view goes.
        viewLifecycleOwner.lifecycle.addObserver(webSocketLazy.value as UgcWritingWebSocketProcessor)

        viewModel.syncStateFlow.collectWithViewLifecycle(this, UgcWritingStateCollector(this))
        viewModel.chatFlow.filterNotNull().map { it.websocketUrl }.distinctUntilChanged()
            .collectWithViewLifecycle(this, UgcWritingInputCollector(this))
        viewModel.coWriters.collectWithViewLifecycle(this, BinderListCollector(this))
        viewModel.dialogsFlow.collectWithViewLifecycle(this) { contentAdapter.submitList(it) }
        viewModel.chatFlow.filterNotNull().collectWithViewLifecycle(this) { state ->
            toolbarBinder.binding?.let { MultiActionLambda2(state.story, 13).invoke(it) }
            val background = state.story.backgroundImageUuid
            binding.backgroundView.visibility = if (background.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (!background.isNullOrEmpty()) {
                binding.backgroundView.setImageURI(ApiUrl.Image.buildUrlOn(background, resources.displayMetrics.heightPixels))
            }
        }
        viewModel.easterEggFlow.collectWithViewLifecycle(this) { easterEgg: UgcStoryEasterEgg? ->
            toolbarBinder.binding?.let {
                // The toggle shows only to the collection's author while easter eggs are on.
                it.eggChapterGroup.visibility = if (easterEgg != null) View.VISIBLE else View.GONE
                it.eggChapterCheckbox.isSelected = easterEgg?.isEasterEgg == true
            }
        }
        viewModel.actionFlow.collectWithViewLifecycle(this) { action ->
            (action as? Throwable)?.message?.let { ToastUtils.showToast(it) }
        }

        sendbarViewModel.sendbarCharacters.collectWithViewLifecycle(this, UgcWritingListCollector(this))
        sendbarViewModel.sendbarUiStyle.collectWithViewLifecycle(this, UgcWritingCollector(this))
        sendbarViewModel.expandedStateFlow.collectWithViewLifecycle(this, UgcSendbarStateCollector(this))

        // The menu's edit and insert entries turn the sendbar off while the editor is open.
        navigationViewModel.mutableState.collectWithViewLifecycle(this) { state ->
            if (state == UgcState.WRITING) sendbarBinder.setInputEnabled(true)
        }

        // The row whose menu is open stays highlighted; the editor clears it when it closes.
        viewModel.menuToShowLiveData.observe(viewLifecycleOwner) { model ->
            viewModel.selectedDialog.value = model?.dialog?.uuid
        }
    }

    override fun onDestroyView() {
        menuState?.popupWindow?.dismiss()
        menuState = null
        super.onDestroyView()
    }

    /**
     * Runs one send: a send while another is running is dropped. The reply's transactions go to
     * the view model; [successCallback] runs after them, an error goes to the action channel.
     */
    fun launchSend(successCallback: () -> Any, sendFlow: suspend () -> Flow<UgcTransactionsResponse>) {
        if (sendJob?.isActive == true) return

        sendJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.setLoading(true)
            sendFlow()
                .flowOn(Dispatchers.IO)
                .catch { e ->
                    sendJob = null
                    viewModel.setLoading(false)
                    viewModel.actionChannel.trySend(e)
                }.collect {
                    sendJob = null
                    viewModel.setLoading(false)
                    viewModel.offerTransactions(it.transactions)
                    successCallback.invoke()
                }
        }
        sendJob?.invokeOnCompletion { viewModel.setLoading(false) }
    }

    /** The send of a picked image as the last dialog of [characterUuid]. */
    @Suppress("UNCHECKED_CAST")
    fun sendImage(storyUuid: String, uri: Uri, characterUuid: String): suspend () -> Flow<UgcTransactionsResponse> = {
        viewModel.dataSource.insertImageDialog(storyUuid, uri, UgcWritingSendFunction(characterUuid, 1) as (ImageBean) -> String)
    }

    /** Removes a dialog once the user confirmed; the story is synced again afterwards. */
    fun deleteDialog(model: UgcDialogModel) {
        val storyUuid = viewModel.storyUuid
        if (storyUuid.isEmpty()) return
        viewLifecycleOwner.lifecycleScope.launch {
            UgcApi.removeStoryDialog(storyUuid, model.dialog.uuid)
                .flowOn(Dispatchers.IO)
                .catch { e -> viewModel.actionChannel.trySend(e) }
                .collect { viewModel.autoSyncStoryChat() }
        }
    }

    /** Uploads the image and makes it the story's background. */
    private fun storyBackgroundUpload(uri: Uri) {
        val storyUuid = viewModel.storyUuid
        if (storyUuid.isEmpty() || backgroundJob?.isActive == true) return
        backgroundJob = viewLifecycleOwner.lifecycleScope.launch {
            flow {
                val bitmap = BitmapUtils2.loadBitmap(App.getContext().contentResolver, uri, Bitmap.Config.RGB_565)
                val file = BitmapSaver.saveBitmap(
                    bitmap,
                    Bitmap.CompressFormat.JPEG,
                    98,
                    AppFileDirs.ExternalCache.ImageDir.createUploadFile().absolutePath
                )
                val image = requireNotNull(ResourceApi.uploadImage(LocalImageBean(file.absolutePath, bitmap.width, bitmap.height))).single()
                emit(UgcApi.updateStoryBackground(storyUuid, image.uuid).single())
            }
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect { viewModel.autoSyncStoryChat() }
        }
    }

    /** Anchors the row's menu below the row, or above it when it does not fit below. */
    private fun showMenu(anchor: View, menu: UgcWritingMenuState) {
        val content = menu.editorView
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        anchor.getLocationInWindow(menu.anchorLocation)
        menu.anchorBounds.set(
            menu.anchorLocation[0],
            menu.anchorLocation[1],
            menu.anchorLocation[0] + anchor.width,
            menu.anchorLocation[1] + anchor.height
        )
        binding.recyclerView.getGlobalVisibleRect(menu.windowBounds)

        var x = menu.anchorBounds.centerX() - content.measuredWidth / 2
        var y = menu.anchorBounds.bottom + menu.offsetPx
        if (y + content.measuredHeight > menu.windowBounds.bottom) {
            y = menu.anchorBounds.top - menu.offsetPx - content.measuredHeight
        }
        y = y.coerceAtLeast(menu.windowBounds.top)
        x = x.coerceIn(menu.windowBounds.left, maxOf(menu.windowBounds.left, menu.windowBounds.right - content.measuredWidth))
        menu.popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
    }

    /** The dialog rows' tap: opens the row's action menu. */
    inner class ItemClickListener : ContentActionListener {
        fun onItemClick(view: View, model: UgcDialogModel) {
            if (menuState?.popupWindow?.isShowing == true) return
            viewModel.menuToShowLiveData.value = model
            val menu = UgcWritingMenuState(requireContext(), model, PopupCallback())
            menuState = menu
            showMenu(view, menu)
        }
    }

    /** What the row menu's click and dismiss listeners reach the screen through. */
    inner class PopupCallback {
        val fragment: UgcWritingFragment get() = this@UgcWritingFragment
    }

    /** The toolbar's handler; the checkbox (ClickDispatcher3 case 21) toggles the easter egg. */
    inner class EasterEggToggleCallback : UgcWritingToolbarCallback {
        val ugcWritingFragment: UgcWritingFragment get() = this@UgcWritingFragment

        /** Marks the story as an easter-egg chapter or not; one request at a time. */
        fun onToggle(checked: Boolean) {
            if (easterEggJob?.isActive == true) return
            easterEggJob = viewLifecycleOwner.lifecycleScope.launch {
                viewModel.storyEasterEggToggleJob(checked)
            }
        }

        // The writing toolbar layout has no color or popular icon (see the report); nothing calls these.
        override fun onColor() {}

        override fun onPopular() {}
    }

    /** The toolbar's more menu: item ids 0 to 5 go to [InsetsDispatcher] case 17. */
    inner class MoreMenuItemHandler {
        operator fun invoke(itemId: Int) {
            InsetsDispatcher(BackgroundDeleteHandler(this@UgcWritingFragment), 17).invoke(itemId, 0)
        }
    }

    /** The more menu's actions on the screen; item 5 removes the story's background. */
    class BackgroundDeleteHandler(@JvmField val `this$0`: UgcWritingFragment) {
        fun deleteBackground() {
            val fragment = `this$0`
            val storyUuid = fragment.viewModel.storyUuid
            if (storyUuid.isEmpty()) return
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                UgcApi.updateStoryBackground(storyUuid, null)
                    .flowOn(Dispatchers.IO)
                    .catchApiErrorWith { ToastUtils.showToast(it) }
                    .collect { fragment.viewModel.autoSyncStoryChat() }
            }
        }
    }

    /**
     * The sendbar's host: its send buttons add a dialog for the selected character at the end of
     * the story, as the dialog editor does for its position.
     */
    private inner class SendbarCallback : ReaderPlaybackHost {
        private val audioPlayer by lazy(LazyThreadSafetyMode.NONE) {
            UgcWritingFunction(this@UgcWritingFragment, 4).invoke() as AudioRecordPopupHost
        }

        /** Sends [value] as a text dialog; the editor is cleared once it is in. */
        override fun setTitle(value: String) {
            val characterUuid = sendbarViewModel.selectedUuidStateFlow.value
            val storyUuid = viewModel.storyUuid
            if (storyUuid.isEmpty() || characterUuid.isNullOrEmpty()) return
            launchSend(UgcWritingFunction(this@UgcWritingFragment, 5)) {
                viewModel.dataSource.insertDialog(storyUuid, UgcDialogAddRequest.encodeTextDialogRequest(characterUuid, value, null, null))
            }
        }

        /** Asks the AI to write the selected character's next dialog. */
        override fun showPlayer() {
            val characterUuid = sendbarViewModel.selectedUuidStateFlow.value
            val storyUuid = viewModel.storyUuid
            if (storyUuid.isEmpty() || characterUuid.isNullOrEmpty()) return
            launchSend({}) {
                viewModel.dataSource.insertDialog(storyUuid, UgcDialogAddRequest.encodeDialogRequest(characterUuid, null, null))
            }
        }

        /** sendAudioRecord: uploads the recording and sends it as an audio dialog. */
        @Suppress("UNCHECKED_CAST")
        override fun updateProgress(duration: Long, value: String) {
            val characterUuid = sendbarViewModel.selectedUuidStateFlow.value
            val storyUuid = viewModel.storyUuid
            if (storyUuid.isEmpty() || characterUuid.isNullOrEmpty()) return
            launchSend({}) {
                viewModel.dataSource.insertAudioDialog(storyUuid, value, duration, UgcWritingSendFunction(characterUuid, 0) as (AudioBean) -> String)
            }
        }

        /** The image button: picks an image to send. */
        override fun dismiss() {
            sendImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }

        // The story AI editor dialog the sendbar's story button opens is declared nowhere yet.
        override fun hidePlayer() {}

        /**
         * characterSettingClick: the characters' lock is taken before the character manager opens;
         * an API error only shows its message.
         */
        @Suppress("UNCHECKED_CAST")
        override fun toggle() {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.acquireStoryCharactersLock()
                    .flowOn(Dispatchers.IO)
                    .catchApiErrorWith(UgcWritingCharacterSettingFunction() as (String) -> Unit)
                    .collect {
                        val bundle = Bundle().apply { putInt("bundle_version", viewModel.getStoryCount()) }
                        DialogShowKt.showIfAbsent(
                            UgcCharacterManagerDialogFragment().apply { arguments = bundle },
                            UgcCharacterManagerDialogFragment::class.java,
                            parentFragmentManager
                        )
                    }
            }
        }

        override fun setPlaying(playing: Boolean) {
            sendbarViewModel.expandedFlow.value = playing
        }

        override fun isPlaying(): Boolean = sendbarViewModel.expandedFlow.value

        override fun getWindow(): Window = requireActivity().window

        override fun getPlayer(): AudioRecordPopupHost = audioPlayer

        override fun getPosition(): Int = sendbarViewModel.uiStyleFlow.value

        override fun setSpeed(position: Int) {
            sendbarViewModel.uiStyleFlow.value = position
        }

        override fun setCover(uuid: String) {
            sendbarViewModel.selectedUuidFlow.value = uuid
        }
    }

    companion object {
        /** The request of an audio dialog of [characterUuid], added at the end of the story. */
        @JvmStatic
        fun audioDialogRequest(characterUuid: String, audio: AudioBean): String =
            UgcDialogAddRequest.encodeAudioDialogRequest(characterUuid, audio, null, null)

        /** The request of an image dialog of [characterUuid], added at the end of the story. */
        @JvmStatic
        fun imageDialogRequest(characterUuid: String, image: ImageBean): String =
            UgcDialogAddRequest.encodeImageDialogRequest(characterUuid, image, null, null)

        /** An API error of the character settings (the characters' lock) only shows its message. */
        @JvmStatic
        fun characterSettingError(message: String) {
            ToastUtils.showToast(message)
        }
    }
}
