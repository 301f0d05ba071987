/*
 * Hosts one illustration view that fills the frame and routes character changes to it. A character
 * with id 0 greys the picture out. Any other character shows its sketch, or stops rendering and
 * resets when there is no sketch. currentView is null while nothing is shown and points at the
 * hosted view otherwise.
 */
package com.velvoto.crucio.view.ai_illustration

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import character.AiCharacter
import sketch.CharacterSketch
import com.velvoto.crucio.ui.ai_illustration.AIIFIllustrationView

/**
 * 插图切换器，负责管理插图的显示和切换
 */
class AIIFIllustrationsSwitcher @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val illustrationView = AIIFIllustrationView(context)
    var currentView: AIIFIllustrationView? = null
        private set

    init {
        // 只加入一个插图视图
        addView(illustrationView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })
        // Starts without rendering until setCharacter supplies a sketch.
        illustrationView.setRendering(false)
    }

    private fun viewForCharacter(character: AiCharacter): AIIFIllustrationView? {
        return if (character.id == 0) null else illustrationView
    }

    private fun showIllustration(illustrationView: AIIFIllustrationView, characterSketch: CharacterSketch?, forceUseImage: Boolean) {
        currentView = illustrationView

        // Both branches animate back to the active colour, lifting any grey left by an earlier
        // id-0 character.
        if (characterSketch == null) {
            // 没有草图，停止渲染并重置
            illustrationView.setRendering(false)
            illustrationView.animateToColor(false)
            // this.illustrationView names the field, because the parameter shadows it.
            this.illustrationView.reset()
        } else {
            // 展示草图
            illustrationView.setRendering(true)
            illustrationView.animateToColor(false)
            illustrationView.showSketch(characterSketch, forceUseImage)
        }
    }

    /**
     * Unlike hideIllustration, this stops rendering and resets but leaves the tint as it is.
     */
    fun clearIllustration() {
        currentView = null
        illustrationView.setRendering(false)
        illustrationView.reset()
    }

    /**
     * Only greys out; rendering is left as it was.
     */
    private fun hideIllustration() {
        currentView = null
        illustrationView.animateToColor(true)
    }

    fun setCharacter(newCharacter: AiCharacter, characterSketch: CharacterSketch?, forceUseImage: Boolean = false) {
        // 没有角色时，将插图置灰
        if (newCharacter.id == 0) {
            hideIllustration()
            return
        }

        // 找到绘图区域
        val drawingView = viewForCharacter(newCharacter) ?: return

        // 设定显示绘图区域
        showIllustration(drawingView, characterSketch, forceUseImage)
    }
}
