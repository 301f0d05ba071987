/*
 * Runs the editing page for an AI skin. It loads the skin and its character through
 * AiSkinEditorRepository, then renders the name, description and sketch section, and sends edits,
 * deletion and publishing back through that same repository. Every network call is a flow on
 * Dispatchers.IO, collected in the view lifecycle scope, and submissions show a loading dialog
 * while they run. While the skin is editable and the user is logged in, a websocket channel is
 * opened with a token fetched for this skin, and skin events from WebSocketHolder refresh the
 * sketch data. The repository must exist from onCreate on, because every view callback reads it,
 * and it saves and restores its state through the saved-state registry.
 */
package com.velvoto.crucio.feature.ai.skin.editor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.api.WebSocketTokenApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.base.network.ws2.WebSocket2Event
import com.velvoto.crucio.base.network.ws2.WebSocketHolder
import com.velvoto.crucio.base.viewmodel.global.AiSkinUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentAiSkinEditorBinding
import com.velvoto.crucio.feature.ai.skin.detail.AiSkinDetailFragment
import com.velvoto.crucio.feature.ai.skin.editor.component.AiSkinEditorSketchComponent
import com.velvoto.crucio.feature.role.editor.input.RoleMultiLinesInputDialog
import com.velvoto.crucio.feature.role.editor.input.RoleSingleLineInputDialog
import com.velvoto.crucio.feature.ai_character_ugc.dynamic_create.AiSketchVideoCreateFragment
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.others.LargePhotoActivity
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import app.lifecycle.collectWithViewLifecycle
import me.relex.largeimage.LargeImageInfo
import unnamed.AiCharacterBean
import unnamed.AiSkinBean
import unnamed.AiSkinSketchCallback
import unnamed.AiSkinUpdateInfo
import unnamed.ActivityLauncher
import unnamed.CacheManager
import unnamed.JsonHolder
import unnamed.LoadingStateController
import unnamed.ToastUtils
import unnamed.autoLightStyle
import unnamed.ViewUtils2.setDebouncedClickListener
import unnamed.setWindowInsetsListener
import unnamed.DialogUtil.showDialog as showDialogFragment
import app.util2.viewBinding
import com.velvoto.crucio.ui.ai.skin.editor.AiSkinEditorRepository

/**
 * Hosted inside an activity built by createIntent, so each exit path finishes the whole activity
 * rather than popping the fragment.
 */
class AiSkinEditorFragment : BaseFragment(R.layout.fragment_ai_skin_editor) {

