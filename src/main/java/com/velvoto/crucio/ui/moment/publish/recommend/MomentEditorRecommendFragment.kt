/*
 * Shows a three-section recommendation list in the moment editor and forwards the user's picks to
 * the shared editor view model. `fetchData` loads a recommendation response, flattens it into
 * section headers followed by their stories, and hands the list to the adapter. A header view laid
 * over the top of the list shows the title and "more" button of whichever section the sticky
 * decoration reports as pinned. That position is shared through `currentPosition`: the decoration
 * listener sets it, each fetch resets it to 0, and the overlay's click handler and
 * `updateEmptyState` read it. `fetchData` is given both to `LoadingHelper` and to the empty view's
 * reconnect button.
 */
package com.velvoto.crucio.ui.moment.publish.recommend

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentMomentEditorRecyclerViewBinding
import com.velvoto.crucio.databinding.ItemMomentEditorRecommendSessionBinding
import com.velvoto.crucio.network.api.MomentApi
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.moment.publish.MomentEditorViewModel
import com.velvoto.crucio.ui.moment.publish.recommend.adapter.MomentEditorRecommendAdapter
import com.velvoto.crucio.view.widget.sticky.StickyItemDecoration
import unnamed.StoryComposite
import flows.onErrorMessage
import insets.setOnWindowInsetListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import loader.LoadingHelper
import momentmodel.MomentEditorItemModel
import momentmodel.MomentRecommendResponse
import app.util2.viewBinding

