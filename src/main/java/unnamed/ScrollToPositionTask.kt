/*
 * Runnable that scrolls a list after a text edit, with kind choosing how target is read. Both
 * paths scroll only when previousText is non-null, differs from text, and position is at least
 * zero. Non-empty new text scrolls toward the item; null or empty text uses the stable scroll.
 */
package unnamed

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvoto.crucio.feature.ai_character_ugc.sketch_creation.AiCharacterSketchCreationFragment
import com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.UgcWritingSendbarBinder

/**
 * 列表滚动任务
 */
class ScrollToPositionTask(
    private val previousText: String?,
    private val text: String?,
    private val position: Int,
    private val target: Any,
    private val kind: Byte
) : Runnable {
    override fun run() {
        // Every kind other than KIND_AI_CHARACTER_SKETCH is treated as the send bar binder; a
        // target of the wrong type makes the cast throw ClassCastException.
        when (kind) {
            KIND_AI_CHARACTER_SKETCH -> {
                val fragment = target as AiCharacterSketchCreationFragment
                handleAiCharacterSketchScroll(fragment, previousText, text, position)
            }

            else -> {
                val binder = target as UgcWritingSendbarBinder
                handleUgcWritingSendbarScroll(binder, previousText, text, position)
            }
        }
    }

    private fun handleAiCharacterSketchScroll(
        fragment: AiCharacterSketchCreationFragment,
        previousText: String?,
        text: String?,
        position: Int
    ) {
        // 判定是否需要滚动：有效位置、旧文本非空且发生变化
        if (previousText != null && previousText != text) {
            if (position >= 0) {
                if (!text.isNullOrEmpty()) {
                    // 新增：平滑滚动至居中
                    val recyclerView = fragment.binding.recyclerView
                    smoothScrollToCenter(recyclerView, position)
                } else {
                    // 删除：稳定滚动
                    val recyclerView = fragment.binding.recyclerView
                    scrollToPositionStable(recyclerView, position)
                }
            }
        }
    }

    private fun handleUgcWritingSendbarScroll(
        binder: UgcWritingSendbarBinder,
        previousText: String?,
        text: String?,
        position: Int
    ) {
        // 判定是否需要滚动：有效位置、旧文本非空且发生变化
        if (previousText != null && previousText != text) {
            if (position >= 0) {
                // A null binding means no scroll is done.
                binder.binding?.let {
                    val recyclerView = it.characterRecyclerView
                    if (!text.isNullOrEmpty()) {
                        // 新增：平滑滚动至居中
                        recyclerView.layoutManager?.let { lm ->
                            if (lm is GridLayoutManager) {
                                lm.scrollToPosition(position)
                            } else if (lm is LinearLayoutManager) {
                                smoothScrollToCenter(recyclerView, position)
                            }
                        }
                    } else {
                        // 删除：稳定滚动
                        scrollToPositionStable(recyclerView, position)
                    }
                }
            }
        }
    }

    companion object {
        const val KIND_AI_CHARACTER_SKETCH: Byte = 0
    }
}