    /**
     * Inner class, so the sketch callbacks can reach repository, submitJob, editorLauncher and the
     * fragment manager directly.
     */
    inner class SketchActionListener : AiSkinSketchCallback {
        /** The page, for the sketch component's clicks that run outside this class (MultiActionClickListener2 22). */
        val fragment: AiSkinEditorFragment get() = this@AiSkinEditorFragment

        override fun onCreateVideoClick() {
            // The video dialog receives the skin uuid; its result comes back through the
            // "AiSketchVideoCreateFragment.Key" listener in onViewCreated, which reloads the
            // sketch data.
            val uuid = repository.uuid
            val fragment = AiSketchVideoCreateFragment()
            fragment.arguments = Bundle().apply {
                putString("bundle_type", "ai_skin")
                putString("bundle_uuid", uuid)
            }
            showDialogFragment(fragment, AiSketchVideoCreateFragment::class.java, parentFragmentManager)
        }

        override fun onEditSketchClick() {
            val aiSkin = repository.aiSkin
            // A null flag counts as not generating. While a video is being generated, sketch
            // editing is refused with a toast.
            if (aiSkin.isVideoGenerating == true) {
                ToastUtils.showToast("梦幻立绘生成中，该功能暂不可用哦")
                return
            }
            val context = requireContext()
            val aiCharacter = repository.aiCharacter
            val args = Bundle().apply {
                putString("bundle_ai_character", JsonHolder.json.encodeToString<AiCharacterBean>(aiCharacter))
                putString("bundle_type", "mode_edit")
                putString("bundle_uuid", aiSkin.uuid)
            }
            // The sketch editor's result returns through editorLauncher, where RESULT_OK
            // re-renders the sketch and re-checks the websocket channel.
            editorLauncher.launch(
                ActivityLauncher.launchActivityIntent(
                    context,
                    AiSkinSketchEditorFragment::class.java.name,
                    BaseActivity.createGreyThemeArgs(),
                    args
                )
            )
        }

        override fun onPhotoClick(info: LargeImageInfo) {
            LargePhotoActivity.start2(requireContext(), info, false)
        }

        /** The skin's video is watched on the skin's own page. */
        override fun onPreviewVideo(videoUuid: String) {
            // videoUuid is not used; the detail page is opened by the skin uuid alone.
            AiSkinDetailFragment.start(requireContext(), repository.uuid)
        }

        override fun onDraftConfirmClick(draftUuid: String) {
            // submitJob is shared with submitKV, so a draft confirm and a field submit never run
            // at once; a tap while one is active is dropped.
            val job = submitJob
            if (job?.isActive == true) {
                return
            }
            submitJob = viewLifecycleOwner.lifecycleScope.launch {
                LoadingDialogFragment.create().show(parentFragmentManager)
                repository
                    .submitSketchDraftConfirm(draftUuid)
                    .flowOn(Dispatchers.IO)
                    .catchApiErrorWith(::onDraftConfirmError)
                    .collect {
                        // The loading dialog is dismissed only after an emission; on error,
                        // onDraftConfirmError dismisses it instead, so the dialog closes either
                        // way.
                        sketchComponent.render(repository)
                        LoadingDialogFragment.dismiss(parentFragmentManager)
                    }
            }
        }
    }

    val binding: FragmentAiSkinEditorBinding by viewBinding(FragmentAiSkinEditorBinding::bind)

    /**
     * Assigned in onCreate; lifecycle methods, clicks and stateHelper all read it, so nothing may
     * touch it earlier.
     */
    lateinit var repository: AiSkinEditorRepository

    /**
     * Guards field and draft submissions (submitKV, onDraftConfirmClick).
     */
    private var submitJob: Job? = null
    /**
     * Guards delete and publish, so only one of the two runs at a time.
     */
    private var job: Job? = null

    /**
     * The page counts as empty until the skin and its character are loaded; retry from the error
     * state (the empty view's reconnect click) runs the full fetch again.
     */
    private val stateHelper = LoadingStateController {
        // The controller calls this predicate to decide whether the page is still empty.
        !repository.isLoaded()
    }

    /**
     * Built on first use with a callback bound to this fragment; the view is attached later in
     * onViewCreated.
     */
    private val sketchComponent by lazy(LazyThreadSafetyMode.NONE) {
        AiSkinEditorSketchComponent(SketchActionListener())
    }

