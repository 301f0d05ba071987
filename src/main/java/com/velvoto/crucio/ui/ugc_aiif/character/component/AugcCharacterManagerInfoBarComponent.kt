/*
 * Drives an info bar that shows either animated-sketch controls or a page indicator, depending on
 * the AnimateSketchState, and forwards taps to Callback. bindModel chooses the branch. Sketch
 * shows the bar, and if animation is supported, applyAnimateSketchState sets up the tip and action
 * views from the status string. Page shows an optional indicator. Any other state hides the bar.
 * Click lambdas capture the model that was bound at the time, so what a tap sends depends on the
 * last bindModel call.
 */
package com.velvoto.crucio.ui.ugc_aiif.character.component

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeAugcCharacterManagerInfoBarBinding
import com.velvoto.crucio.ui.base.BaseContract
import dimens.DimensUtils
import sketchstate.AnimateSketchState

class AugcCharacterManagerInfoBarComponent(private val callback: Callback) :
    BaseContract.ComponentBinding<IncludeAugcCharacterManagerInfoBarBinding>() {
    interface Callback {
        fun onTipClick()

        /**
         * Gets the characterUuid of the Sketch model captured when the button was set up.
         */
        fun onRequestGenerate(characterUuid: String)

        /**
         * enable is always the negation of the captured model's isAnimateSketchEnabled.
         */
        fun onToggleEnable(characterUuid: String, enable: Boolean)

        fun onRetryClick()
    }

    /**
     * 15 dp in pixels, passed twice to setIconResource together with the checkbox icon.
     */
    private val spacingPx = DimensUtils.dpToPx(15)

    override fun bindView(binding: IncludeAugcCharacterManagerInfoBarBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
    }

    /**
     * totalCount and position are read only for Page, and the indicator appears only when both are
     * non-null.
     */
    fun bindModel(model: AnimateSketchState, totalCount: Int? = null, position: Int? = null) {
        if (model is AnimateSketchState.Sketch) {
            show()
            binding.apply {
                indicatorView.visibility = View.GONE
                if (model.isAnimateSketchSupported) {
                    applyAnimateSketchState(model)
                } else {
                    // When animation is unsupported, both the tip and the action view are hidden.
                    animateSketchView.visibility = View.GONE
                    animateSketchTipView.visibility = View.GONE
                }
            }
        } else if (model is AnimateSketchState.Page) {
            show()
            binding.apply {
                if (totalCount != null && position != null) {
                    indicatorView.visibility = View.VISIBLE
                    // position is zero-based. For example, position 0 with totalCount 5 shows 1 as
                    // the current number and 5 as the total.
                    indicatorView.text = "第${position + 1}张 · 共${totalCount}张"
                } else {
                    indicatorView.visibility = View.GONE
                }
                animateSketchView.visibility = View.GONE
                animateSketchTipView.visibility = View.GONE
            }
        } else {
            // INVISIBLE rather than GONE, so the bar keeps its layout space while hidden.
            hide()
        }
    }

    fun show() {
        binding.root.visibility = View.VISIBLE
    }

    private fun hide() {
        binding.root.visibility = View.INVISIBLE
    }

    /**
     * Each known status sets visibility, text, color, icon and listener, so a rebind fully
     * replaces the previous status. An unknown or null status hides both views but leaves their
     * old listeners attached.
     */
    fun applyAnimateSketchState(model: AnimateSketchState.Sketch) {
        when (model.animateSketchStatus) {
            "processing" -> {
                binding.animateSketchTipView.apply {
                    visibility = View.VISIBLE
                    // The tip calls onTipClick for processing, ready and not_requested. For failed
                    // it calls onRetryClick instead.
                    setOnClickListener { onProcessingTipClick(it) }
                }
                binding.animateSketchView.apply {
                    visibility = View.VISIBLE
                    text = "动态立绘待生成"
                    setTextColor(ContextCompat.getColor(binding.root.context, R.color.text_color_secondary_dark))
                    setIconDrawable(null)
                    // While processing, the action view shows text only and ignores taps.
                    setOnClickListener(null)
                }
            }

            "ready" -> {
                binding.animateSketchTipView.apply {
                    visibility = View.VISIBLE
                    setOnClickListener { onReadyTipClick(it) }
                }
                binding.animateSketchView.apply {
                    visibility = View.VISIBLE
                    text = "启用动态立绘"
                    setTextColor(ContextCompat.getColor(binding.root.context, R.color.text_color_primary_dark))
                    // The icon follows isAnimateSketchEnabled: the checked_1 drawable when
                    // enabled, checked_0 when not.
                    setIconResource(
                        if (model.isAnimateSketchEnabled) R.drawable.ic_cb_5_2_checked_1 else R.drawable.ic_cb_5_2_checked_0,
                        spacingPx,
                        spacingPx
                    )
                    setOnClickListener { onReadyButtonClick(model, it) }
                }
            }

            "not_requested" -> {
                binding.animateSketchTipView.apply {
                    visibility = View.VISIBLE
                    setOnClickListener { onNotRequestedTipClick(it) }
                }
                binding.animateSketchView.apply {
                    visibility = View.VISIBLE
                    text = "升级为动态立绘"
                    setTextColor(ContextCompat.getColor(binding.root.context, R.color.red_primary_light))
                    setIconDrawable(null)
                    setOnClickListener { onNotRequestedButtonClick(model, it) }
                }
            }

            "failed" -> {
                binding.animateSketchTipView.apply {
                    visibility = View.VISIBLE
                    setOnClickListener { onFailedTipClick(it) }
                }
                binding.animateSketchView.apply {
                    visibility = View.VISIBLE
                    text = "无法使用动态立绘"
                    setTextColor(ContextCompat.getColor(binding.root.context, R.color.text_color_secondary_daynight))
                    setIconDrawable(null)
                    setOnClickListener(null)
                }
            }

            else -> {
                binding.animateSketchView.visibility = View.GONE
                binding.animateSketchTipView.visibility = View.GONE
            }
        }
    }

    private fun onNotRequestedTipClick(view: View) {
        callback.onTipClick()
    }

    private fun onNotRequestedButtonClick(model: AnimateSketchState.Sketch, view: View) {
        callback.onRequestGenerate(model.characterUuid)
    }

    private fun onProcessingTipClick(view: View) {
        callback.onTipClick()
    }

    private fun onReadyTipClick(view: View) {
        callback.onTipClick()
    }

    private fun onReadyButtonClick(model: AnimateSketchState.Sketch, view: View) {
        // For example, a model bound with isAnimateSketchEnabled true sends onToggleEnable(uuid,
        // false). The icon changes only after bindModel receives a new state, so repeated taps
        // before that send the same value.
        callback.onToggleEnable(model.characterUuid, !model.isAnimateSketchEnabled)
    }

    private fun onFailedTipClick(view: View) {
        callback.onRetryClick()
    }
}
