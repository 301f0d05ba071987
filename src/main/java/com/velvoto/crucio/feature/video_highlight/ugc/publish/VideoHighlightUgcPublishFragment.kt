/*
 * Runs the publish step for a video highlight draft. It reads the shared draft from the container
 * view model, which is scoped to the activity, and reads description state from its own view
 * model. It wires the toolbar, more, retry and done buttons and the title editor to listeners. All
 * flows are collected against viewLifecycleOwner, so collection stops when the view is destroyed
 * and starts again when the view is recreated. Back presses can be intercepted to ask whether to
 * save before leaving.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.publish

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentVideoHighlightUgcPublishBinding
import com.velvoto.crucio.feature.ai_gallery.gallery.AiGalleryFragment
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcViewModel
import com.velvoto.crucio.feature.video_highlight.ugc.select_chat.VideoHighlightUgcCollectionCardBinder
import com.velvoto.theme.dialog.AppAlertDialog

import kotlinx.coroutines.flow.filterNotNull

import li.etc.lifecycle.collectWithLifecycle
import li.etc.skywidget.text.ShaderTextView

import unnamed.ConsumeTouchListener
import unnamed.DescEditedCollector
import unnamed.TitleTextWatcher
import unnamed.DialogActionClickListener
import unnamed.DraftDescCollector
import unnamed.HighlightPublishClickListener
import unnamed.InsetsListener
import unnamed.PublishActionDispatcher
import unnamed.TitleTextCollector
import unnamed.VideoHighlightUgcPublishCollector
import unnamed.setInsetsListener
import unnamed.viewBindings

class VideoHighlightUgcPublishFragment : BaseFragment(R.layout.fragment_video_highlight_ugc_publish) {

    /**
     * Activity scope lets this fragment read the draft state that is held for the whole container
     * activity instead of a copy of its own.
     */
    val containerViewModel by activityViewModels<VideoHighlightUgcViewModel>()
    val viewModel by viewModels<VideoHighlightUgcPublishViewModel>(factoryProducer = PublishActionDispatcher(this, 0) as () -> ViewModelProvider.Factory)
    val binding by viewBindings(FragmentVideoHighlightUgcPublishBinding::bind)
    val collectionCardBinder = VideoHighlightUgcCollectionCardBinder(PublishActionDispatcher(this, 1) as () -> Unit)

    /**
     * The callback is created disabled, so back presses pass through until its enabled flag is set
     * to true. It is registered with viewLifecycleOwner, so it only receives back presses while
     * the view is at least started. It is removed when the view is destroyed, and recreating the
     * view does not stack duplicate callbacks.
     */
    val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            val fragment = this@VideoHighlightUgcPublishFragment
            // requireActivity throws if the fragment is not attached. Under the registration
            // above, this only runs while the view lifecycle is active.
            val builder = AppAlertDialog.AlertBuilder(fragment.requireActivity())
            val params = builder.params
            params.title = "内容未保存"
            params.message = "检测还有内容未保存，是否保存再退出？"

            params.negativeText = "不保存"
            params.negativeListener = DialogActionClickListener(this, fragment, 29)

            params.positiveText = "保存并退出"
            params.positiveListener = SaveDraftClickListener(fragment, this)
            builder.show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 拦截返回事件
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        binding.root.setInsetsListener(InsetsListener(9))
        binding.toolbar.setNavigationOnClickListener(HighlightPublishClickListener(this, 0))
        binding.moreView.setOnClickListener(HighlightPublishClickListener(this, 1))
        collectionCardBinder.bind(viewLifecycleOwner, binding.cardLayout)
        binding.editTextView.addTextChangedListener(TitleTextWatcher(this))
        // The retry label reuses the gradient colors that AiGalleryFragment computes for the
        // current context.
        binding.retryTextView.setShader(ShaderTextView.createGradient(AiGalleryFragment.getShaderColors(requireContext())))
        binding.retryLayout.setOnClickListener(HighlightPublishClickListener(this, 2))
        binding.doneView.setOnClickListener(PublishClickListener(this))

        // filterNotNull drops null draft states, so the collector only ever receives an actual
        // draft model.
        containerViewModel.draftModelState.filterNotNull().collectWithLifecycle(viewLifecycleOwner, collector = VideoHighlightUgcPublishCollector(this))
        viewModel.displayDesc.collectWithLifecycle(viewLifecycleOwner, collector = TitleTextCollector(this))
        // Null descriptions are skipped here, while displayDesc above is collected as is,
        // including nulls.
        viewModel.draftDesc.filterNotNull().collectWithLifecycle(viewLifecycleOwner, collector = DraftDescCollector(this))
        viewModel.isDescEdited.collectWithLifecycle(viewLifecycleOwner, collector = DescEditedCollector(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The safe call means that if the base class returns no view, nothing is attached and null
        // is passed on unchanged.
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            setOnTouchListener(ConsumeTouchListener(24))
        }
    }
}