    /**
     * Registered as a field initializer, because the Activity Result API requires registration
     * before the fragment reaches STARTED.
     */
    private val editorLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            sketchComponent.render(repository)
            checkOrRegisterWebsocket()
        }
    }

    //<editor-fold desc="Lifecycle">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The repository is registered as a saved-state provider, and the same key is then read
        // back. On first creation nothing is restored; after recreation, non-empty JSON strings
        // replace the skin and character, while empty or missing strings leave the repository's
        // own values.
        repository = AiSkinEditorRepository(requireArguments()).also {
            savedStateRegistry.registerSavedStateProvider(
                /* key = */ "AiSkinEditorRepository.provider_saved",
                /* provider = */ it
            )

            savedStateRegistry.consumeRestoredStateForKey(
                /* key = */ "AiSkinEditorRepository.provider_saved"
            )?.let { bundle ->
                bundle.getString("bundle_ai_skin")?.let { str ->
                    if (str.isNotEmpty()) {
                        it.skin = JsonHolder.json.decodeFromString<AiSkinBean>(str)
                    }
                }
                bundle.getString("bundle_ai_character")?.let { str ->
                    if (str.isNotEmpty()) {
                        it.aiCharacter = JsonHolder.json.decodeFromString<AiCharacterBean>(str)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the per-skin cache entries whose keys were given to the name and description
        // input dialogs, so they don't outlive the page.
        CacheManager.instance.cache.remove(repository.buildEditKey(NAME_KEY))
        CacheManager.instance.cache.remove(repository.buildEditKey(DESC_KEY))
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // An editable skin with changed info or sketch publishes an AiSkinUpdateInfo (character
        // uuid, skin, current sketch) to the shared sync view model before leaving. Every branch
        // ends by removing the editing channel.
        if (repository.isEditable()) {
            if (!repository.infoChanged && !repository.sketchChanged) {
                GlobalWebSocketManager.instance.removeChannelsById(CHANNEL_ID)
                return
            } else {
                AiSkinUpdateSyncViewModel.add(
                    AiSkinUpdateInfo(
                        repository.aiSkin.characterUuid,
                        repository.aiSkin,
                        repository.findSketch(repository.aiSkin.sketchUuid)
                    )
                )
            }
        }

        GlobalWebSocketManager.instance.removeChannelsById(CHANNEL_ID)
    }

    override fun onResume() {
        super.onResume()

        if (repository.isEditable()) {
            val aiSkin = repository.aiSkin
            // Refetches on resume only while results are pending: a draft still without an
            // imageUuid, or a video still generating.
            if (aiSkin.drafts?.firstOrNull { it.imageUuid == null } != null || aiSkin.isVideoGenerating == true) {
                fetchSketchData()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the page becomes visible again; the check inside skips channels that are
        // already connected.
        checkOrRegisterWebsocket()
    }
    //</editor-fold>

    //<editor-fold desc="Functions">
    private fun submitKV(key: String, value: String, callback: () -> Unit) {
        // Same single-flight rule as onDraftConfirmClick: a call is ignored while submitJob is
        // active.
        val job = submitJob
        if (job?.isActive == true) {
            return
        }
        submitJob = viewLifecycleOwner.lifecycleScope.launch {
            LoadingDialogFragment.create().show(parentFragmentManager)
            repository.submitKV(key, value)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith(onSubmitKvError)
                .collect {
                    // The callback runs before the dialog is dismissed; here it triggers a full
                    // fetchData.
                    callback()
                    LoadingDialogFragment.dismiss(parentFragmentManager)
                }
        }
    }

    /**
     * Dismisses the loading dialog and shows the error text, so a failed submit doesn't leave the
     * dialog up.
     */
    private val onSubmitKvError: (String) -> Unit = {
        LoadingDialogFragment.dismiss(parentFragmentManager)
        ToastUtils.showToast(it)
    }

    private fun onDraftConfirmError(errorInfo: String) {
        LoadingDialogFragment.dismiss(parentFragmentManager)
        ToastUtils.showToast(errorInfo)
    }

    private fun checkOrRegisterWebsocket() {
        if (!repository.isEditable()) {
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val channelEvent = WebSocket2Event.AiSkinEditing(repository.uuid)
            // Skips when logged out or already connected, so the repeated calls from onStart,
            // fetchData and editorLauncher don't open duplicate channels.
            if (!AuthStore.instance.isLoggedIn || GlobalWebSocketManager.instance.isChannelConnected(channelEvent)) {
                return@launch
            }

            val uuid = repository.uuid
            // A token failure is only printed, and no channel is opened until a later call
            // succeeds.
            WebSocketTokenApi.getAiSkinEditToken(uuid)
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect { token ->
                    if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        GlobalWebSocketManager.instance.addChannel(channelEvent, token)
                    }
                }
        }
    }

    private fun updateButtons() {
        binding.nameView.text = repository.aiSkin.name
        binding.nameView.isEnabled = !repository.aiSkin.nameLocked

        // A locked name makes the name view non-clickable and swaps the edit icon for setIcon(0).
        if (repository.aiSkin.nameLocked) {
            binding.nameView.setIcon(0)
        } else {
            binding.nameView.setIcon(R.drawable.ic_v5_editor)
        }
    }

    /**
     * Hides the content and publish areas and hands the error to stateHelper, whose reconnect
     * click re-runs fetchData.
     */
    private val onFetchError: (String) -> Unit = {
        binding.contentLayout.visibility = View.INVISIBLE
        binding.publishLayout.visibility = View.INVISIBLE
        stateHelper.showError(it)
    }

    /**
     * Calls repository.deleteSkin; on emission the activity finishes, and on error a toast is
     * shown and the page stays.
     */
    fun deleteAiCharacter(): Job = viewLifecycleOwner.lifecycleScope.launch {
        repository.deleteSkin()
            .flowOn(Dispatchers.IO)
            .catchApiErrorWith { ToastUtils.showToast(it) }
            .collect {
                requireActivity().finish()
            }
    }

    /**
     * Publish emits a Boolean. True also opens the skin's detail page with the extra flag set; the
     * activity finishes on either value.
     */
    fun publishAiSkin(): Job = viewLifecycleOwner.lifecycleScope.launch {
        repository.publish()
            .flowOn(Dispatchers.IO)
            .catchApiErrorWith { ToastUtils.showToast(it) }
            .collect {
                if (it) {
                    AiSkinDetailFragment.start(requireContext(), repository.uuid, true)
                }
                requireActivity().finish()
            }
    }
    //</editor-fold>

    //<editor-fold desc="Fetch data">
    private fun fetchData() {
        viewLifecycleOwner.lifecycleScope.launch {
            repository
                .fetchFullData()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith(onFetchError)
                .collect {
                    // Any successful emission switches from the loading or error state to content,
                    // and reconnects the websocket now that editability is known.
                    stateHelper.showContent()
                    binding.contentLayout.visibility = View.VISIBLE
                    binding.publishLayout.visibility = View.VISIBLE
                    checkOrRegisterWebsocket()

                    // 草稿/提交
                    binding.publishView.text = if (repository.isEditable() && repository.aiSkin.canSubmit) {
                        "提交"
                    } else {
                        "完成"
                    }

                    // 渲染速写立绘
                    sketchComponent.render(repository)

                    // 渲染按钮
                    updateButtons()
                    binding.descView.text = repository.aiSkin.desc

                    // 删除按钮区
                    binding.deleteView.visibility = if (repository.aiSkin.isDeletable) View.VISIBLE else View.GONE
                    // The subtitle shows only when the name is locked.
                    binding.subtitleView.visibility = if (repository.aiSkin.nameLocked) View.VISIBLE else View.GONE
                }
        }
        // Runs in parallel with the full fetch; its emissions are not read here and its errors are
        // swallowed.
        viewLifecycleOwner.lifecycleScope.launch {
            repository
                .fetchGenerationEstimation()
                .flowOn(Dispatchers.IO)
                .catch { }
                .collect { }
        }
    }

    /**
     * Lighter than fetchData: it reloads and re-renders only the sketch section, with errors shown
     * as a toast.
     */
    private fun fetchSketchData() {
        viewLifecycleOwner.lifecycleScope.launch {
            repository.fetchSketchData()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect {
                    sketchComponent.render(repository)
                }
        }
    }
    //</editor-fold>

    //<editor-fold desc="onViewCreated">
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // edge to edge
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        // With edge-to-edge on, the root is padded by the system bar insets so content stays clear
        // of the status and navigation bars.
        binding.root.setWindowInsetsListener { insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.root.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
        }

        // BackPressed
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Only infoChanged prompts before exiting; sketch changes alone exit directly.
                // Confirming just finishes the activity.
                if (repository.infoChanged) {
                    AppAlertDialog.AlertBuilder(requireActivity())
                        .setMessage("确定要退出吗？")
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton("保存并退出") { _, _ ->
                            requireActivity().finish()
                        }.show()
                } else {
                    requireActivity().finish()
                }
            }
        })

        // 导航栏
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }

        // 空视图
        binding.emptyView.StateBinder().setReconnectClickListener {
            fetchData()
        }.bindDataSource(stateHelper)

        // 立绘
        sketchComponent.bindView(binding.sketchLayout, viewLifecycleOwner)

        // 基础信息
        binding.nameView.setOnClickListener {
            // The dialog receives the per-skin cache key, the field key and the current name. Its
            // result comes back on "RoleSingleLineInputDialog.Key", with the field key in
            // bundle_type.
            RoleSingleLineInputDialog.newInstance(1, repository.buildEditKey(NAME_KEY), NAME_KEY, repository.aiSkin.name, "").show(parentFragmentManager, "RoleSingleLineInputDialog")
        }
        binding.descView.setOnClickListener {
            RoleMultiLinesInputDialog.newInstance(1, 300, repository.buildEditKey(DESC_KEY), DESC_KEY, repository.aiSkin.desc, "").show(parentFragmentManager, "RoleMultiLinesInputDialog")
        }
        binding.deleteView.setOnClickListener {
            // Delete is ignored for a non-editable skin, or while a delete or publish job is
            // active.
            if (!repository.isEditable() || job?.isActive == true) {
                return@setOnClickListener
            }
            job = deleteAiCharacter()
        }

        // 功能区
        binding.publishView.setDebouncedClickListener {
            if (job?.isActive == true) {
                return@setDebouncedClickListener
            }
            // Submittable skins are published; otherwise the button only closes the page.
            if (repository.isEditable() && repository.aiSkin.canSubmit) {
                job = publishAiSkin()
            } else {
                requireActivity().finish()
            }
        }

        // 结果传递
        parentFragmentManager.setFragmentResultListener("AiSketchVideoCreateFragment.Key", viewLifecycleOwner) { _, _ ->
            fetchSketchData()
        }
        parentFragmentManager.setFragmentResultListener("RoleSingleLineInputDialog.Key", viewLifecycleOwner) { _, bundle ->
            val key = bundle.getString("bundle_type")
            val value = bundle.getString("bundle_text")

            // A result missing either the field key or the text is dropped. On success, a full
            // fetchData re-renders name, description and buttons.
            if (key != null && value != null) {
                submitKV(key, value) {
                    fetchData()
                }
            }
        }
        parentFragmentManager.setFragmentResultListener("RoleMultiLinesInputDialog.Key", viewLifecycleOwner) { _, bundle ->
            val key = bundle.getString("bundle_type")
            val value = bundle.getString("bundle_text")

            if (key != null && value != null) {
                submitKV(key, value) {
                    fetchData()
                }
            }
        }

        // 接收 WS 消息
        WebSocketHolder.skinEventFlow.collectWithViewLifecycle(this, Lifecycle.State.CREATED) {
            fetchSketchData()
        }

        // Initial load. It also drives the first websocket check once editability is known.
        fetchData()
    }
    //</editor-fold>

    companion object {
        /**
         * The id whose channels are removed in onDestroyView.
         */
        private const val CHANNEL_ID = "ai_character_skin_editing"
        private const val NAME_KEY = "name"
        private const val DESC_KEY = "desc"

        /**
         * Builds the intent that hosts this fragment in a grey-themed activity, passing the uuid
         * under bundle_uuid in the arguments the repository reads in onCreate.
         */
        fun createIntent(context: Context, uuid: String): Intent {
            val args = Bundle().apply {
                putString("bundle_uuid", uuid)
            }
            return ActivityLauncher.launchActivityIntent(context, AiSkinEditorFragment::class.java.name, BaseActivity.createGreyThemeArgs(), args)
        }
    }
}
