/*
 * Shows a debug preview of story characters and web-loaded models. onCreate builds an
 * AIIFDebugPreviewRepository from the fragment arguments. onViewCreated wires the toolbar,
 * animation, illustration and chapter-grid buttons, then loads the chapter of the argument story.
 * Every load path, here and in the extension functions below, ends by calling renderState with one
 * PreviewItem. renderState fills the text views, picks which navigation controls to show and hands
 * the item to illustrationView. The previous and next buttons move the index held in
 * repository.state or repository.webState, so those holders keep the current position across
 * renders.
 */
package com.velvoto.crucio.feature.ai_if.debug

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.FragmentAiifDebugPreviewBinding
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.ui.recyclerview.decoration.GridSpace2ItemDecoration
import com.velvoto.crucio.ui.recyclerview.layoutmanager.GridLayoutManagerFixed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.AiIfAnimationToggler
import unnamed.AIIFDebugPreviewActions
import unnamed.DebugPreviewClickListener
import unnamed.createViewBinding
import unnamed.defaultStatusBarStyle as defaultStatusBar
import unnamed.dpToPx
import unnamed.setInsetsListener
import unnamed.showToast

class AIIFDebugPreviewFragment : BaseFragment(R.layout.fragment_aiif_debug_preview) {
    val binding: FragmentAiifDebugPreviewBinding by createViewBinding(FragmentAiifDebugPreviewBinding::bind)
    /**
     * Created on first use with no locking (LazyThreadSafetyMode.NONE), so it must only be touched
     * on the main thread. Both inflateActionContainer and renderState reach it from view callbacks
     * there.
     */
    private val chapterAdapter: AIIFDebugChapterAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // A tapped chapter goes through the merged handler's case 0 (changeChapter).
        AIIFDebugChapterAdapter().apply { listener = FragmentErrorHandler(this@AIIFDebugPreviewFragment, 0) }
    }
    /**
     * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var repository: AIIFDebugPreviewRepository

    var chapterIndex = 0

    /**
     * Passed to loadItem on each renderState call, so a change only shows at the next render.
     */
    var autoScroll = false

    /**
     * The resource menu's handler (DebugPreviewClickListener case 1): the picked entry opens its
     * input dialog (zip link, KN number, spine or sketch data).
     */
    val menuListener = AIIFDebugPreviewActions(this, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built once per fragment instance rather than per view, so the loaded lists and indexes
        // outlive a recreated view.
        repository = AIIFDebugPreviewRepository(requireArguments())
    }

    /**
     * Redraws the whole screen for one item. Each call sets the navigation click listeners again,
     * replacing the old ones, so previous and next always walk the list that belongs to the type
     * of the last rendered item.
     */
    fun renderState(state: AIIFDebugPreviewRepository.PreviewItem) {
        binding.titleView.text = state.key
        binding.descriptionView.text = state.displayName
        binding.descriptionView.isVisible = true
        when (state) {
            is AIIFDebugPreviewRepository.PreviewItem.StoryCharacter -> {
                binding.switchImageView.isEnabled = true
                binding.characterInfoView.isVisible = true
                // The label is 1-based. For index 0 of five characters whose first has a
                // videoUuid, it reads "第1个（🔵video模型） 共5个".
                val builder = StringBuilder("第${repository.state.index + 1}个")
                val bean = state.resource
                // Only the first non-empty field counts: video wins over sketch, and sketch wins
                // over spine.
                if (!bean.videoUuid.isNullOrEmpty()) {
                    builder.append("（🔵video模型）")
                } else if (!bean.sketchResourceUrl.isNullOrEmpty()) {
                    builder.append("（🟢sketch模型）")
                } else if (!bean.spineResourceUrl.isNullOrEmpty()) {
                    builder.append("（🟡spine模型）")
                } else {
                    builder.append("（无模型）")
                }
                binding.characterInfoView.text =
                    builder.append(" 共${repository.state.characters.size}个").toString()
                binding.nextView.isVisible = true
                binding.nextView.setOnClickListener {
                    val storyState = repository.state
                    // getOrNull makes a tap on the last item do nothing, so the index never leaves
                    // the list's range.
                    val next = storyState.characters.getOrNull(storyState.index + 1) ?: return@setOnClickListener
                    // The index is moved before renderState runs because renderState reads it to
                    // build the label.
                    storyState.index++
                    renderState(next)
                }
                binding.previousView.isVisible = true
                binding.previousView.setOnClickListener {
                    val storyState = repository.state
                    val previous = storyState.characters.getOrNull(storyState.index - 1) ?: return@setOnClickListener
                    storyState.index--
                    renderState(previous)
                }
                binding.chapterOpenView.isVisible = true
                // Sends the chapter grid its list again on every character render.
                chapterAdapter.submitList(repository.state.items)
            }

            is AIIFDebugPreviewRepository.PreviewItem.WebResource -> {
                binding.switchImageView.isEnabled = false
                binding.characterInfoView.isVisible = true
                // Web resources have no video check, so they are labelled only sketch, spine or
                // none.
                val builder = StringBuilder("第${repository.webState.index + 1}个")
                val bean = state.resource
                if (!bean.sketchResourceUrl.isNullOrEmpty()) {
                    builder.append("（🟢sketch模型）")
                } else if (!bean.spineResourceUrl.isNullOrEmpty()) {
                    builder.append("（🟡spine模型）")
                } else {
                    builder.append("（无模型）")
                }
                binding.characterInfoView.text =
                    builder.append(" 共${repository.webState.items.size}个").toString()
                binding.nextView.isVisible = true
                binding.nextView.setOnClickListener {
                    val webState = repository.webState
                    val next = webState.items.getOrNull(webState.index + 1) ?: return@setOnClickListener
                    webState.index++
                    renderState(next)
                }
                binding.previousView.isVisible = true
                binding.previousView.setOnClickListener {
                    val webState = repository.webState
                    val previous = webState.items.getOrNull(webState.index - 1) ?: return@setOnClickListener
                    webState.index--
                    renderState(previous)
                }
                // Web items have no chapters. Hiding the open button does not close a grid that is
                // already visible.
                binding.chapterOpenView.isVisible = false
            }

            else -> {
                binding.switchImageView.isEnabled = false
                binding.characterInfoView.isVisible = false
                binding.previousView.isVisible = false
                binding.nextView.isVisible = false
                binding.chapterOpenView.isVisible = false
            }
        }
        // A SpineDir is drawn from its local directory, and the return skips loadItem.
        if (state is AIIFDebugPreviewRepository.PreviewItem.SpineDir) {
            binding.illustrationView.loadSpineFromFile(state.dir)
            return
        }
        // autoScroll is the "立绘图片" toggle (DebugPreviewClickListener case 7): show the image only.
        binding.illustrationView.loadItem(state.resource, autoScroll)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Draws behind the system bars: the default status bar style and a dark, transparent
        // navigation bar.
        requireActivity().enableEdgeToEdge(SystemBarStyle.defaultStatusBar(), SystemBarStyle.dark(Color.TRANSPARENT))
        binding.root.setInsetsListener { _, _ -> }

        // Click handlers and the grid adapter are in place before the coroutine below can deliver
        // the first item.
        inflateToolbar()
        inflateAnimation()
        inflateIllustration()
        inflateActionContainer()

        // Tied to the view lifecycle, so the collection is cancelled when the view is destroyed
        // and never renders into a dead binding.
        viewLifecycleOwner.lifecycleScope.launch {
            val uuid = repository.storyUuid
            // With no story uuid nothing is loaded, and the layout keeps its defaults.
            if (uuid.isNullOrEmpty()) {
                return@launch
            }

            // The upstream work runs on the IO dispatcher while collect runs on the main thread.
            // API errors end in a toast.
            repository.changeChapter(uuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { showToast(it) }
                .collect {
                    // The emitted value is ignored. The character is read back from
                    // repository.state at its current index, and an empty list shows the "无模型"
                    // toast.
                    val character = repository.state.characters.getOrNull(repository.state.index)
                    if (character != null) {
                        renderState(character)
                    } else {
                        showToast("无模型")
                    }
                }
        }
    }

    private fun inflateToolbar() {
        binding.closeView.setOnClickListener {
            // Closes the whole host activity, not only this fragment.
            requireActivity().finish()
        }
        binding.moreView.setOnClickListener {
            // Refreshes the grid contents without changing its visibility.
            chapterAdapter.submitList(repository.state.items)
        }
    }

    private fun inflateAnimation() {
        binding.illustrationView.listener = AiIfAnimationToggler(this)

        binding.animationCommonView.setOnClickListener {
            // The common ("gonggong") loop.
            binding.illustrationView.startEyes()
        }


        binding.animationMouthView.setOnClickListener {
            // Plays the speak (mouth, "zui") animation.
            binding.illustrationView.startMouth()
        }
    }

    private fun inflateIllustration() {
        // 切换模型
        binding.switchImageView.setOnClickListener {
            // The merged handler's case 7 switches between the image and the model and renders again.
            DebugPreviewClickListener(this, 7).onClick(it)
        }

        // 切换背景
        binding.switchBackgroundView.setOnClickListener {
            // The merged handler's case 8 cycles the background presets.
            DebugPreviewClickListener(this, 8).onClick(it)
        }
    }

    private fun inflateActionContainer() {
        binding.recyclerView.apply {
            // A three-column grid with 10dp gaps, including the outer edges.
            layoutManager = GridLayoutManagerFixed(context, 3)
            addItemDecoration(
                GridSpace2ItemDecoration.Builder()
                    .spacing(dpToPx(10))
                    .includeEdge(true)
                    .build()
            )
            // Turning off change animations stops items from cross-fading when submitList rebinds
            // them.
            adapter = chapterAdapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

        // These two buttons are the only code here that shows or hides the grid. renderState never
        // opens it.
        binding.chapterOpenView.setOnClickListener {
            binding.recyclerView.isVisible = true
        }

        binding.chapterCloseView.setOnClickListener {
            binding.recyclerView.isVisible = false
        }
    }
}
