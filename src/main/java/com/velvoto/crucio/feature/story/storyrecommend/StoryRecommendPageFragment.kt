package com.velvoto.crucio.feature.story.storyrecommend

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.api.StoryApi
import com.velvoto.crucio.databinding.FragmentStoryRecommendPageBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.recycler.paging.PageLoader3
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.util2.viewBinding
import unnamed.ActionClickListener2
import unnamed.CoWriterPageLoader
import unnamed.InsetsHandler
import unnamed.StoryComposite
import unnamed.StoryRecommendPageProvider
import unnamed.setInsetsListener

/**
 * The stories recommended after a story ("bundle_story_uuid"): one page of 20 from
 * StoryApi.recommendStories (the endpoint the story3 recommend page reads), mapped by
 * [StoryRecommendItemCollector]; a tap opens the story (BindingConsumer 9, wired by
 * StoryRecommendPageProvider 0).
 */
class StoryRecommendPageFragment : BaseFragment(R.layout.fragment_story_recommend_page), CoWriterPageLoader {
    val binding by viewBinding(FragmentStoryRecommendPageBinding::bind)

    val storyUuid: String by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString("bundle_story_uuid").orEmpty()
    }

    @JvmField
    val pageLoader = PageLoader3<StoryComposite>()

    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        StoryRecommendPageProvider(this, 0).invoke() as StoryRecommendPageAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.setInsetsListener(InsetsHandler(this, 21))
        binding.toolbar.setTitle(R.string.story_dialog_relative_hot_recommend)
        binding.toolbar.setNavigationOnClickListener(ActionClickListener2(this, 23))

        binding.emptyView.Config().apply {
            setReconnectClickListener { StoryRecommendPageProvider(this@StoryRecommendPageFragment, 1).invoke() }
            bindDataSource(pageLoader)
        }

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            adapter = pageLoader.createConcatAdapter(this@StoryRecommendPageFragment.adapter, null)
        }

        pageLoader.onDataLoaded(this, null, null, false)
    }

    override fun loadPage(cursor: String?) {
        viewLifecycleOwner.lifecycleScope.launch {
            flow {
                StoryApi.recommendStories(storyUuid, 20).collect(StoryRecommendItemCollector(this))
            }
                .catch { pageLoader.finishReload(); pageLoader.onLoadError(it.message) }
                .collect(FlowCollector {
                    pageLoader.finishReload()
                    pageLoader.handleLoadSuccess(it)
                })
        }
    }
}
