/*
 * Shows a collection's stories as a numbered chapter list and reports the chapter the user picks
 * to the activity-wide MomentEditorViewModel. onViewCreated reads the collection uuid and name
 * from arguments and closes the fragment if either is empty. LoadingHelper is given fetchData as
 * its load action, so loading is driven through its onResume and onDestroyView. fetchData collects
 * the collection request, maps it through processResponse, and hands the labelled uuids to the
 * adapter. processResponse also caches a StoryComposite, which updateStory edits and publishes
 * when an item is chosen.
 */
package com.velvoto.crucio.ui.moment.publish.storychapter

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentMomentEditorRecyclerViewBinding
import com.velvoto.crucio.network.api.CollectionApi
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.moment.publish.MomentEditorViewModel
import com.velvoto.crucio.ui.moment.publish.storychapter.adapter.MomentEditorStoryChapterAdapter
import unnamed.StoryComposite
import flowerror.catchError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import loading.LoadingHelper
import response.CollectionResponse
import app.util2.viewBinding
import unnamed.doOnApplyWindowInsets

class MomentEditorStoryChapterFragment : BaseFragment(R.layout.fragment_moment_editor_recycler_view) {
    companion object {
        /**
         * onViewCreated reads these keys back and closes the fragment unless both values are
         * non-empty.
         */
        fun createArguments(collectionUuid: String, collectionName: String): Bundle {
            return Bundle().apply {
                putString("bundle_collection_uuid", collectionUuid)
                putString("bundle_name", collectionName)
            }
        }
    }

    private lateinit var collectionUuid: String
    private lateinit var collectionName: String
    private val viewModel: MomentEditorViewModel by activityViewModels()
    private val binding by viewBinding(FragmentMomentEditorRecyclerViewBinding::bind)
    private val loadingHelper = LoadingHelper({ fetchData() })
    private lateinit var momentAdapter: MomentEditorStoryChapterAdapter
    private var fetchJob: Job? = null
    /**
     * Set by processResponse on each response, so it stays null until data arrives and updateStory
     * ignores taps made before then.
     */
    private var collectionData: StoryComposite? = null

    private fun fetchData() {
        // Cancelling the earlier job keeps a reload or reconnect from leaving two collectors
        // writing into the adapter.
        fetchJob?.cancel()
        fetchJob = viewLifecycleOwner.lifecycleScope.launch {
            CollectionApi.collectionStories(collectionUuid)
                .map { processResponse(it) }
                .flowOn(Dispatchers.IO)
                .catchError {
                    showError(it)
                }
                .collect {
                    showStories(it)
                }
        }
    }

    private fun initRecyclerView() {
        momentAdapter = MomentEditorStoryChapterAdapter { position, uuid ->
            updateStory(position, uuid)
        }
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(context)
            adapter = momentAdapter
        }
    }

    private fun initToolbar() {
        binding.toolbar.apply {
            title = collectionName
            setNavigationOnClickListener {
                closeFragment()
            }
        }
        // The reconnect button on the empty view runs the same fetch again.
        binding.emptyView.Config().setReconnectClickListener {
            fetchData()
        }.build()
    }

    private fun closeFragment() {
        // The fragment is popped only if the manager's state isn't saved, because popBackStack
        // throws after state is saved. The inclusive flag also removes the entry named after this
        // class.
        requireActivity().supportFragmentManager.takeIf {
            !it.isStateSaved
        }?.popBackStack(MomentEditorStoryChapterFragment::class.java.name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    private fun observePadding() {
        // The bottom padding follows each Int emitted by the shared countLiveData.
        viewModel.countLiveData.observe(viewLifecycleOwner) {
            binding.recyclerView.updatePadding(bottom = it)
        }
    }

    private fun applyInsets() {
        // Status bar insets are read ignoring visibility, so the top padding stays the same when
        // the bar is hidden.
        binding.root.doOnApplyWindowInsets { view, windowInsetsCompat ->
            val statusBarHeight = windowInsetsCompat
                .getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
            view.updatePadding(top = statusBarHeight)
        }
    }

    private fun showStories(chapterStories: List<Pair<String, String>>) {
        momentAdapter.setItems(chapterStories)
        // The empty view is told whether the adapter has items, so it can choose between the list
        // and its empty state.
        binding.emptyView.showContent(momentAdapter.isEmpty())
    }

    private fun showError(message: String) {
        // The message comes with a flag saying whether any chapters are already shown.
        binding.emptyView.showError(momentAdapter.isEmpty(), message)
    }

    private fun updateStory(position: Int, uuid: String) {
        collectionData?.let {
            // The cached composite is changed in place before publishing. Tapping the third row
            // sends position 2 with that row's uuid.
            it.story.index = position
            it.story.uuid = uuid
            viewModel.publishStoryComposite(it)
        }
    }

    // Keeps the composite for later selection and pairs each story uuid with its numbered chapter label.
    private fun processResponse(response: CollectionResponse): List<Pair<String, String>> {
        val storyMap = response.stories.associateBy { it.uuid }
        val collectionMap = response.collections.associateBy { it.uuid }
        val userMap = response.users.associateBy { it.uuid }
        collectionData = StoryComposite.create(response.storyUuid, storyMap, null, collectionMap, userMap)

        // For allStoryUuids [a, b, c] this gives (a, label 1), (b, label 2), (c, label 3), because
        // index + 1 makes the labels one-based.
        return response.allStoryUuids.mapIndexed { index, uuid ->
            val pattern = App.getContext().getString(R.string.moment_chapter_placeholder, index + 1)
            Pair(uuid, pattern)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // The empty-string default turns a missing key into "", so the check below catches
            // missing and empty values alike.
            collectionUuid = requireArguments().getString("bundle_collection_uuid", "")
            collectionName = requireArguments().getString("bundle_name", "")
            if (collectionUuid.isEmpty() || collectionName.isEmpty()) {
                throw Exception("collectionUuid null or collectionName null")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            closeFragment()
            // Returning here skips the insets, toolbar, list and padding setup entirely.
            return
        }
        applyInsets()
        initToolbar()
        initRecyclerView()
        observePadding()
    }

    override fun onResume() {
        super.onResume()
        loadingHelper.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling the fetch here stops results from reaching a binding that no longer exists.
        fetchJob?.cancel()
        loadingHelper.onDestroyView()
    }
}
