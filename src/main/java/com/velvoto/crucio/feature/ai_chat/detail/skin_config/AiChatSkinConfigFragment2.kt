/*
 * Shows a dark bottom sheet where the user picks a skin for the AI character of the current chat,
 * and opens the other skin screens from it. The character and the chosen skin live in the
 * activity-scoped AiChatDetailViewModel. A local AiChatSkinConfigViewModel built from it supplies
 * the visibility flags, the recommended list and the paged list of the user's own skins. The
 * own-skins row chains a create entry, the paging adapter and a load-state footer, and its refresh
 * state drives the empty view. Two global view models report skin edits and ownership changes, and
 * only changes for this character's uuid trigger a reload.
 */
package com.velvoto.crucio.feature.ai_chat.detail.skin_config

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.ErrorMessageHelper
import com.velvoto.crucio.base.viewmodel.GlobalAiCharacterSkinOwnedViewModel
import com.velvoto.crucio.base.viewmodel.GlobalAiCharacterSkinUpdateViewModel
import com.velvoto.crucio.databinding.DialogAiChatSkinConfigBinding
import com.velvoto.crucio.feature.ai.skin.detail.AiSkinDetailFragment
import com.velvoto.crucio.feature.ai.skin.draft.AiSkinDraftPageFragment
import com.velvoto.crucio.feature.ai.skin.editor.AiSkinSketchEditorFragment
import com.velvoto.crucio.ui.ai.skin.page.AiSkinSettingDialog
import com.velvoto.crucio.ui.ai.skin.page.AiSkinTabFragment
import com.velvoto.crucio.feature.ai_chat.detail.AiChatDetailViewModel
import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.adapter.AiChatSkinConfigRecommendAdapter
import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.adapter.AiChatSkinConfigSelfAdapter
import com.velvoto.crucio.feature.ai_chat.detail.skin_config.adapter.AiSkinSelectableCreateAdapter
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterVerticalLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.R as ThemeR
import app.lifecycle.collectLatestWithLifecycle
import li.etc.lifecycle.collectWithLifecycle
import unnamed.AvatarInfo
import unnamed.DialogUtil
import unnamed.ToastHelper
import app.util2.viewBinding
import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.AiChatSkinConfigViewModel

/**
 * Takes no arguments, so all character data comes from the host activity's AiChatDetailViewModel.
 */
class AiChatSkinConfigFragment2 : BaseBottomSheetDialogFragment(R.layout.dialog_ai_chat_skin_config) {
    private val binding by viewBinding {
        DialogAiChatSkinConfigBinding.bind(it)
    }

    /**
     * activityViewModels shares one instance with the host activity, so a skin selected here is
     * seen by the chat detail screen without passing results back.
     */
    private val detailViewModel by activityViewModels<AiChatDetailViewModel>()
    /**
     * The factory hands detailViewModel to the config view model, so the activity-scoped one is
     * resolved first; both are lazy and first touched in observeViewModels.
     */
    private val skinConfigViewModel by viewModels<AiChatSkinConfigViewModel>(
        factoryProducer = { AiChatSkinConfigViewModel.provideFactory(detailViewModel) }
    )
    private val skinUpdateViewModel by viewModels<GlobalAiCharacterSkinUpdateViewModel>()
    private val skinOwnedViewModel by viewModels<GlobalAiCharacterSkinOwnedViewModel>()

    /**
     * The first callback turns SkinSelection.None into selectSkin(null) and any other selection
     * into its own skin. The second callback opens the tapped skin's detail.
     */
    private val selfAdapter = AiChatSkinConfigSelfAdapter(
        { selection ->
            if (selection is SkinSelection.None) {
                detailViewModel.selectSkin(null)
            } else {
                detailViewModel.selectSkin(selection.skin)
            }
        },
        { openSelfSkinDetail(it) },
    )
    private val createAdapter = AiSkinSelectableCreateAdapter(
        { openSkinSketchEditor() },
    )
    private val recommendAdapter = AiChatSkinConfigRecommendAdapter(
        { openRecommendSkinDetail(it) },
    )

    override fun getTheme(): Int = ThemeR.style.theme_bottom_sheet_dialog_night

    /**
     * Edge-to-edge lets the sheet draw behind the system bars. Turning off the light-appearance
     * flags gives the bar icons a dark-background style to match the night theme.
     */
    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        dialog.window?.apply {
            WindowCompat.enableEdgeToEdge(this)
            WindowCompat.getInsetsController(this, decorView).run {
                isAppearanceLightStatusBars = false
                isAppearanceLightNavigationBars = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 0xFF151A22 exceeds Int.MAX_VALUE, so Kotlin types it as Long; toInt keeps the same 32
        // bits as a packed color int.
        setSheetBackgroundColor(0xFF151A22.toInt())

        // Views and adapters are set up before observing, so the first emitted lists and pages
        // already have adapters attached.
        initViews()
        observeViewModels()
    }

    private fun initViews() {
        binding.settingView.setOnClickListener { showSkinSettingDialog(it) }

        binding.recommendMoreView.setOnClickListener { openSkinTabForOwned(it) }
        binding.selfMoreView.setOnClickListener { openSkinTabForCreate(it) }

        // Retry from the empty view refreshes the paged list from its first page, not just the
        // failed load.
        binding.emptyView.Builder().onRetry {
            selfAdapter.refresh()
        }.build()

        binding.recommendRecyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = recommendAdapter
        }

        binding.selfRecyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.HORIZONTAL, false)

