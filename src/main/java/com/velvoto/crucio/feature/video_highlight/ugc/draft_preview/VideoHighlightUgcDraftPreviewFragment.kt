/*
 * Draft preview page that shares the activity-scoped VideoHighlightUgcViewModel with its host. It
 * renders the draft's story card and reacts to the draft status. It offers close, more and reset
 * actions, and the reset action runs through ResetDraftClickListener, which keeps its running
 * request in resetJob. Everything set up in onViewCreated is tied to the view lifecycle rather
 * than the fragment.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.draft_preview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentVideoHighlightUgcDraftPreviewBinding
import com.velvoto.crucio.feature.ai_gallery.gallery.AiGalleryFragment
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcViewModel
import com.velvoto.crucio.feature.video_highlight.ugc.select_chat.VideoHighlightUgcCollectionCardBinder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import li.etc.lifecycle.launchWithLifecycle as launchAndCollect
import li.etc.skywidget.text.ShaderTextView
import unnamed.ConsumeTouchListener
import unnamed.DraftPreviewAction
import unnamed.DraftPreviewClickListener
import unnamed.DispatchFunction22
import unnamed.VideoHighlightDraftStatusCollector
import unnamed.ViewUtils
import app.util2.viewBinding

/**
 * UGC 草稿预览页面。
 */
class VideoHighlightUgcDraftPreviewFragment : BaseFragment(R.layout.fragment_video_highlight_ugc_draft_preview) {
    // viewBinding
    val binding: FragmentVideoHighlightUgcDraftPreviewBinding by viewBinding(FragmentVideoHighlightUgcDraftPreviewBinding::bind)

    // viewModel
    val viewModel: VideoHighlightUgcViewModel by activityViewModels()

    // 故事卡片
    val collectionCardBinder = VideoHighlightUgcCollectionCardBinder(DraftPreviewAction(this, 0) as () -> Unit)

    /**
     * The running reset request, written and checked by ResetDraftClickListener so that only one
     * reset is in flight. It stays null until the first reset.
     */
    var resetJob: Job? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The touch listener is attached only when the base class returns a view; a null view is
        // passed through unchanged.
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            // 拦截 touch 事件
            setOnTouchListener(ConsumeTouchListener(22))
        }
    }

    /**
     * The card binder and the draft status collection both use viewLifecycleOwner, and the status
     * collector only receives non-null draft models.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // inset 处理
        ViewUtils.setInsetsListener(binding.root, DispatchFunction22(4))

        // 关闭
        binding.toolbar.setNavigationOnClickListener(DraftPreviewClickListener(this, 0))
        // The navigation icon and the more button share DraftPreviewClickListener and are told
        // apart by its index argument.
        binding.moreView.setOnClickListener(DraftPreviewClickListener(this, 1))

        // 故事卡片
        collectionCardBinder.bind(viewLifecycleOwner, binding.cardLayout)

        // shader
        binding.retryTextView.setShader(ShaderTextView.createGradient(AiGalleryFragment.getShaderColors(requireContext())))

        // 重置草稿
        binding.retryLayout.setOnClickListener(ResetDraftClickListener(this))

        // 草稿状态
        viewModel.draftModelState.filterNotNull().launchAndCollect(viewLifecycleOwner, VideoHighlightDraftStatusCollector(this))
    }
}
