package com.velvoto.crucio.feature.moment.publish.story.chapter

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.api.CollectionApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentMomentEditorRecyclerViewBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.moment.publish.story.MomentEditorChooseStoryViewModel
import com.velvoto.crucio.feature.moment.publish.story.chapter.adapter.MomentEditorStoryChapterAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.skycommons.view.ViewUtil2
import unnamed.LazyLoadController
import unnamed.StoryComposite
import app.util2.viewBinding

/**
 * The chapter picker of a collection in the moment editor's story chooser (MomentStoryChapterCollector
 * opens it): the collection's stories as numbered chapters; a tap hands the collection's story with
 * the tapped chapter's index and uuid to the chooser, as the ui twin does.
 */
class MomentEditorStoryChapterFragment : BaseFragment(R.layout.fragment_moment_editor_recycler_view) {
    private val viewModel by activityViewModels<MomentEditorChooseStoryViewModel>()
    private val binding by viewBinding(FragmentMomentEditorRecyclerViewBinding::bind)
    private lateinit var collectionUuid: String
    private lateinit var collectionName: String

    /** The collection's story of the last response (MomentEditorStoryChapterCollector sets it). */
    var story: StoryComposite? = null

    private val chapterAdapter = MomentEditorStoryChapterAdapter { index, storyUuid ->
        // Before a response there is no story to hand on, so the tap does nothing.
        val choice = story ?: return@MomentEditorStoryChapterAdapter
        viewModel.storyChecked(choice.copy(story = choice.story.copy(index = index, uuid = storyUuid)))
    }
    private val dataHelper = LazyLoadController({ fetchData() })
    private var fetchJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectionUuid = requireArguments().getString(BUNDLE_COLLECTION_UUID).orEmpty()
        collectionName = requireArguments().getString(BUNDLE_NAME).orEmpty()
        // Without a collection there is nothing to pick from: the page closes itself.
        if (collectionUuid.isEmpty()) {
            closeSelf()
            return
        }
        ViewUtil2.setInsetsCallback(binding.root) { root, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            root.updatePadding(top = bars.top)
            binding.recyclerView.updatePadding(bottom = bars.bottom)
        }
        binding.toolbar.apply {
            title = collectionName
            setNavigationOnClickListener { closeSelf() }
        }
        binding.emptyView.StateBinder().setRetryListener { fetchData() }.build()
        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(context)
            adapter = chapterAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        dataHelper.tryLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A late response must not reach the binding of a destroyed view; the next view loads again.
        fetchJob?.cancel()
        dataHelper.enable()
    }

    private fun fetchData() {
        fetchJob?.cancel()
        fetchJob = viewLifecycleOwner.lifecycleScope.launch {
            CollectionApi.allStoryUuids(collectionUuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message ->
                    binding.emptyView.showErrorMessage(message, chapterAdapter.items.isNotEmpty())
                }
                .collect(MomentEditorStoryChapterCollector(FlowCollector { chapters ->
                    chapterAdapter.replaceItems(chapters)
                    binding.emptyView.showEmptyOrHidden(chapterAdapter.items.isEmpty())
                }, this@MomentEditorStoryChapterFragment))
        }
    }

    private fun closeSelf() {
        val fragmentManager = requireActivity().supportFragmentManager
        // Popping after the state is saved would throw.
        if (fragmentManager.isStateSaved) return
        fragmentManager.popBackStack(MomentEditorStoryChapterFragment::class.java.name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    companion object {
        private const val BUNDLE_COLLECTION_UUID = "bundle_collection_uuid"
        private const val BUNDLE_NAME = "bundle_name"

        fun newArguments(collectionUuid: String, collectionName: String): Bundle = Bundle().apply {
            putString(BUNDLE_COLLECTION_UUID, collectionUuid)
            putString(BUNDLE_NAME, collectionName)
        }
    }
}
