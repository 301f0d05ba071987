/*
 * Shows a list of candidate works for collection making and keeps it current. loadPage collects
 * the repository's flow on the IO dispatcher and reports each result or API error to
 * pageStatusMapper, which drives the empty view and the adapter built from it. Every reload goes
 * through pageStatusMapper.onDataLoaded with this fragment as the loader. That call is made on the
 * first lazy fetch, on the empty view's reconnect click, after a publish action and after a
 * deletion sync. Both success and error clear dataHelper's pending flag before the result reaches
 * the mapper.
 */
package com.velvoto.crucio.feature.ugc_aiif.candidate

import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.base.viewmodel.global.UgcCollectionDeletedSyncViewModel
import com.velvoto.crucio.base.viewmodel.global.UgcCollectionPublishActionViewModel
import com.velvoto.crucio.databinding.FragmentAugcCollectionCandidateBinding
import com.velvoto.crucio.feature.base.BaseLazyFetchFragment
import com.velvoto.crucio.feature.ugc_aiif.candidate.adapter.AugcCollectionCandidateAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import unnamed.AugcCollectionCandidateRepository
import unnamed.CoWriterPageLoader
import unnamed.LazyLoadController
import unnamed.AugcCollectionCandidateModel
import com.velvoto.crucio.base.viewmodel.base.ActionObserverViewModel
import com.velvoto.crucio.recycler.paging.PageLoader3
import unnamed.setInsetsListener
import unnamed.transparentStyle
import app.util2.viewBinding

class AugcCollectionCandidateFragment : BaseLazyFetchFragment(R.layout.fragment_augc_collection_candidate), CoWriterPageLoader {
    val binding by viewBinding(FragmentAugcCollectionCandidateBinding::bind)
    private val publishViewModelLazy = viewModels<UgcCollectionPublishActionViewModel>()
    private val syncViewModelLazy = viewModels<UgcCollectionDeletedSyncViewModel>()
    private val pageStatusMapper = PageLoader3<AugcCollectionCandidateModel>()
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the repository and adapter must only be first
     * touched from the main thread, as onViewCreated and loadPage do.
     */
    private val deferredLazy = lazy(LazyThreadSafetyMode.NONE) { AugcCollectionCandidateRepository() }
    private val adapterLazy = lazy(LazyThreadSafetyMode.NONE) { AugcCollectionCandidateAdapter() }

    override fun createDataHelper(): LazyLoadController {
        // The first load registers this page as the loader's callback for reloads.
        return LazyLoadController({ pageStatusMapper.onDataLoaded(this, null, null, false) })
    }

    override fun loadPage(cursor: String?) {
        // Collecting in the view lifecycle scope cancels the request when the view is destroyed,
        // so no result reaches a mapper whose views are gone.
        viewLifecycleOwner.lifecycleScope.launch {
            deferredLazy.value.getPageData()
                .flowOn(Dispatchers.IO)
                .onCompletion { pageStatusMapper.finishReload() }
                .catchApiError { message ->
                    dataHelper.disablePendingData()
                    pageStatusMapper.onLoadError(message)
                }
                .collect {
                    dataHelper.disablePendingData()
                    pageStatusMapper.handleLoadSuccess(it)
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 状态栏
        requireActivity().enableEdgeToEdge(navigationBarStyle = SystemBarStyle.transparentStyle())
        // Edge-to-edge lets content draw under the status bar, so the toolbar is padded down by
        // exactly the status-bar inset each time insets change.
        binding.root.setInsetsListener { insets ->
            binding.toolbar.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
        }

        // 初始化：toolbar
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        // 初始化：页面状态
        val emptyViewBuilder = binding.emptyView.Builder()
        binding.emptyView.loadPage(
            R.drawable.ic_empty5_self_moment,
            "没有可制作的作品～\n\n互动番是对话故事的专属制作模式！\n仅支持对“已上架”的作品逐章制作哦～"
        )
        binding.emptyView.setReconnectClickListener { pageStatusMapper.onDataLoaded(this@AugcCollectionCandidateFragment, null, null, false) }
        emptyViewBuilder.bindPageLoader(pageStatusMapper)

        // 初始化：RecyclerView
        val adapter = pageStatusMapper.createConcatAdapter(adapterLazy.value, null)
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            layoutManager = LinearLayoutManagerFixed(requireContext())
            this.adapter = adapter
        }

        // 发布后刷新列表
        ActionObserverViewModel.observe(publishViewModelLazy.value, viewLifecycleOwner) {
            pageStatusMapper.onDataLoaded(this@AugcCollectionCandidateFragment, null, null, false)
        }

        // 作品删除同步后刷新列表
        syncViewModelLazy.value.flowWithLifecycleChange(viewLifecycleOwner) {
            pageStatusMapper.onDataLoaded(this@AugcCollectionCandidateFragment, null, null, false)
        }
    }
}
