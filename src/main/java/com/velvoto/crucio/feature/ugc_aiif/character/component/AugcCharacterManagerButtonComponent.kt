/*
 * Drives the character manager's button row from a PreviewState: bindState picks which of the
 * create, done, animation, small-create and loading views show, wires their click listeners and
 * fills their labels. Every bindState branch clears the page indicator, so updatePageIndicator has
 * to run after bindState for its text to stay. Each listener carries this component, the state it
 * was bound with and an integer code that differs per button. Listeners set for one state stay on
 * views that a later state hides.
 */
package com.velvoto.crucio.feature.ugc_aiif.character.component

import android.view.View
import com.velvoto.crucio.databinding.IncludeAugcCharacterManagerButtons2Binding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.ButtonCallback
import unnamed.ButtonClickListener
import unnamed.PreviewState

class AugcCharacterManagerButtonComponent(val callback: ButtonCallback) : BaseContract.ComponentBinding<IncludeAugcCharacterManagerButtons2Binding>() {
    fun bindState(state: PreviewState) {
        when(state) {
            is PreviewState.Draft -> {
                // show: aiCreate | done; hide: aiSmall | animation | loading
                binding.indicatorView.text = ""
                binding.aiCreateTextView.text = "重新生成"
                binding.aiCreateView.visibility = View.VISIBLE
                binding.doneView.visibility = View.VISIBLE
                binding.animationSketchButton.visibility = View.GONE
                binding.aiCreateSmallView.visibility = View.GONE
                binding.buttonLoadingView.visibility = View.GONE

                // In Draft the large create view gets code 2 and done gets code 3, while Empty
                // reuses the large create view with code 4.
                binding.aiCreateView.setOnClickListener(ButtonClickListener(this, state, 2))
                // Done stays visible but disabled when the draft has no content.
                binding.doneView.isEnabled = state.hasContent
                binding.doneView.setOnClickListener(ButtonClickListener(this, state, 3))
            }
            is PreviewState.Final -> {
                // show: animation | aiSmall; hide: aiCreate | done | loading
                binding.indicatorView.text = ""
                binding.aiCreateView.visibility = View.GONE
                binding.doneView.visibility = View.GONE
                binding.animationSketchButton.visibility = View.VISIBLE
                binding.aiCreateSmallView.visibility = View.VISIBLE
                binding.buttonLoadingView.visibility = View.GONE

                binding.aiCreateSmallView.setOnClickListener(ButtonClickListener(this, state, 0))
                binding.animationSketchButton.setOnClickListener(ButtonClickListener(this, state, 1))

                val extra = state.extra
                // Branch order sets the priority: an enabled and ready video or animation comes
                // first, then video or animation processing, then ready but not enabled, and only
                // the final fallback leaves the button unactivated. For example, a video that is
                // ready but not enabled, with the animation processing, gets the
                // animation-processing label because that check comes earlier. The enable flags
                // are compared with == true, so a null flag counts as off.
                val (text, activated) = when {
                    extra.enablePortraitVideo == true && extra.portraitVideoStatus == "ready" -> "已启用梦幻立绘" to true
                    extra.enablePortraitAnimation == true && extra.portraitAnimationStatus == "ready" -> "已启用可动立绘" to true
                    extra.portraitVideoStatus == "processing" -> "梦幻立绘生成中" to true
                    extra.portraitAnimationStatus == "processing" -> "可动立绘生成中" to true
                    extra.portraitVideoStatus == "ready" -> "未启用梦幻立绘" to true
                    extra.portraitAnimationStatus == "ready" -> "未启用可动立绘" to true
                    else -> "让你的立绘活过来" to false
                }
                binding.animationSketchButton.text = text
                binding.animationSketchButton.isActivated = activated
            }
            is PreviewState.Empty -> {
                // show: aiCreate; hide: animation | aiSmall | done | loading
                binding.indicatorView.text = ""
                binding.aiCreateTextView.text = "生成立绘"
                binding.aiCreateView.visibility = View.VISIBLE
                binding.doneView.visibility = View.GONE
                binding.animationSketchButton.visibility = View.GONE
                binding.aiCreateSmallView.visibility = View.GONE
                binding.buttonLoadingView.visibility = View.GONE

                binding.aiCreateView.setOnClickListener(ButtonClickListener(this, state, 4))
            }
            is PreviewState.Aside, is PreviewState.Generating -> { hideAll() }
            is PreviewState.Loading, is PreviewState.HiddenLoading -> {
                // show: loading; hide: aiCreate | done | animation | aiSmall
                binding.indicatorView.text = ""
                binding.aiCreateView.visibility = View.GONE
                binding.doneView.visibility = View.GONE
                binding.animationSketchButton.visibility = View.GONE
                binding.aiCreateSmallView.visibility = View.GONE
                binding.buttonLoadingView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Text appears only for a Draft with both counts known. currentDraftIndex is zero-based, so
     * index 0 of 3 reads as page 1 of 3. Any other state or a null count clears the text.
     */
    fun updatePageIndicator(state: PreviewState, totalDraftPages: Int?, currentDraftIndex: Int?) {
        binding.indicatorView.text = if (state is PreviewState.Draft && totalDraftPages != null && currentDraftIndex != null) {
            "第${(currentDraftIndex + 1)}张 · 共${totalDraftPages}张"
        } else {
            ""
        }
    }

    fun hideAll() {
        binding.indicatorView.text = ""
        binding.aiCreateView.visibility = View.GONE
        binding.doneView.visibility = View.GONE
        binding.animationSketchButton.visibility = View.GONE
        binding.aiCreateSmallView.visibility = View.GONE
        binding.buttonLoadingView.visibility = View.GONE
    }
}
