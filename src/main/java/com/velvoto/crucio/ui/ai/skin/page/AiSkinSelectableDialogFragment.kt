/*
 * Shows a character's skins in a horizontal bottom sheet where the user picks one and applies it.
 * The fragment acts as the PageLoadListener for a ListPageLoader: LazyLoadHelper starts the first
 * refresh on resume, and loadPage turns each AiSkinApi response into list items. The first page is
 * built as the default skin, then the applied skin, then the server's skins; the applied skin is
 * filtered out of every server page, so it is listed once. Skin-used events update the shared
 * repository and the adapter selection. Picking an item rebinds the state button to apply that
 * skin.
 */
package com.velvoto.crucio.ui.ai.skin.page

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogAiSkinSelectableBinding
import com.velvoto.crucio.base.viewmodel.global.AiSkinUsedActionViewModel
import unnamed.CharacterSkin
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.AiSkinApi
import com.velvoto.crucio.network.exception.rxCatchSinglePageErrorWithFallback
import com.velvoto.crucio.recycler.adapter.VerticalLoadStateAdapter
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.ai.detail.AiMessageViewModel
import com.velvoto.crucio.feature.ai.skin.draft.AiSkinDraftPageFragment
import com.velvoto.crucio.feature.ai.skin.editor.AiSkinSketchEditorFragment
import com.velvoto.crucio.ui.ai.skin.page.adapter.AiSkinSelectableAdapter
import com.velvoto.crucio.ui.ai.skin.page.adapter.AiSkinSelectableCreateAdapter
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.ui.others.LargePhotoActivity
import app.util2.DialogUtils
import unnamed.ViewBindingDelegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import li.etc.paging.common.LazyLoadHelper
import li.etc.paging.common.PaginationResponse
import li.etc.paging.pageloader3.PageLoadListener
import me.relex.largeimage.LargeImageInfo
import pageloaders.ListPageLoader
import skinbeans.SkinInfo
import skinmodels.SkinItem

class AiSkinSelectableDialogFragment : BaseBottomSheetDialogFragment(R.layout.dialog_ai_skin_selectable), PageLoadListener {
    companion object {
        fun createInstance(): AiSkinSelectableDialogFragment {
            return AiSkinSelectableDialogFragment()
        }
    }

    /**
     * The applied skin, where null means the default skin is in use. It is seeded in
     * onViewCreated, replaced by skin-used events, and read when pages are built and when the
     * state button is set up.
     */
    private var selectedSkin: SkinInfo? = null
    /**
     * Assigned in onViewCreated before any page loads, because loading starts from onResume, which
     * runs after the view exists.
     */
    private lateinit var _defaultSkinModel: SkinItem.DefaultSkinModel
    private val binding: DialogAiSkinSelectableBinding by ViewBindingDelegates.viewBinding(this, DialogAiSkinSelectableBinding::bind)
    private val viewModel: AiMessageViewModel by activityViewModels()
    private val skinUsedActionViewModel by viewModels<AiSkinUsedActionViewModel>()

    private val pageLoader = ListPageLoader<SkinItem>()
    /**
     * Refreshing with this fragment as the listener is what makes the page loader call loadPage.
     */
    private val loadHelper = LazyLoadHelper(loader = {
        pageLoader.refresh(this)
    })