            val footerAdapter = PagingFooterVerticalLoadStateAdapter {
                selfAdapter.retry()
            }
            // withLoadStateFooter returns a ConcatAdapter of the paged skins followed by the
            // footer. Inserting createAdapter at index 0 puts the create entry before the first
            // skin.
            val concatAdapter = selfAdapter.withLoadStateFooter(footerAdapter)
            concatAdapter.addAdapter(0, createAdapter)
            adapter = concatAdapter
        }

        binding.draftView.setOnClickListener { openSkinDraftPage(it) }
    }

    private fun observeViewModels() {
        skinConfigViewModel.settingVisible.collectWithLifecycle(viewLifecycleOwner) {
            binding.settingView.isVisible = it
        }
        skinConfigViewModel.recommendSkins.collectLatestWithLifecycle(viewLifecycleOwner) {
            recommendAdapter.submitList(it)
            // With an empty list, both the row and its "more" button are hidden, so the section
            // takes no space.
            val isEmpty = it.isEmpty()
            if (!isEmpty) {
                binding.recommendMoreView.isVisible = true
                binding.recommendRecyclerView.isVisible = true
            } else {
                binding.recommendMoreView.isVisible = false
                binding.recommendRecyclerView.isVisible = false
            }
        }
        skinConfigViewModel.draftVisible.collectWithLifecycle(viewLifecycleOwner) {
            binding.draftView.isVisible = it
        }
        skinConfigViewModel.createEnabled.collectWithLifecycle(viewLifecycleOwner) {
            createAdapter.setCreateEnabled(it)
        }

        skinConfigViewModel.skinPageFlow.collectLatestWithLifecycle(viewLifecycleOwner) {
            selfAdapter.submitPage(it)
        }
        // Only the refresh state is read here; append failures show in the footer. Loading shows
        // the spinner only when the list is empty, so a refresh over existing items keeps them on
        // screen. An Error with items passes an empty message and does not show the full-screen
        // error.
        selfAdapter.loadStateFlow.collectLatestWithLifecycle(viewLifecycleOwner) { states ->
            when (val loadState = states.refresh) {
                is LoadState.Loading -> {
                    if (selfAdapter.itemCount == 0) {
                        binding.emptyView.showLoading()
                    }
                }

                is LoadState.NotLoading -> {
                    binding.emptyView.showEmpty(selfAdapter.itemCount == 0)
                }

                is LoadState.Error -> {
                    binding.emptyView.showError(
                        selfAdapter.itemCount == 0,
                        if (selfAdapter.itemCount == 0) ErrorMessageHelper.getMessage(loadState.error) else ""
                    )
                }
            }
        }
        // This toast covers the case the empty view leaves out. Errors are toasted only when count
        // > 0, because with no items the empty view already shows the message.
        skinConfigViewModel.skinPager.loadErrorFlow.collectLatestWithLifecycle(viewLifecycleOwner) {
            val (loadState, count) = it
            ErrorMessageHelper.handleError(loadState.error) { msg ->
                if (count > 0) {
                    ToastHelper.show(msg)
                }
            }
        }

        // Reload when a skin of the current character was updated
        skinUpdateViewModel.observeDataChanged(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                // The changed map may hold skins of other characters. The list reloads only if
                // some entry's characterUuid matches this chat's character.
                if (it.values.any { c -> c.characterUuid == detailViewModel.characterUuid }) {
                    selfAdapter.refresh()
                    // An edited skin also reloads the config view model's own state, while an
                    // ownership change below refreshes only the paged list.
                    skinConfigViewModel.reload()
                }
            }
        }
        // Reload when the owned skins of the current character changed
        skinOwnedViewModel.observeDataChanged(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                if (it.values.any { c -> c.characterUuid == detailViewModel.characterUuid }) {
                    selfAdapter.refresh()
                }
            }
        }
    }

    private fun openSkinSketchEditor() {
        // If the detail state or its character is not loaded yet, the tap does nothing and no
        // editor opens.
        val characterModel = detailViewModel.detailState.value?.character?.info
        if (characterModel != null) {
            startActivity(AiSkinSketchEditorFragment.newIntent(requireContext(), characterModel))
        }
    }

    private fun showSkinSettingDialog(anchorView: View) {
        // Uses parentFragmentManager, so the setting dialog is shown by this sheet's parent rather
        // than stacked inside the sheet.
        DialogUtil.show(AiSkinSettingDialog.newInstance(detailViewModel.characterUuid), AiSkinSettingDialog::class.java, parentFragmentManager, false)
    }

    private fun openSkinTabForCreate(anchorView: View) {
        // Passes 1 as the third argument. The owned-skins entry below omits it and relies on
        // start's default.
        AiSkinTabFragment.start(requireContext(), detailViewModel.characterUuid, 1)
    }

    private fun openSkinDraftPage(anchorView: View) {
        AiSkinDraftPageFragment.start(requireContext(), detailViewModel.characterUuid)
    }

    private fun openSkinTabForOwned(anchorView: View) {
        AiSkinTabFragment.start(requireContext(), detailViewModel.characterUuid)
    }

    private fun openRecommendSkinDetail(avatarInfo: AvatarInfo) {
        AiSkinDetailFragment.start(requireContext(), avatarInfo.uuid)
    }

    private fun openSelfSkinDetail(avatarInfo: AvatarInfo) {
        AiSkinDetailFragment.start(requireContext(), avatarInfo.uuid)
    }

    companion object {
        /**
         * The factory passes no arguments.
         */
        fun newInstance(): AiChatSkinConfigFragment2 = AiChatSkinConfigFragment2()
    }
}
