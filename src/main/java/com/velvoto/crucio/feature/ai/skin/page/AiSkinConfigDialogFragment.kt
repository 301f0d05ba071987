/*
 * Shows a bottom sheet of a character's chat skins: a horizontal row of recommended skins and a
 * paged horizontal row of the user's own skins, which starts with a create tile, the default skin
 * and the skin in use. Loading goes through PageLoader: onResume calls lazyDataHelper.tryLoad, the
 * page loader asks for pages through loadPage, and loadPage runs fetchData on the IO dispatcher
 * and passes the result back to the page loader. Only the first page, with a null or empty cursor,
 * also fetches recommended skins, sets the recommend and draft views, and restores the selected
 * skin. Events from three view models either move the selection or call lazyDataHelper.enable so
 * that a later tryLoad loads again. _defaultSkinModel must be set in onViewCreated before any page
 * is built.
 */
package com.velvoto.crucio.feature.ai.skin.page

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import unnamed.AiSkinBean
import com.velvoto.crucio.R
import com.velvoto.crucio.api.AiSkinApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.databinding.DialogAiSkinConfigBinding
import com.velvoto.crucio.base.viewmodel.global.AiSkinOwnedSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.AiSkinUpdateSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.AiSkinUsedActionViewModel
import unnamed.CharacterSkin
import com.velvoto.crucio.feature.ai.detail.AiMessageViewModel
import com.velvoto.crucio.feature.ai.skin.detail.AiSkinDetailFragment
import com.velvoto.crucio.feature.ai.skin.draft.AiSkinDraftPageFragment
import com.velvoto.crucio.feature.ai.skin.editor.AiSkinSketchEditorFragment
import com.velvoto.crucio.feature.ai.skin.page.adapter.AiSkinConfigRecommendAdapter
import com.velvoto.crucio.feature.ai.skin.page.adapter.AiSkinConfigSelfAdapter
import com.velvoto.crucio.feature.ai.skin.page.adapter.AiSkinSelectableCreateAdapter
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.ui.recyclerview.adapter.VerticalLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import unnamed.DialogShowHelper
import unnamed.createViewBinding as viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import li.etc.paging.common.LazyDataHelper
import li.etc.paging.common.PageData
import unnamed.CoWriterPageLoader
import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.ChatSkinConfig
import pageloader.PageLoader
import com.velvoto.crucio.ui.ai.skin.page.AiSkinSettingDialog
import com.velvoto.crucio.ui.ai.skin.page.AiSkinTabFragment

/**
 * AI 皮肤配置 BottomSheet
 */
class AiSkinConfigDialogFragment : BaseBottomSheetDialogFragment(R.layout.dialog_ai_skin_config), CoWriterPageLoader {
    private val binding: DialogAiSkinConfigBinding by viewBinding(DialogAiSkinConfigBinding::bind)
    /**
     * Activity-scoped, so it is shared with other fragments of the same activity; its repository
     * supplies the character, bundleUuid and the skin in use.
     */
    private val aiMessageViewModel: AiMessageViewModel by activityViewModels { AiMessageViewModel.factory }
    /**
     * Fragment-scoped event sources, collected in observeEvents.
     */
    private val skinUsedActionViewModel by viewModels<AiSkinUsedActionViewModel>()
    private val skinOwnedSyncViewModel by viewModels<AiSkinOwnedSyncViewModel>()
    private val skinUpdateSyncViewModel by viewModels<AiSkinUpdateSyncViewModel>()
    /**
     * Feeds the own-skins row through its concat adapter, and feeds emptyView through
     * bindDataSource.
     */
    private val pageLoader = PageLoader<ChatSkinConfig>()
    private val lazyDataHelper = LazyDataHelper({
        // The page loader's first load, which asks this screen for the first page (loadPage(null)).
        pageLoader.onDataLoaded(this, null, null, false)
    })