class MomentEditorRecommendFragment : BaseFragment(R.layout.fragment_moment_editor_recycler_view) {
    /**
     * The view model is scoped to the host activity, so the publish calls below reach the editor
     * screen that hosts this fragment.
     */
    private val viewModel by activityViewModels<MomentEditorViewModel>()
    private val binding by viewBinding(FragmentMomentEditorRecyclerViewBinding::bind)
    /**
     * This is the overlay header above the list, not an adapter row; it reads `binding`, so it is
     * only valid while the view exists.
     */
    private val sectionBinding: ItemMomentEditorRecommendSessionBinding get() = binding.sectionLayout
    private val adapter = MomentEditorRecommendAdapter().apply {
        setOnMoreClickListener { sessionId ->
            viewModel.publishIndex(sessionId)
        }

        setOnStoryClickListener { storyComposite ->
            val count = storyComposite.collection.storyCount
            // A collection with `storyCount` 3 is published whole; one with `storyCount` 1 is
            // published as the single story composite.
            if (count > 1) {
                viewModel.publishCollection(storyComposite.collection)
            } else {
                viewModel.publishStoryComposite(storyComposite)
            }
        }
    }
    private val stateController = LoadingHelper({
        fetchData()
    })
    /**
     * Holds the adapter position of the section header that is pinned at the top.
     */
    private var currentPosition = 0
    /**
     * Kept so a new fetch cancels the previous one and `onDestroyView` can stop a fetch that is
     * still running.
     */
    private var fetchJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyWindowInsets()
        setupToolbar()
        bindListeners()
        setupStickyHeader()
        observeViewModel()
    }

    private fun observeViewModel() {
        // The observed count is applied as the list's bottom padding in pixels.
        viewModel.countLiveData.observe(viewLifecycleOwner) { count ->
            binding.recyclerView.updatePadding(bottom = count)
        }
    }

    private fun applyWindowInsets() {
        // Top padding follows the status bar height, ignoring visibility, so it stays the same
        // when the bar is hidden.
        binding.root.setOnWindowInsetListener { v, insets ->
            v.updatePadding(top = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top)
        }
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            title = App.getContext().getString(R.string.moment_editor_recommend_title)
            setNavigationOnClickListener {
                // Going through the dispatcher lets any registered back callbacks run first.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        binding.emptyView.Config().setReconnectClickListener {
            fetchData()
        }.build()
    }

    private fun setupStickyHeader() {
        val decoration = StickyItemDecoration()

        // The overlay's text view and root are registered so the decoration can drive the pinned
        // header.
        decoration.setStickyHeader(binding.sectionLayout.textView, binding.sectionLayout.root)
        decoration.setOnStickyChangeListener(object : StickyItemDecoration.OnStickyChangeListener {
            override fun onStickyPositionChanged(position: Int, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
                currentPosition = position
                // The overlay's "more" button is recomputed for the new position, because not
                // every section has more items.
                sectionBinding.more.isVisible = this@MomentEditorRecommendFragment.adapter.hasMoreButton(currentPosition)
            }
        })

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(context)
            adapter = this@MomentEditorRecommendFragment.adapter
            addItemDecoration(decoration)
        }
    }

    private fun bindListeners() {
        sectionBinding.more.setOnClickListener {
            // Acts on the currently pinned section; a null session id does nothing.
            this@MomentEditorRecommendFragment.adapter.getSessionId(currentPosition)?.let { sessionId ->
                viewModel.publishIndex(sessionId)
            }
        }
    }

    private fun fetchData() {
        // The reset points at the first row of the new list, which is a section header whenever
        // the list is not empty.
        currentPosition = 0
        fetchJob?.cancel()
        // The lifecycle scope of the view stops collection when the view is destroyed.
        fetchJob = viewLifecycleOwner.lifecycleScope.launch {
            MomentApi.fetchRecommend()
                .map(::buildItems)
                .flowOn(Dispatchers.IO)
                .onErrorMessage {
                    // The adapter's emptiness is passed so the error display can depend on whether
                    // earlier items are still on screen.
                    binding.emptyView.showError(adapter.isEmpty(), it)
                }
                .collect(object : FlowCollector<List<MomentEditorItemModel>> {
                    override suspend fun emit(value: List<MomentEditorItemModel>) {
                        adapter.setItems(value)
                        binding.emptyView.showEmptyOrHidden(adapter.isEmpty())
                        // Refreshes the overlay from position 0 after the list is replaced.
                        updateEmptyState(adapter.isEmpty())
                    }
                })
        }
    }

    private fun buildItems(response: MomentRecommendResponse): List<MomentEditorItemModel> {
        // Lookup maps by id; on duplicate ids `associateBy` keeps the last entry.
        val storiesMap = response.stories.associateBy { it.id }
        val collectionMap = response.collections.associateBy { it.id }
        val userMap = response.users.associateBy { it.id }

        val items = mutableListOf<MomentEditorItemModel>()

        fun createStory(id: String): MomentEditorItemModel.Story? {
            // Ids that cannot be built into a composite return null and are dropped by
            // `mapNotNull`.
            return StoryComposite.create(id, storiesMap, null, collectionMap, userMap)?.let {
                MomentEditorItemModel.Story(it)
            }
        }

        // A section gets a header only if at least one story resolves. For example, ids [a, b]
        // with only a resolvable give a header plus one story; if none resolve, the section is
        // left out.
        val firstStories = response.firstSection.ids.mapNotNull { createStory(it) }
        if (firstStories.isNotEmpty()) {
            // The header carries its title, a fixed section index (0, 1 or 2) and the response's
            // `hasMore` flag.
            items.add(MomentEditorItemModel.Session(App.getContext().getString(R.string.moment_editor_recommend_rank), 0, response.firstSection.hasMore))
            items.addAll(firstStories)
        }

        val secondStories = response.secondSection.ids.mapNotNull { createStory(it) }
        if (secondStories.isNotEmpty()) {
            items.add(MomentEditorItemModel.Session(App.getContext().getString(R.string.moment_editor_recommend_update), 1, response.secondSection.hasMore))
            items.addAll(secondStories)
        }

        val thirdStories = response.thirdSection.ids.mapNotNull { createStory(it) }
        if (thirdStories.isNotEmpty()) {
            items.add(MomentEditorItemModel.Session(App.getContext().getString(R.string.moment_editor_recommend_subscription), 2, response.thirdSection.hasMore))
            items.addAll(thirdStories)
        }

        return items
    }

    /**
     * 根据当前 Sticky 的 Position，更新 fakeStickyView 的内容
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            // With no items the overlay is hidden, so no stale title stays visible.
            sectionBinding.root.isGone = true
        } else {
            sectionBinding.root.isGone = false
            // Title and button come from the adapter at `currentPosition`, which matches the first
            // header right after a fetch.
            sectionBinding.textView.text = adapter.getSectionTitle(currentPosition)
            sectionBinding.more.isVisible = adapter.hasMoreButton(currentPosition)
        }
    }

    override fun onResume() {
        super.onResume()
        // Resume is forwarded to the loading helper that holds `fetchData`.
        stateController.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        stateController.onDestroyView()
        // Cancels a fetch that is still running so it does not touch the destroyed view.
        fetchJob?.cancel()
    }
}
