/*
 * Shows a bottom-sheet dialog with two horizontal lists: recommended skins, and a paged list of
 * the user's own skins with a create entry before the items and a load-state footer after them.
 * onDialogCreated makes the window edge-to-edge. onViewCreated wires the lists and click handlers,
 * then collects view-model flows tied to viewLifecycleOwner. The paged list's load state drives
 * the shared empty view between loading, error and empty. Two sync view models trigger reloads
 * when a changed entry has a characterUuid equal to chatViewModel.repository.bundleUuid.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single.skin_config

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
import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.base.viewmodel.global.AiSkinOwnedSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.AiSkinUpdateSyncViewModel
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel
import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.adapter.AiChatSkinConfigRecommendAdapter
import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.adapter.AiChatSkinConfigSelfAdapter
import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.adapter.AiSkinSelectableCreateAdapter
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.databinding.DialogAiChatSkinConfigBinding
import com.velvoto.crucio.ui.recyclerview.adapter.PagingFooterVerticalLoadStateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.R as ThemeR
import app.lifecycle.collectWithLifecycle as flowWithLifecycle
import app.lifecycle.collectLatestWithLifecycle as launchCollectLatestIn
import unnamed.AiChatSkinConfigActionListener
import unnamed.AiChatSkinConfigClickListener
import unnamed.AiChatSkinConfigItemListener
import unnamed.SkinConfigVisibilityCollector
import unnamed.SkinSelectableFlowCollector
import unnamed.ToastUtils
import unnamed.VisibilityCollector
import unnamed.createViewBinding

class AiChatSkinConfigFragment2 : BaseBottomSheetDialogFragment(R.layout.dialog_ai_chat_skin_config) {
    val binding by createViewBinding(DialogAiChatSkinConfigBinding::bind)

    /**
     * Scoped to the host activity, so repository.bundleUuid is the one the sync handlers below
     * compare against.
     */
    val chatViewModel by activityViewModels<AiChatSingleDetailViewModel>()

    private val skinConfigViewModel by viewModels<AiChatSkinConfigViewModel>(
        factoryProducer = AiChatSkinConfigActionListener(this, 0),
    )
    /**
     * Both sync view models are created with viewModels, so their instances belong to this
     * fragment and not to the activity.
     */
    private val skinUpdateSyncViewModel by viewModels<AiSkinUpdateSyncViewModel>()
    private val skinOwnedSyncViewModel by viewModels<AiSkinOwnedSyncViewModel>()

    /**
     * A paging adapter: its submitData, loadStateFlow and refresh calls below drive the own-skin
     * list.
     */
    val selfAdapter = AiChatSkinConfigSelfAdapter(
        AiChatSkinConfigItemListener(this, 0),
        AiChatSkinConfigItemListener(this, 1),
    )
    /**
     * JvmField exposes this as a plain field instead of a getter.
     */
    @JvmField val selectableCreateAdapter = AiSkinSelectableCreateAdapter(AiChatSkinConfigActionListener(this, 1))
    private val recommendAdapter = AiChatSkinConfigRecommendAdapter(AiChatSkinConfigItemListener(this, 2))

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        dialog.window?.let {
            WindowCompat.enableEdgeToEdge(it)
            val insetsController = WindowCompat.getInsetsController(it, it.decorView)
            // false asks for light status and navigation bar icons, which stay visible on a dark
            // sheet background.
            insetsController.isAppearanceLightStatusBars = false
            insetsController.isAppearanceLightNavigationBars = false
        }
    }

    override fun getTheme(): Int {
        return ThemeR.style.theme_bottom_sheet_dialog_night
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The hex literal is a Long because it exceeds Int.MAX_VALUE; toInt keeps the same 32
        // bits, giving an ARGB int whose alpha byte is FF.
        setSheetColor(0xFF151A22.toInt())

        binding.settingView.setOnClickListener(AiChatSkinConfigClickListener(this, 1))
        binding.recommendView.setOnClickListener(AiChatSkinConfigClickListener(this, 2))
        binding.selfView.setOnClickListener(AiChatSkinConfigClickListener(this, 3))

        // The reconnect listener is attached before build(null) is called on the new Config.
        binding.emptyView.Config().run {
            binding.emptyView.setReconnectClickListener(AiChatSkinConfigActionListener(this@AiChatSkinConfigFragment2, 2))
            build(null)
        }

        binding.recommendRecyclerView.run {
            val animator = itemAnimator as? SimpleItemAnimator
            // With change animations off, an item updated in place is redrawn directly instead of
            // cross-fading.
            animator?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = recommendAdapter
        }

        binding.selfRecyclerView.run {
            val animator = itemAnimator as? SimpleItemAnimator
            animator?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext(), RecyclerView.HORIZONTAL, false)
            val footerAdapter = PagingFooterVerticalLoadStateAdapter(AiChatSkinConfigActionListener(this@AiChatSkinConfigFragment2, 3))
            // withLoadStateFooter returns a concat adapter, and inserting at index 0 gives the
            // order create entry, own skins, footer. selfAdapter.itemCount below counts only the
            // paged skins, so the create entry never makes the list look non-empty.
            adapter = selfAdapter.withLoadStateFooter(footerAdapter).apply {
                addAdapter(0, selectableCreateAdapter)
            }
        }

        binding.draftView.setOnClickListener(AiChatSkinConfigClickListener(this, 0))

        // 观察详情数据
        skinConfigViewModel.authorStateFlow.flowWithLifecycle(viewLifecycleOwner, VisibilityCollector(this))

        // collectLatest drops work on an older list once a newer one arrives.
        skinConfigViewModel.skins.launchCollectLatestIn(viewLifecycleOwner) {
            recommendAdapter.submitList(it)

            // An empty list hides both the section header and its list, so no empty row shows.
            val isEmpty = it.isEmpty()
            if (!isEmpty) {
                binding.recommendView.isVisible = true
                binding.recommendRecyclerView.isVisible = true
            } else {
                binding.recommendView.isVisible = false
                binding.recommendRecyclerView.isVisible = false
            }
        }

        // 刷新loading状态
        skinConfigViewModel.refreshing.flowWithLifecycle(viewLifecycleOwner, SkinConfigVisibilityCollector(this))

        // 观察可选皮肤切换状态
        skinConfigViewModel.createSkinVisibleFlow.flowWithLifecycle(viewLifecycleOwner, SkinSelectableFlowCollector(this))

        // 监听分页数据变化
        skinConfigViewModel.pagingFlow.launchCollectLatestIn(viewLifecycleOwner) {
            selfAdapter.submitData(it)
        }

        // 监听分页加载状态
        selfAdapter.loadStateFlow.launchCollectLatestIn(viewLifecycleOwner) { states ->
            when (val refresh = states.refresh) {
                is LoadState.Loading -> {
                    // Loading is shown only when nothing is listed, so a refresh over existing
                    // items leaves them on screen.
                    if (selfAdapter.itemCount == 0) {
                        binding.emptyView.showLoading()
                    }
                }
                is LoadState.Error -> {
                    val isEmpty = selfAdapter.itemCount == 0
                    // With items present, the message is empty and isEmpty is false; a user-facing
                    // message is looked up only when the list is empty.
                    val message = if (selfAdapter.itemCount == 0) ApiErrorHandler.getErrorMessageFrom(refresh.error) else ""
                    binding.emptyView.showError(message, isEmpty)
                }
                is LoadState.NotLoading -> {
                    // After a finished load, the empty state shows only for zero paged items.
                    binding.emptyView.showEmpty(selfAdapter.itemCount == 0)
                }
            }
        }

        // 监听分页加载错误事件
        skinConfigViewModel.pager.events.launchCollectLatestIn(viewLifecycleOwner) {
            // Each event is a pair: its first holds the load error, and the toast appears only
            // when its second value is above 0. For 0 the handler still runs but shows nothing.
            ApiErrorHandler.instance.handleError(it.first.error) { message ->
                if (it.second > 0) {
                    ToastUtils.showToast(message as String)
                }
            }
        }

        // 皮肤更新同步
        skinUpdateSyncViewModel.flowWithLifecycleChange(viewLifecycleOwner) { map ->
            if (map.isEmpty()) {
                return@flowWithLifecycleChange
            }
            for (entry in map) {
                // The loop breaks at the first match, so a map with several changes for this
                // character still triggers a single reload.
                if (entry.value.characterUuid == chatViewModel.repository.bundleUuid) {
                    selfAdapter.refresh()
                    // Skin updates reload both lists, while the owned-skin handler below reloads
                    // only the own-skin list.
                    skinConfigViewModel.fetchRecommendSkins()
                    break
                }
            }
        }

        // 已拥有皮肤同步
        skinOwnedSyncViewModel.flowWithLifecycleChange(viewLifecycleOwner) { map ->
            if (map.isEmpty()) {
                return@flowWithLifecycleChange
            }
            for (entry in map) {
                if (entry.value.characterUuid == chatViewModel.repository.bundleUuid) {
                    selfAdapter.refresh()
                    break
                }
            }
        }
    }

    companion object
}
