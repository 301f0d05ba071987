/*
 * Shows a paged ranking list for one milerex, built from the fragment arguments by
 * MilerexRankPageRepository in onViewCreated. Each loadPage call collects one page from the
 * repository on the IO dispatcher and feeds it to the shared pageLoader. That pageLoader also
 * drives the empty view and wraps the list adapter, and its hasMorePages flag decides whether a
 * trailing footer is shown. The repository must be created before loadPage runs, because it is a
 * lateinit property. Light mode tints the background from the request's dominant color, and user
 * updates from the view model are forwarded to the list adapter.
 */
package com.velvoto.crucio.feature.milerex.rank

import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.UserUpdateSyncViewModel
import com.velvoto.crucio.databinding.FragmentMilerexRankPageBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.base.BaseRefreshFragment
import com.velvoto.crucio.feature.milerex.rank.adapter.MilerexRankPageAdapter
import com.velvoto.crucio.feature.milerex.rank.adapter.MilerexRankPageFooterAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import unnamed.BackgroundDrawableFactory
import unnamed.ColorLuminance
import unnamed.CoWriterPageLoader
import unnamed.DimenUtils
import unnamed.MilerexBean
import unnamed.MilerexRankPageFunction
import unnamed.MultiActionFunction
import unnamed.FragmentLauncher
import unnamed.InsetsApplier
import unnamed.JsonHolder
import unnamed.LazyLoadController
import unnamed.PageStatusCodeMapper
import unnamed.RankClickListener
import unnamed.setInsetsListener
import unnamed.autoLightStyle
import unnamed.createViewBinding

/**
 * 鱼塘-排行榜
 */
class MilerexRankPageFragment : BaseRefreshFragment(R.layout.fragment_milerex_rank_page), CoWriterPageLoader {
    val binding by createViewBinding(FragmentMilerexRankPageBinding::bind)
    private val viewModel by viewModels<UserUpdateSyncViewModel>()
    /**
     * One pageLoader is shared by the empty view, the concat adapter and loadPage, so load results
     * reach every consumer through this single object.
     */
    @JvmField val pageLoader = PageStatusCodeMapper()
    /**
     * NONE skips synchronization, so this must only be touched on the main thread; the click
     * listener is attached once, on first access.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        MilerexRankPageAdapter().apply { clickListener = MultiActionFunction(this@MilerexRankPageFragment, 27) }
    }
    /**
     * Its showFooter flag must always match the insert and remove notifications sent in loadPage,
     * or the concat adapter's item count goes out of sync.
     */
    private val footerAdapter by lazy(LazyThreadSafetyMode.NONE) { MilerexRankPageFooterAdapter() }
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var repository: MilerexRankPageRepository

    override fun createLazyDataHelper() = LazyLoadController({ MilerexRankPageFunction(this, 2).invoke() })

    /**
     * Reads binding, so it is only valid once the view exists.
     */
    override fun createRefreshHelper() = RefreshHelper(binding.refreshLayout).apply {
        onFinish = { MilerexRankPageFunction(this@MilerexRankPageFragment, 3).invoke() }
    }

    /**
     * A null cursor becomes "" through orEmpty. The coroutine uses the view lifecycle scope, so
     * collection is cancelled when the view is destroyed.
     */
    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // flowOn only moves upstream work to IO, while collect still runs on the main thread.
            // onCompletion runs on success, error or cancellation, so reload and refresh
            // indicators always stop.
            repository.getPageData(cursor.orEmpty())
                .flowOn(Dispatchers.IO)
                .onCompletion { pageLoader.finishReload(); refreshHelper.finishRefresh() }
                .catchApiErrorWith { message -> lazyDataHelper.cancelDeferred(); pageLoader.onLoadError(message) }
                .collect { data ->
                    lazyDataHelper.cancelDeferred()
                    // hasMorePages is read after this call, so it reflects the page just handled.
                    pageLoader.handleLoadSuccess(data)

                    // 检查是否显示 footer
                    val shouldShowFooter = !pageLoader.hasMorePages.get() && adapter.itemCount >= 100
                    // For example, 120 rows with no more pages shows the footer, while 60 rows or
                    // more pages pending hides it. A notification is sent only when the state
                    // changes.
                    if (shouldShowFooter != footerAdapter.showFooter) {
                        if (shouldShowFooter) footerAdapter.notifyItemInserted(0) else footerAdapter.notifyItemRemoved(0)
                        footerAdapter.showFooter = shouldShowFooter
                    }
                }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created first, because the background below reads repository.request.
        repository = MilerexRankPageRepository(requireArguments())

        requireActivity().apply {
            enableEdgeToEdge(
                navigationBarStyle = SystemBarStyle.autoLightStyle()
            )
        }
        // Edge-to-edge lets content draw under the system bars, so insets are applied to the root
        // layout here.
        binding.rootLayout.setInsetsListener(InsetsApplier(this, 13))

        binding.toolbar.setNavigationOnClickListener(RankClickListener(this, 0))
        binding.tipsView.setOnClickListener(RankClickListener(this, 1))

        binding.emptyView.Builder().apply {
            setEmpty(R.drawable.ic_empty5_default, R.string.empty_milerex_rank_text)
            binding.emptyView.setReconnectClickListener(MilerexRankPageFunction(this@MilerexRankPageFragment, 0))
            bindPageLoader(pageLoader)
        }

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            // The qualified name is needed because, inside apply, adapter refers to the
            // RecyclerView's own property. The footer adapter is added last, so the footer follows
            // all rows.
            adapter = pageLoader.createConcatAdapter(this@MilerexRankPageFragment.adapter, null)
                .apply { addAdapter(footerAdapter) }
        }

        // 默认背景色（非深色模式）
        if (!DimenUtils.isDarkMode(resources)) {
            // Only light mode tints the background from the milerex's dominant color. Dark mode
            // keeps the layout's own background.
            binding.rootLayout.background = BackgroundDrawableFactory.createBackground(
                binding.rootLayout.context,
                ColorLuminance.resolveColor(repository.request.dominantColor)
            )
        }

        // 订阅用户更新
        viewModel.collectChangeWithLifecycle(this) { users ->
            adapter.checkUserUpdate(users)
        }
    }

    companion object {
        /**
         * Launches this fragment with default activity arguments plus an extra bundle that carries
         * the milerex.
         */
        fun start(activity: FragmentActivity, milerex: MilerexBean) {
            FragmentLauncher.launch(
                activity,
                MilerexRankPageFragment::class.java.name,
                BaseActivity.createDefaultArgs(),
                Bundle().apply {
                    // The milerex travels as a JSON string under "bundle_json", encoded with the
                    // shared JsonHolder.json.
                    putString("bundle_json", JsonHolder.json.encodeToString(milerex))
                }
            )
        }
    }
}
