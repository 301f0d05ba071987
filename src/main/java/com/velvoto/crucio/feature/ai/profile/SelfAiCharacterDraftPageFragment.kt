/*
 * Shows the user's own draft AI characters in a paged list with pull-to-refresh, and opens the
 * editor when an item is tapped. The paging state starts the page loader with this fragment as its
 * listener, and the loader hands page cursors to loadPage. loadPage fetches drafts on the IO
 * dispatcher and reports success or failure back to the loader and the paging state.
 * Pull-to-refresh and the empty view's retry both restart loading through pageLoader.refresh().
 */
package com.velvoto.crucio.feature.ai.profile

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.api.AiApi
import com.velvoto.crucio.base.network.exception.catchApiError
import unnamed.FragmentLauncher
import com.velvoto.crucio.databinding.FragmentAiCharacterDraftPageBinding
import com.velvoto.crucio.feature.ai.profile.adapter.AiCharacterItemAdapter
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseRefreshFragment
import com.velvoto.crucio.feature.base.dispatchWindowInsets
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorFragment
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import unnamed.DimensionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.paging.common.PagingState
import li.etc.paging.pageloader3.PageLoadListener
import li.etc.skycommons.view.ViewUtil2
import model.AiCharacterItem
import pagingkit.PageLoaderRegistry
import unnamed.DimenUtils as DarkModeChecker
import unnamed.ViewBindingDelegates as FragmentBindingHelper
import windowkit.setupEdgeToEdge
import windowkit.systemImeInsets

/**
 * Implementing PageLoadListener lets the fragment pass itself to startLoad and receive page
 * cursors in loadPage.
 */
class SelfAiCharacterDraftPageFragment : BaseRefreshFragment(R.layout.fragment_ai_character_draft_page), PageLoadListener {
    companion object {
        fun start(context: Context) {
            // The screen is opened by the fragment's class name inside the shared base activity,
            // using the default bundle.
            FragmentLauncher.startFragment(context, SelfAiCharacterDraftPageFragment::class.java.name, BaseActivity.createBundle(), null)
        }
    }

    val binding by FragmentBindingHelper.viewBinding(this, FragmentAiCharacterDraftPageBinding::bind)

    /**
     * This one loader is shared by the adapter wrapper, the empty view, refresh, retry and
     * loadPage, so they all see the same paging state.
     */
    private val pageLoader = PageLoaderRegistry<AiCharacterItem>()

    /**
     * Lazy without locking, because it is first read in initViews on the main thread.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        createAdapter()
    }

    // 初始化 Adapter
    private fun createAdapter(): AiCharacterItemAdapter {
        return AiCharacterItemAdapter(AiCharacterItemAdapter.Type.Draft).apply {
            // Opens the editor for the tapped draft, using that draft's uuid.
            setOnItemClickListener { aiCharacter ->
                val intent = AiCharacterEditorFragment.createIntent(requireContext(), aiCharacter.uuid)
                startActivity(intent)
            }
        }
    }

    /**
     * The lambda only runs when the paging state decides to load, and it registers this fragment
     * as the loader's listener.
     */
    override fun createPagingState() = PagingState({ this.pageLoader.startLoad(this) })

    override fun createRefreshHelper() = RefreshHelper(binding.refreshLayout).apply {
        this.setOnRefreshListener {
            pageLoader.refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindowInsets()
        initViews()
    }

    /**
     * The paging state resumes before the base class's onResume runs.
     */
    override fun onResume() {
        pagingState.resume()
        super.onResume()
    }

    private fun setupWindowInsets() {
        requireActivity().window.setupEdgeToEdge(lightStatusBar = !DarkModeChecker.isDarkMode(resources))

        // The top inset pads the root, clearing the status bar. The bottom system/IME inset pads
        // the list so its last item can scroll above the navigation bar or keyboard. The list's
        // top padding stays at 10dp.
        ViewUtil2.setInsetsCallback(binding.root) { _, windowInsets ->
            val systemImeInsets = systemImeInsets(windowInsets)

            // 应用 WindowInsets 到 root
            binding.root.updatePadding(top = systemImeInsets.top)
            binding.recyclerView.setPadding(
                binding.recyclerView.paddingLeft,
                DimensionUtils.dp(10),
                binding.recyclerView.paddingRight,
                systemImeInsets.bottom
            )

            // Passes the insets on so child views can apply their own.
            dispatchWindowInsets(windowInsets)
        }
    }

    private fun initViews() {
        // 设置返回按钮监听器
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // 初始化空态与重试
        binding.emptyView.Config().emptyLayout(2131559678).onRetry {
            pageLoader.refresh()
        }.attach(pageLoader)

        // 初始化 RecyclerView
        binding.recyclerView.apply {
            // Sets the 10dp top gap before the first insets arrive; the insets callback sets it
            // again later.
            setPadding(paddingLeft, DimensionUtils.dp(10), paddingRight, paddingBottom)
            (itemAnimator as? SimpleItemAnimator)?.let {
                // With change animations off, updated items rebind in place instead of
                // cross-fading.
                it.supportsChangeAnimations = false
            }

            layoutManager = LinearLayoutManagerFixed(requireContext())
            // The qualified this is needed because, inside apply, a bare adapter would refer to
            // the RecyclerView's own property.
            adapter = pageLoader.wrapAdapter(this@SelfAiCharacterDraftPageFragment.adapter)
        }
    }

    override fun loadPage(cursor: String?) {
        // The view lifecycle scope cancels an in-flight request when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            AiApi.selfAiCharacters(cursor, draft = true)
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    pageLoader.loadCompleted()
                    refreshHelper.finishRefresh()
                }
                .catchApiError {
                    pagingState.finishLoading()
                    pageLoader.loadFailed(it)
                }
                .collect {
                    pagingState.finishLoading()
                    // Only the first element of the result pair is handed to the loader.
                    pageLoader.loadSucceeded(it.first)
                }
        }
    }
}
