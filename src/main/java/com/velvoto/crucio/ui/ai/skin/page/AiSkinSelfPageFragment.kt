/*
 * Shows a pull-to-refresh, cursor-paged list of one AI character's skins, with a draft-entry row
 * above it. onViewCreated reads the character uuid from the arguments that newInstance sets, so
 * loadPage depends on it running first. Each page joins skins to their authors on the IO
 * dispatcher. The collector then shows or hides the draft row from hasDraft and hands the page to
 * pageLoader. Pull-to-refresh and the empty view's retry both go through pageLoader.requestReload.
 */
package com.velvoto.crucio.ui.ai.skin.page

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentRefreshRecyclerViewBinding
import com.velvoto.crucio.network.api.AiSkinApi
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.feature.ai.skin.detail.AiSkinDetailFragment
import com.velvoto.crucio.feature.ai.skin.draft.AiSkinDraftPageFragment
import com.velvoto.crucio.ui.ai.skin.page.adapter.AiSkinSelfAdapter
import com.velvoto.crucio.ui.ai.skin.page.adapter.AiSkinSelfDraftEnterAdapter
import com.velvoto.crucio.ui.base.BaseRefreshFragment
import com.velvoto.crucio.ui.refreshlayout.RefreshHelper
import unnamed.AiSkinComposite
import app.util2.getSystemBarInsets as systemBarInsets
import app.util2.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import li.etc.paging.common.LazyDataHelper
import li.etc.paging.common.PagingData
import li.etc.paging.pageloader3.PageLoadCallback
import unnamed.doOnApplyWindowInsets
import unnamed.PageStatusCodeMapper
import unnamed.dpToPx

class AiSkinSelfPageFragment : BaseRefreshFragment(R.layout.fragment_refresh_recycler_view), PageLoadCallback {
    val binding by viewBinding { FragmentRefreshRecyclerViewBinding.bind(it) }
    val pageLoader = PageStatusCodeMapper()
    /**
     * lateinit, so reading it before onViewCreated assigns it throws instead of sending a request
     * with no uuid.
     */
    lateinit var _aiCharacterUuid: String
    /**
     * Built on first access with no locking, which assumes every access comes from a single
     * thread.
     */
    private val draftEnterAdapter by lazy(LazyThreadSafetyMode.NONE) { createDraftEnterAdapter() }
    private val contentAdapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "bundle_uuid" argument becomes an empty string rather than an exception.
        _aiCharacterUuid = requireArguments().getString("bundle_uuid").orEmpty()
        applyWindowInsets()
        setupRecyclerView()
        setupEmpty()
    }

    override fun loadPage(cursor: String?) {
        // Launched in the view's lifecycle scope, so a request still in flight is cancelled when
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            AiSkinApi.getSelfSkins(_aiCharacterUuid, cursor)
                .map { response ->
                    val skinMap = response.skins.associateBy { it.uuid }
                    // associateBy keeps the last entry when uuids repeat, so a duplicate user uuid
                    // resolves to whichever user appears later.
                    val authorMap = response.users.associateBy { it.uuid }
                    // Entries whose skin or author is missing from the response are skipped
                    val dataList = response.page.list.mapNotNull { uuid ->
                        skinMap[uuid]?.let { skin ->
                            authorMap[skin.authorUuid]?.let { author ->
                                AiSkinComposite(skin, author)
                            }
                        }
                    }
                    // Pairs the paging data with the raw response so the collector can still read
                    // fields outside the page, such as hasDraft.
                    PagingData(
                        data = dataList,
                        cursor = response.page.cursor,
                        hasMore = response.page.hasMore,
                    ) to response
                }
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // onCompletion sits upstream of the error handler, so the reload and refresh
                    // indicators are cleared whether the request succeeds, fails or is cancelled.
                    pageLoader.finishReload()
                    refreshHelper.finishRefresh()
                }
                .catchApiError {
                    // The error path marks the lazy data as loaded, just as the success path does,
                    // before reporting the error.
                    lazyDataHelper.markLoaded()
                    pageLoader.onLoadError(it)
                }
                .collect { pair ->
                    draftEnterAdapter.setVisible(pair.second.hasDraft)
                    lazyDataHelper.markLoaded()
                    pageLoader.handleLoadSuccess(pair.first)
                }
        }
    }

    override fun createRefreshHelper(): RefreshHelper =
        RefreshHelper(binding.root).apply { setOnRefreshListener { pageLoader.requestReload(true) } }

    override fun createLazyDataHelper(): LazyDataHelper =
        LazyDataHelper({ pageLoader.onDataLoaded(this, null, null, false) })

    private fun setupRecyclerView() {
        binding.emptyView
            .Config()
            .setRetryListener { pageLoader.requestReload(true) }
            .attach(pageLoader)

        // The draft adapter is inserted at index 0, so its row comes before every skin item.
        val adapter = pageLoader.createConcatAdapter(contentAdapter, null).apply {
            addAdapter(0, draftEnterAdapter)
        }
        binding.recyclerView.apply {
            // This is the starting padding. Once insets arrive it becomes the system bar bottom
            // plus 100dp. For example, with a 3x density and a 24px bar, it is 24 + 300 = 324px.
            updatePadding(
                bottom = dpToPx(100)
            )

            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            layoutManager = LinearLayoutManagerFixed(context)
            this.adapter = adapter
        }
    }

    private fun setupEmpty() = Unit

    private fun applyWindowInsets() {
        binding.root.doOnApplyWindowInsets { _, insets ->
            applyInsetsPadding(insets)
        }
    }

    private fun applyInsetsPadding(windowInsets: WindowInsetsCompat) {
        // Only the bottom system bar inset is used; the top and side insets leave the list padding
        // unchanged.
        val typeInsets = windowInsets.systemBarInsets()

        binding.recyclerView.apply {
            updatePadding(
                bottom = typeInsets.bottom + dpToPx(100),
            )
        }
    }

    private fun createAdapter(): AiSkinSelfAdapter = AiSkinSelfAdapter()
        .apply {
            // A tapped item opens the detail screen with only its skin uuid; the author is not
            // passed along.
            setItemClickCallback { openDetail(it) }
        }

    private fun createDraftEnterAdapter(): AiSkinSelfDraftEnterAdapter = AiSkinSelfDraftEnterAdapter()
        .apply {
            setClickCallback { openDraftPage() }
        }

    private fun openDraftPage() {
        AiSkinDraftPageFragment.launch(requireContext(), _aiCharacterUuid)
    }

    private fun openDetail(composite: AiSkinComposite) = AiSkinDetailFragment.start(requireContext(), composite.skin.uuid)

    /**
     * newInstance stores the uuid under "bundle_uuid", the same key that onViewCreated reads back.
     */
    companion object Factory {
        fun newInstance(aiCharacterUuid: String): AiSkinSelfPageFragment = AiSkinSelfPageFragment()
            .apply {
                arguments = Bundle().apply {
                    putString("bundle_uuid", aiCharacterUuid)
                }
            }
    }
}