    private val createAdapter: AiSkinSelectableCreateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AiSkinSelectableCreateAdapter().apply {
            // Opens the sketch editor for the current character and closes the sheet.
            createClickListener = {
                startActivity(AiSkinSketchEditorFragment.newIntent(requireContext(), viewModel.repository.character))
                dismissAllowingStateLoss()
            }
        }
    }

    private val skinAdapter: AiSkinSelectableAdapter by lazy(LazyThreadSafetyMode.NONE) {
        AiSkinSelectableAdapter().apply {
            imageClickListener = PhotoClickListener()
            selectedCallback = { updateSelectButton(it) }
        }
    }

    private val loadStateAdapter: VerticalLoadStateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        VerticalLoadStateAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        // Resetting lets the next onResume load again for a recreated view, since loadPage binds
        // results to the current view.
        loadHelper.reset()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        loadHelper.loadIfNeeded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selectedSkin = viewModel.repository.currentSkin
        // A missing default skin name becomes an empty string; the URL passes through unchanged.
        _defaultSkinModel = SkinItem.DefaultSkinModel(
            name = viewModel.repository.character.defaultSkinName ?: "",
            url = viewModel.repository.character.defaultSkinUrl
        )
        setBackgroundColor(0xFF151A22.toInt())
        setupViews()
        observeSkinEvents()
    }

    private fun observeSkinEvents() {
        // Events are handled while the view lifecycle is at least CREATED, not only while resumed.
        skinUsedActionViewModel.actionFlow.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.CREATED) { event ->
            if (viewModel.repository.isSkinSupported() && event.characterUuid == viewModel.repository.characterUuid) {
                viewModel.repository.updateSkin(event)
                // Any event that is not CharacterSkin.Skin clears the selection, meaning the
                // default skin is applied.
                selectedSkin = (event as? CharacterSkin.Skin)?.skin
                skinAdapter.setSkinUuid(selectedSkin?.uuid ?: "internal_default")
            }
        }
    }

    private fun setupViews() {
        // Only the character's author sees the settings entry.
        val visible = isCurrentUserAuthor()
        binding.settingView.isVisible = visible
        binding.settingView.setOnClickListener {
            DialogUtils.showDialog(
                AiSkinSettingDialog.newInstance(viewModel.repository.characterUuid),
                AiSkinSettingDialog::class.java,
                parentFragmentManager,
                false
            )
        }
        binding.actionButton.setOnClickListener {
            AiSkinTabFragment.start(requireContext(), viewModel.repository.characterUuid)
            dismissAllowingStateLoss()
        }
        // The empty view retries through the page loader and follows its load state once attached.
        binding.emptyView.Config().setRetryListener {
            pageLoader.retry()
        }.attach(pageLoader)

        // Final order is the create tile, then the skins, then the load-state footer.
        val adapter = pageLoader.buildConcatAdapter(skinAdapter, loadStateAdapter).apply {
            addAdapter(0, createAdapter)
        }

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.HORIZONTAL, false)
            this.adapter = adapter
        }
        binding.draftView.setOnClickListener {
            AiSkinDraftPageFragment.start(requireContext(), viewModel.repository.characterUuid)
        }
    }

    /**
     * A null or empty cursor means the first page; any other value continues from the previous
     * page's cursor.
     */
    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            fetchSkins(cursor)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // Runs after both success and failure, so the loading state always ends.
                    pageLoader.completeLoading()
                }
                .rxCatchSinglePageErrorWithFallback { error ->
                    loadHelper.markLoaded()
                    pageLoader.loadFailed(error)
                }.collect { (pageResult, showDraft) ->
                    loadHelper.markLoaded()
                    // Draft visibility, the create tile and the selection are set up only when the
                    // first page arrives.
                    if (cursor.isNullOrEmpty()) {
                        binding.draftView.isVisible = showDraft
                        // Users who are not the author can still create skins when the character
                        // allows it.
                        createAdapter.setCreatable(isCurrentUserAuthor() || viewModel.repository.character.skinCreatable)

                        // A local copy lets the compiler smart-cast the mutable field after the
                        // null check.
                        val selectedSkin = this@AiSkinSelectableDialogFragment.selectedSkin
                        if (selectedSkin != null) {
                            // The selection is restored as a new SkinModelItem wrapping the
                            // applied skin.
                            skinAdapter.restoreSelection(item = SkinItem.SkinModelItem(selectedSkin))
                        } else {
                            skinAdapter.restoreSelection(item = _defaultSkinModel)
                        }
                    }
                    pageLoader.loadSuccess(pageResult)
                }
        }
    }

    private fun isCurrentUserAuthor(): Boolean {
        val currentUuid = AuthStore.instance.currentUserUuid
        // A missing or empty user UUID never counts as the author.
        return !currentUuid.isNullOrEmpty() && currentUuid == viewModel.repository.character.authorUuid
    }

    private suspend fun fetchSkins(cursor: String?) = flow {
        // single() expects exactly one emission from the API flow and throws if there is none or
        // more than one.
        val skinListResponse = AiSkinApi.fetchSkinList(viewModel.repository.characterUuid, cursor).single()
        // If the same UUID appears twice, associateBy keeps the last entry.
        val skinInfoMap = skinListResponse.skins.associateBy { s -> s.uuid }
        val selectedSkin = this@AiSkinSelectableDialogFragment.selectedSkin
        // The applied skin is left out here; the first page puts it right after the default skin
        val items = skinListResponse.page.list.mapNotNull { skinUuid ->
            skinInfoMap[skinUuid]?.run {
                if (selectedSkin == null || uuid != selectedSkin.uuid) {
                    SkinItem.SkinModelItem(this)
                } else {
                    null
                }
            }
        }
        // Example: the page list is [a, b, c] and b is applied, so the first page becomes
        // [default, b, a, c]. A later page [d, b] becomes [d].
        val dataSet = if (cursor.isNullOrEmpty()) {
            buildList<SkinItem> {
                add(_defaultSkinModel)
                if (selectedSkin != null) {
                    add(SkinItem.SkinModelItem(selectedSkin))
                }
                addAll(items)
            }
        } else {
            items
        }
        val response = PaginationResponse(
            dataSet = dataSet,
            cursor = skinListResponse.page.cursor,
            hasMore = skinListResponse.page.hasMore
        )

        // showDraft travels with the page so that loadPage can show or hide the draft entry.
        emit(response to skinListResponse.showDraft)
    }

    /**
     * Called by the skin adapter whenever the user selects an item.
     */
    private fun updateSelectButton(model: SkinItem) {
        selectedSkin?.let { selected ->
            binding.stateButton.isEnabled = selected.uuid != model.uuid
        } ?: let {
            // No skin applied yet, so the default skin is the one in use
            binding.stateButton.isEnabled = model !is SkinItem.DefaultSkinModel
        }
        // The listener is replaced on each selection, so it always applies the most recently
        // selected item.
        binding.stateButton.setOnClickListener {
            if (model is SkinItem.DefaultSkinModel) {
                // Passing null applies the character's default skin.
                viewModel.applySkin(null)
            } else {
                viewModel.applySkin(model.uuid)
            }
        }
    }

    private inner class PhotoClickListener : AiSkinSelectableAdapter.OnImageClickListener {
        /**
         * Opens the tapped image full screen.
         */
        override fun onImageClick(info: LargeImageInfo) {
            LargePhotoActivity.startActivity(requireContext(), info, false)
        }
    }

    override fun getTheme() = R.style.Crucio_BottomSheetDialogFragment_Theme_Share
}
