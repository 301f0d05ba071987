/*
 * Redraws the dialog's video and animation sections each time a new content state is emitted. A
 * null state, or one whose sourceTitle is not the dialog's characterUuid, dismisses the dialog
 * instead. Each section reads its own status string, which picks the visible placeholder,
 * progress, idle and ready views and sets the action button's enabled and activated flags, label
 * and click listener. A null or unlisted status matches no branch, so that section keeps whatever
 * an earlier emission set.
 */
package unnamed

import androidx.core.view.isVisible
import com.velvoto.crucio.feature.ugc_aiif.character.AugcSketchAnimationClickListener
import com.velvoto.crucio.feature.ugc_aiif.character.AugcSketchAnimationDialog
import kotlinx.coroutines.flow.FlowCollector

class AugcSketchStateCollector(val dialog: AugcSketchAnimationDialog): FlowCollector<ContentActionState?> {
    override suspend fun emit(value: ContentActionState?) {
        // Dismissal allows state loss, so it can run after the host has saved its state.
        value ?: return dialog.dismissAllowingStateLoss()

        val content = value.content
        // A state for a different character closes the dialog rather than drawing into it.
        if (value.sourceTitle != dialog.characterUuid) {
            return dialog.dismissAllowingStateLoss()
        }

        val status = content.portraitVideoStatus
        if (status != null) when(status) {
            "processing" -> {
                dialog.binding.videoPlaceholderView.isVisible = true
                dialog.binding.videoProgressView.isVisible = true
                dialog.binding.videoIdleView.isVisible = false
                dialog.binding.videoIdleHintView.isVisible = false
                dialog.binding.videoReadyView.isVisible = false
                dialog.binding.videoActionButton.apply {
                    isEnabled = false
                    isActivated = false
                    text = "生成中"
                    setOnClickListener(null)
                }
            }
            "not_requested", "failed" -> {
                dialog.binding.videoPlaceholderView.isVisible = true
                dialog.binding.videoProgressView.isVisible = false
                dialog.binding.videoIdleView.isVisible = true
                dialog.binding.videoIdleHintView.isVisible = true
                dialog.binding.videoReadyView.isVisible = false
                dialog.binding.videoActionButton.apply {
                    isEnabled = true
                    isActivated = false
                    text = if (status == "failed") "重新生成" else "立即生成"
                    setOnClickListener(AugcSketchAnimationClickListener(1, value, dialog))
                }
            }
            "ready" -> {
                dialog.binding.videoPlaceholderView.isVisible = false
                dialog.binding.videoProgressView.isVisible = false
                dialog.binding.videoIdleView.isVisible = false
                dialog.binding.videoIdleHintView.isVisible = false
                dialog.binding.videoReadyView.isVisible = true
                dialog.binding.videoActionButton.apply {
                    isEnabled = true
                    isActivated = true
                    text = "预览"
                    setOnClickListener(AugcSketchPreviewClickListener(1, value, dialog))
                }

                // A null flag counts as off. The switch and status label are set only in the ready
                // state, so in the other states they keep their earlier values.
                val checked = content.enablePortraitVideo ?: false
                dialog.binding.videoEnableSwitch.apply {
                    isEnabled = true
                    isChecked = checked
                }
                dialog.binding.videoEnableStatusView.apply {
                    text = if (checked) "已启用" else "未启用"
                    isActivated = checked
                }
            }
        }

        // Unlike video, the animation section has no idle hint view, and not_requested and failed
        // are handled apart.
        val status2 = content.portraitAnimationStatus
        if (status2 != null) when (status2) {
            "processing" -> {
                dialog.binding.animationPlaceholderView.isVisible = true
                dialog.binding.animationProgressView.isVisible = true
                dialog.binding.animationIdleView.isVisible = false
                dialog.binding.animationReadyView.isVisible = false
                dialog.binding.animationActionButton.apply {
                    isEnabled = false
                    isActivated = false
                    text = "生成中"
                    setOnClickListener(null)
                }
            }
            "ready" -> {
                dialog.binding.animationPlaceholderView.isVisible = false
                dialog.binding.animationProgressView.isVisible = false
                dialog.binding.animationIdleView.isVisible = false
                dialog.binding.animationReadyView.isVisible = true
                dialog.binding.animationActionButton.apply {
                    isEnabled = true
                    isActivated = true
                    text = "预览"
                    setOnClickListener(AugcSketchPreviewClickListener(0, value, dialog))
                }

                val checked = content.enablePortraitAnimation ?: false
                dialog.binding.animationEnableSwitch.apply {
                    isEnabled = true
                    isChecked = checked
                }
                dialog.binding.animationEnableStatusView.apply {
                    text = if (checked) "已启用" else "未启用"
                    isActivated = checked
                }
            }
            "not_requested" -> {
                dialog.binding.animationPlaceholderView.isVisible = true
                dialog.binding.animationProgressView.isVisible = false
                dialog.binding.animationIdleView.isVisible = true
                dialog.binding.animationReadyView.isVisible = false
                dialog.binding.animationActionButton.apply {
                    isEnabled = true
                    isActivated = false
                    text = "立即生成"
                    setOnClickListener(AugcSketchAnimationClickListener(0, value, dialog))
                }
            }
            "failed" -> {
                dialog.binding.animationPlaceholderView.isVisible = false
                dialog.binding.animationProgressView.isVisible = false
                dialog.binding.animationIdleView.isVisible = false
                dialog.binding.animationReadyView.isVisible = false
                dialog.binding.animationActionButton.apply {
                    isEnabled = false
                    isActivated = false
                    text = "生成失败"
                    setOnClickListener(null)
                }
            }
        }
    }
}
