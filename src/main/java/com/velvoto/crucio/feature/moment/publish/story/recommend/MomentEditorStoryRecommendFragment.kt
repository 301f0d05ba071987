package com.velvoto.crucio.feature.moment.publish.story.recommend

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.api.MomentApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentMomentEditorRecyclerViewBinding
import com.velvoto.crucio.databinding.ItemMomentEditorRecommendSessionBinding
import com.velvoto.crucio.feature.base.BaseLazyFetchFragment
import com.velvoto.crucio.feature.moment.publish.story.MomentEditorChooseStoryViewModel
import com.velvoto.crucio.feature.moment.publish.story.recommend.adapter.MomentEditorStoryRecommendAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.widget.sticky.StickyItemDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.AdapterUpdateListener
import unnamed.FeedItem3 as FeedItem
import unnamed.LazyLoadController
import unnamed.LoadingStateController
import unnamed.MomentEditorResponse
import unnamed.MomentStoryRecommendLambda
import unnamed.SwitchingLambda
import unnamed.ViewUtils
import app.util2.viewBinding

/**
 * The first page of the moment editor's story chooser: the user's works, followed stories and read
 * log, each under a section header whose "more" opens that section's full page.
 */
class MomentEditorStoryRecommendFragment : BaseLazyFetchFragment(R.layout.fragment_moment_editor_recycler_view) {
    /** Read as a Lazy by MomentStoryRecommendLambda (`viewModel.getValue()`). */
    @JvmField
    val viewModel = activityViewModels<MomentEditorChooseStoryViewModel>()
    val binding by viewBinding(FragmentMomentEditorRecyclerViewBinding::bind)
    private val placeholderHelper = LoadingStateController { adapter.items.isEmpty() }
    @JvmField
    internal val adapter = MomentEditorStoryRecommendAdapter().apply {
        sessionListener = MomentStoryRecommendLambda(this@MomentEditorStoryRecommendFragment, 0)
        storyListener = MomentStoryRecommendLambda(this@MomentEditorStoryRecommendFragment, 1)
    }
    private val sessionBinding: ItemMomentEditorRecommendSessionBinding get() = binding.sectionBinding
    private var selectedIndex = 0

    override fun createDataHelper(): LazyLoadController = LazyLoadController(FetchDataTask(this, 0))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.setInsetsListener(binding.root, SwitchingLambda(this, 11))

        binding.toolbar.apply {
            setTitle(R.string.moment_editor_recommend_title)
            setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        }
        // The pinned header's "more" opens the page of the section currently at the top.
        sessionBinding.moreView.setOnClickListener {
            val session = adapter.items.getOrNull(selectedIndex) as? FeedItem.Session
            if (session != null) {
                viewModel.value.showMorePage(session.type)
            }
        }
        binding.emptyView.apply {
            val builder = Builder()
            setReconnectClickListener(FetchDataTask(this@MomentEditorStoryRecommendFragment, 1))
            builder.attach(placeholderHelper)
        }
        val decoration = StickyItemDecoration()
        decoration.setHeader(sessionBinding.textView, sessionBinding.root)
        decoration.stickyListener = AdapterUpdateListener { position, _ ->
            selectedIndex = position
            updateStickyMore()
        }
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(context)
            adapter = this@MomentEditorStoryRecommendFragment.adapter
            addItemDecoration(decoration)
        }
    }

    fun fetchData() {
        lifecycleScope.launch {
            getRecommendData().catchApiErrorWith { message ->
                dataHelper.disablePendingData()
                placeholderHelper.showError(message)
            }.collect { list ->
                dataHelper.disablePendingData()
                // The placeholder reads emptiness from adapter.items, so the items go in first.
                adapter.replaceItems(list)
                placeholderHelper.finish()
                if (adapter.items.isEmpty()) {
                    sessionBinding.root.isGone = true
                } else {
                    sessionBinding.root.isVisible = true
                    sessionBinding.textView.text = adapter.getItemTitle(selectedIndex)
                    updateStickyMore()
                }
            }
        }
    }

    private fun updateStickyMore() {
        sessionBinding.moreView.isVisible = (adapter.items.getOrNull(selectedIndex) as? FeedItem.Session)?.showMore == true
    }

    private fun getRecommendData(): Flow<List<FeedItem>> = flow {
        MomentApi.relatedStories()
            .map { it as MomentEditorResponse }
            .collect(RecommendItemCollector(this, this@MomentEditorStoryRecommendFragment))
    }.flowOn(Dispatchers.IO)
}