    private val recommendAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AiSkinConfigRecommendAdapter().apply {
            this.setOnSkinClick { skin ->
                openSkinDetail(skin)
            }
        }
    }

    /**
     * Written by fetchData on first-page loads only and read in loadPage's collect after the emit,
     * so later pages keep the last recommended list.
     */
    private var recommendSkins: List<AiSkinBean> = emptyList()

    /**
     * The create tile is inserted at index 0 of the own-skins concat adapter, and its visibility
     * is set on each first-page load.
     */
    private val selectableCreateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AiSkinSelectableCreateAdapter().apply {
            onCreateClick = {
                val context = requireContext()
                startActivity(AiSkinSketchEditorFragment.createIntent(context, aiMessageViewModel.repository.aiCharacter))
            }
        }
    }
    /**
     * Lists the default entry, the skin in use and the owned skins; taps go to SelfSkinListener.
     */
    private val selfAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AiSkinConfigSelfAdapter().apply {
            setListener(SelfSkinListener())
        }
    }
    private val loadingAdapter by lazy(LazyThreadSafetyMode.NONE) {
        VerticalLoadStateAdapter()
    }

    /**
     * Set in onViewCreated and read by fetchData for every first page; reading it before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var _defaultSkinModel: ChatSkinConfig.Default

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Calls enable before the view goes, so that the next onResume with a new view can run a
     * first-page load again.
     */
    override fun onDestroyView() {
        lazyDataHelper.enable()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        lazyDataHelper.tryLoad()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing still-image uuid becomes an empty string through orEmpty, while the animated
        // uuid is passed on as it is, possibly null.
        _defaultSkinModel = ChatSkinConfig.Default(
            aiMessageViewModel.repository.aiCharacter.portraitSketchImageUuid.orEmpty(),
            aiMessageViewModel.repository.aiCharacter.portraitSketchAnimatedImageUuid
        )
        setNavigationBarColor(-15394270)
        setupViews()
        observeEvents()
    }

    override fun getTheme(): Int {
        return 2131953058
    }

    /**
     * Runs in the view lifecycle scope, so it is cancelled with the view. onCompletion calls
     * finishReload after success, error or cancellation alike, and both the error path and the
     * success path call markLoaded before they report to pageLoader.
     */
    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            fetchData(cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    pageLoader.finishReload()
                }.catchApiError {
                    lazyDataHelper.markLoaded()
                    pageLoader.onLoadError(it)
                }.collect { (list, hasTemp) ->
                    lazyDataHelper.markLoaded()
                    // The cursor "" counts as a first page, the same as null.
                    if (cursor.isNullOrEmpty()) {
                        if (recommendSkins.isNotEmpty()) {
                            binding.recommendView.visibility = View.VISIBLE
                            binding.recommendRecyclerView.visibility = View.VISIBLE
                            recommendAdapter.setSkins(recommendSkins)
                        } else {
                            binding.recommendView.visibility = View.GONE
                            binding.recommendRecyclerView.visibility = View.GONE
                        }
                        binding.draftView.visibility = if (hasTemp) View.VISIBLE else View.GONE
                        // The create tile shows when the viewer is the character's author, or when
                        // the character allows others to create skins.
                        selectableCreateAdapter.visible = (isOwnerSkinVisible() || aiMessageViewModel.repository.aiCharacter.allowOthersToCreateSkins)

                        // With no skin in use, the key "internal_default" is selected, the same
                        // key observeEvents uses for a non-Skin action.
                        val lastSelect = aiMessageViewModel.repository.usedSkin
                        if (lastSelect != null) {
                            selfAdapter.setSelectedSkin(lastSelect.uuid)
                        } else {
                            selfAdapter.setSelectedSkin("internal_default")
                        }
                    }
                    pageLoader.handleLoadSuccess(list)
                }
        }
    }

    /**
     * Emits exactly one pair: the page and the server's hasDraft flag. If the first-page recommend
     * request fails, the flow stops before the own-skins request, and catchApiError in loadPage
     * receives the error.
     */
    private suspend fun fetchData(cursor: String?): Flow<Pair<PageData<List<ChatSkinConfig>>, Boolean>> = flow {
        // 首页额外加载推荐皮肤
        if (cursor.isNullOrEmpty()) {
            val recommendPage = AiSkinApi.getRecommendSkins(10, aiMessageViewModel.repository.bundleUuid, null).single()
            recommendSkins = recommendPage.value
            // Stops here if the load was cancelled between the two requests, so that the second
            // request is not sent.
            currentCoroutineContext().ensureActive()
        }
        // The user's own (scope "owned") skins of this character: the sheet's self row.
        val response = AiSkinApi.getSelfSkins(aiMessageViewModel.repository.bundleUuid, cursor).single()
        // page.list holds uuids that are resolved through this map; a uuid with no matching skin
        // is dropped, and if a uuid appears twice in skins, the later entry wins.
        val skinMap = response.skins.associateBy { it.uuid }
        val currentSkin = aiMessageViewModel.repository.usedSkin
        // 当前使用的皮肤不在列表中重复出现
        val skins = response.page.list.mapNotNull { uuid ->
            val skin = skinMap[uuid]
            // Example: the skin in use is "a" and the page lists [a, b, c]. The filter gives [b,
            // c], and the first page then becomes [Default, Skin(a), Skin(b), Skin(c)]. On later
            // pages "a" is removed and not added back.
            if (skin == null || currentSkin != null && skin.uuid == currentSkin.uuid) {
                null
            } else {
                ChatSkinConfig.Skin(skin)
            }
        }
        // 首页在列表前插入默认皮肤和当前皮肤
        val list: List<ChatSkinConfig> = if (!cursor.isNullOrEmpty()) {
            skins
        } else {
            buildList {
                add(_defaultSkinModel)
                if (currentSkin != null) {
                    add(ChatSkinConfig.Skin(currentSkin))
                }
                addAll(skins)
            }
        }
        // The cursor and hasMore come straight from the server page, so the first page's inserted
        // entries do not change the paging.
        emit(Pair(PageData(list, response.page.cursor, response.page.hasMore), response.hasDraft))
    }

    private fun setupViews() {
        // The settings entry is shown only to the character's author.
        binding.settingView.visibility = if (isOwnerSkinVisible()) View.VISIBLE else View.GONE
        binding.settingView.setOnClickListener { openSettingDialog() }
        binding.recommendView.setOnClickListener {
            val context = requireContext()
            AiSkinTabFragment.start(context, aiMessageViewModel.repository.bundleUuid)
        }
        binding.selfView.setOnClickListener {
            openSkinTab(1)
        }

        // Reconnect on the empty view asks for a forced reload, and bindDataSource ties the empty
        // view's states to pageLoader.
        binding.emptyView.Config().setReconnectClickListener {
            pageLoader.requestReload(true)
        }.bindDataSource(pageLoader)

        (binding.recommendRecyclerView).let {
            (it.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            it.layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.HORIZONTAL, false)
            it.adapter = recommendAdapter
        }

        (binding.selfRecyclerView).let {
            (it.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            it.layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.HORIZONTAL,false)
            // Wraps selfAdapter and the loading footer, then puts the create tile first so it
            // comes before the default entry.
            it.adapter = pageLoader.createConcatAdapter(selfAdapter, loadingAdapter).apply {
                this.addAdapter(0, selectableCreateAdapter)
            }
        }

        binding.draftView.setOnClickListener {
            openDraftPage()
        }
    }

    private fun observeEvents() {
        // Collected from CREATED, so it is handled even while the sheet is not resumed. Actions
        // for other characters, or actions that arrive before the repository is ready, are
        // ignored.
        skinUsedActionViewModel.actionFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) {
            if (aiMessageViewModel.repository.isReady() && it.characterUuid == aiMessageViewModel.repository.bundleUuid) {
                aiMessageViewModel.saveUsedSkinInfo(it)
                selfAdapter.changeSelectedSkin((it as? CharacterSkin.Skin)?.skin?.uuid ?: "internal_default")
            }
        }

        // Any owned-skin change for this character calls enable, so that the next tryLoad in
        // onResume fetches the list again.
        skinOwnedSyncViewModel.flowWithLifecycleChange(viewLifecycleOwner) { changes -> changes.values.forEach {
            if (aiMessageViewModel.repository.isReady() && it.characterUuid == aiMessageViewModel.repository.bundleUuid) {
                lazyDataHelper.enable()
            }
        } }

        // Skin updates for this character call enable in the same way, so that the list is fetched
        // again.
        skinUpdateSyncViewModel.flowWithLifecycleChange(viewLifecycleOwner) { changes -> changes.values.forEach {
            if (aiMessageViewModel.repository.isReady() && it.characterUuid == aiMessageViewModel.repository.bundleUuid) {
                lazyDataHelper.enable()
            }
        } }
    }

    private fun isOwnerSkinVisible(): Boolean {
        // A null or empty user uuid gives false, so a signed-out viewer never gets the settings
        // entry, and gets the create tile only if the character allows others to create skins.
        val acountUuid = AuthStore.instance.currentUserUuid
        return if (!acountUuid.isNullOrEmpty()) {
            acountUuid == aiMessageViewModel.repository.aiCharacter.authorUuid
        } else {
            false
        }
    }

    private fun openSkinDetail(skin: AiSkinBean) {
        val context = requireContext()
        AiSkinDetailFragment.start(context, skin.uuid)
    }

    private fun openSettingDialog() {
        val fragment = AiSkinSettingDialog.newInstance(aiMessageViewModel.repository.bundleUuid)
        // Shown through the parent fragment manager, with the dialog class passed to
        // DialogShowHelper alongside the fragment.
        DialogShowHelper.show(fragment, AiSkinSettingDialog::class.java, parentFragmentManager, false)
    }

    /**
     * The tab index is passed through to AiSkinTabFragment; the self view opens tab 1.
     */
    private fun openSkinTab(tab: Int) {
        val context = requireContext()
        AiSkinTabFragment.start(context, aiMessageViewModel.repository.bundleUuid, tab)
    }

    private fun openDraftPage() {
        val context = requireContext()
        AiSkinDraftPageFragment.launch(context, aiMessageViewModel.repository.bundleUuid)
    }

    companion object Factory {
        fun newInstance(): AiSkinConfigDialogFragment {
            return AiSkinConfigDialogFragment()
        }
    }

    inner class SelfSkinListener : AiSkinConfigSelfAdapter.Listener {
        override fun onSkinSelected(model: ChatSkinConfig) {
            // Choosing the default entry passes null to useSkin; any other entry passes its key.
            if (model is ChatSkinConfig.Default) {
                aiMessageViewModel.useSkin(null)
            } else {
                aiMessageViewModel.useSkin(model.getKey())
            }
        }

        override fun onSkinDetailClicked(skin: AiSkinBean) {
            val context = requireContext()
            AiSkinDetailFragment.start(context, skin.uuid)
        }
    }
}
