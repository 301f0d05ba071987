/*
 * Shows the chapters of one collection as a numbered list and, when a chapter is tapped, sends a
 * story composite carrying that chapter's index and uuid to a view model shared with the activity.
 * The collection uuid and name come from the arguments built by newArguments, and the fragment
 * pops itself if either is missing. Loading starts from onResume through the lazy helper, which
 * calls fetchData. Each fetch replaces the adapter items and also sets selectedChoice, which the
 * tap handler needs, so taps before the first successful load do nothing.
 */
package com.velvoto.crucio.ui.moment.publish.story.chapter

import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentMomentEditorRecyclerViewBinding
import com.velvoto.crucio.network.api.CollectionApi
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.moment.publish.story.MomentEditorChooseStoryViewModel
import com.velvoto.crucio.ui.moment.publish.story.chapter.adapter.MomentEditorStoryChapterAdapter
import unnamed.StoryComposite
import unnamed.MomentEditorAllStoriesResponse as ChapterResponse
import li.etc.skycommons.os.ViewBindingUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import li.etc.paging.common.LazyDataHelper
import li.etc.skycommons.view.ViewUtil2
import unnamed.InsetsHelper

class MomentEditorStoryChapterFragment : BaseFragment(R.layout.fragment_moment_editor_recycler_view) {
    private val viewModel by activityViewModels<MomentEditorChooseStoryViewModel>()
    private val binding by ViewBindingUtils.viewBinding(this, FragmentMomentEditorRecyclerViewBinding::bind)
    private lateinit var collectionUuid: String
    private lateinit var collectionName: String
    private lateinit var momentAdapter: MomentEditorStoryChapterAdapter
    /**
     * Built in parseResponse from the response's first story; stays null until a response has been
     * parsed.
     */
    private var selectedChoice: StoryComposite? = null

    /**
     * The helper is given fetchData as its loader; onResume triggers it through tryLoad.
     */
    private val pagingHelper = LazyDataHelper({
        fetchData()
    })
    private var fetchJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // The empty-string default turns a missing key into an empty value, which the check
            // below treats the same as an empty argument.
            collectionUuid = requireArguments().getString(bundleCollectionUuid, "")
            collectionName = requireArguments().getString(bundleName, "")
            if (collectionUuid.isEmpty() || collectionName.isEmpty()) {
                throw Exception("collectionUuid null or collectionName null")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Returning here keeps the setup calls from running, since they read the lateinit
            // fields that may not be assigned.
            closeSelf()
            return
        }

        setupInsets()
        setupToolbar()
        setupRecycler()
    }

    override fun onResume() {
        super.onResume()
        pagingHelper.tryLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        fetchJob?.cancel()
        pagingHelper.enable()
    }

    private fun setupInsets() {
        ViewUtil2.setInsetsCallback(binding.root) { view, windowInsetsCompat ->
            val insets = InsetsHelper.getInsets(windowInsetsCompat)
            // Top inset pads the whole root, while the bottom inset pads only the list.
            view.updatePadding(top = insets.top)
            binding.recyclerView.updatePadding(bottom = insets.bottom)
        }
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            title = collectionName
            setNavigationOnClickListener {
                closeSelf()
            }
        }
        binding.emptyView.run {
            // Retry calls fetchData directly rather than going through the paging helper.
            Builder().setRetryListener { fetchData() }.build()
        }
    }

    private fun setupRecycler() {
        momentAdapter = MomentEditorStoryChapterAdapter { index, storyUuid ->
            val choice = selectedChoice ?: return@MomentEditorStoryChapterAdapter
            val uuid = storyUuid ?: return@MomentEditorStoryChapterAdapter
            // Each tap sends the loaded composite with the tapped chapter's index and uuid to the
            // activity-scoped view model, replacing the previous chapter.
            viewModel.storyChecked(choice.copy(story = choice.story.copy(index = index, uuid = uuid)))
        }

        binding.recyclerView.run {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(context)
            adapter = momentAdapter
        }
    }

    private fun fetchData() {
        // Cancelling the earlier job keeps a retry and a resume-triggered load from both writing
        // to the adapter.
        fetchJob?.cancel()
        fetchJob = viewLifecycleOwner.lifecycleScope.launch {
            CollectionApi.allStoryUuids(collectionUuid)
                .map { json ->
                    parseResponse(json)
                }
                .flowOn(Dispatchers.IO)
                .catchApiError { error ->
                    binding.emptyView.showErrorMessage(error, !momentAdapter.isEmpty())
                }
                .collect { chapters ->
                    momentAdapter.replaceItems(chapters)
                    // The empty view appears only when the replaced list has no rows, and is
                    // hidden otherwise.
                    binding.emptyView.showEmptyOrHidden(momentAdapter.isEmpty())
                }
        }
    }

    // Pairs each story uuid with its numbered chapter label.
    private fun parseResponse(response: ChapterResponse): List<Pair<String, String>> {
        // Lookup maps keyed by uuid for StoryComposite.create; with duplicate uuids, associateBy
        // keeps the last entry.
        val storyMap = response.stories.associateBy { it.uuid }
        val currentMap = response.collections.associateBy { it.uuid }
        val userMap = response.users.associateBy { it.uuid }

        // This runs inside the flow's map step, so the field is assigned on the IO dispatcher
        // before the items reach collect.
        selectedChoice = StoryComposite.create(
            response.firstStoryUuid,
            storyMap,
            null,
            currentMap,
            userMap
        )

        // Labels are one-based: the third uuid (index 2) gets the chapter_index string formatted
        // with 3.
        return response.allStoryUuids.mapIndexed { index, uuid ->
            uuid to App.context.getString(R.string.chapter_index, index + 1)
        }
    }

    private fun closeSelf() {
        val fragmentManager = requireActivity().supportFragmentManager
        // Popping after state is saved would throw, so in that case the fragment simply stays.
        if (fragmentManager.isStateSaved) {
            return
        }
        // Pops every entry down to and including the one named after this class, which only works
        // if the fragment was added to the back stack under that name.
        fragmentManager.popBackStack(MomentEditorStoryChapterFragment::class.java.name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    companion object {
        private const val bundleCollectionUuid = "bundle_collection_uuid"
        private const val bundleName = "bundle_name"

        /**
         * Both values must be non-empty, or onViewCreated closes the fragment.
         */
        fun newArguments(collectionUuid: String, collectionName: String): Bundle {
            return Bundle().apply {
                putString(bundleCollectionUuid, collectionUuid)
                putString(bundleName, collectionName)
            }
        }
    }
}
