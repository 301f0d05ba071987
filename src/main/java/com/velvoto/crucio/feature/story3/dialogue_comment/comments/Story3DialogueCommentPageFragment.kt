package com.velvoto.crucio.feature.story3.dialogue_comment.comments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.SimpleItemAnimator
import app.lanravel.skypaging.PagingFlows
import app.util2.viewBinding
import com.velvoto.crucio.R
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.databinding.FragmentStory3DialogueCommentPageBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.story3.dialogue_comment.Story3DialogueCommentTabViewModel
import com.velvoto.crucio.feature.story3.dialogue_comment.render.Story3DialogueCommentAdapter
import com.velvoto.crucio.feature.story3.reader.Story3ReaderViewModel
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import li.etc.lifecycle.collectWithLifecycle
import unnamed.CommentListItem32
import unnamed.CompositeListener
import unnamed.DialogueCommentCollector2
import unnamed.Story3Colors

/**
 * One comment list ("comment" or "audio") of a story3 dialogue, shown inside
 * Story3DialogueCommentTabFragment. The header dialogue the first page reports goes to the tab's
 * view model, which all pages of the tab share.
 */
class Story3DialogueCommentPageFragment : BaseFragment(R.layout.fragment_story3_dialogue_comment_page) {
    val binding by viewBinding(FragmentStory3DialogueCommentPageBinding::bind)
    val viewModel by viewModels<Story3DialogueCommentPageViewModel>()

    /** Scoped to the tab fragment, so every page under it shares one instance. */
    @JvmField
    val tabViewModelLazy: Lazy<Story3DialogueCommentTabViewModel> = viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { Story3DialogueCommentTabViewModel.Factory(requireParentFragment().requireArguments()) }
    )
    val tabViewModel: Story3DialogueCommentTabViewModel get() = tabViewModelLazy.value

    val type: String get() = requireArguments().getString("bundle_type") ?: "comment"

    private val readerViewModel by activityViewModels<Story3ReaderViewModel>()

    /** Section titles take the reader's surface colour of the theme in use when the list is built. */
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        Story3DialogueCommentAdapter(type, Story3Colors.SurfaceColors.color(requireContext(), readerViewModel.themeState.value), PageListener())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Comment audio never outlives the list that started it.
        SimpleAudioPlayer.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(requireContext())
            adapter = this@Story3DialogueCommentPageFragment.adapter
        }

        PagingFlows.collectByActiveWithLifecycle(viewModel.pagingFlow, viewLifecycleOwner, viewModel::pagingActive) {
            adapter.submitPage(it)
        }
        viewModel.eventFlow.collectWithLifecycle(viewLifecycleOwner, collector = DialogueCommentCollector2(this))

        childFragmentManager.setFragmentResultListener("RemoveCommentDialog.Key", viewLifecycleOwner, UuidResultListener(this))
    }

    /** The remove-comment dialog confirmed removing [uuid]; the tab's counts follow the server's. */
    fun onBundleUuidResult(bundle: Bundle, fragment: Story3DialogueCommentPageFragment, uuid: String) {
        viewModel.removeComment(uuid) { counts -> tabViewModel.updateCounts(counts) }
    }

    /** The list's callback: a row's like button and long press (its menu) and an ad row's close reach the page. */
    inner class PageListener : CompositeListener {
        val fragment: Story3DialogueCommentPageFragment get() = this@Story3DialogueCommentPageFragment

        /** A comment's like button, with the comment's current like state (the request undoes it). */
        override fun onDialogueCommentClick(commentUuid: String, liked: Boolean) {
            viewModel.likeComment(commentUuid, liked)
        }

        override fun removeAdItem(item: CommentListItem32.Ad) {
            // As a removed comment: the row goes and a section title left empty goes with it.
            viewModel.pager.updateItems { items ->
                items.remove(item)
                @Suppress("UNCHECKED_CAST")
                viewModel.removeEdgeMarkers(items as MutableList<CommentListItem32>)
            }
        }
    }

    companion object {
        fun newInstance(dialogUuid: String, type: String): Story3DialogueCommentPageFragment =
            Story3DialogueCommentPageFragment().apply {
                arguments = bundleOf("bundle_dialog_uuid" to dialogUuid, "bundle_type" to type)
            }
    }
}
