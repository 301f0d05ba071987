/*
 * Holds one AIIFIllustrationView that fills the layout and starts with rendering off; bind,
 * clearIllustration and hideIllustration all act on it, and currentView records when it shows a
 * live character. bind treats role 0 as no character and only greys the view; for other roles it
 * switches to the active theme and either loads the sketch or stops rendering and resets.
 */
package com.velvoto.crucio.ui.ai_illustration

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import unnamed.AIIFCharacterSketchBean
import unnamed.CharacterBean

class AIIFIllustrationsSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val primaryView = AIIFIllustrationView(context)
    /**
     * Null after a role 0 bind, clearIllustration or hideIllustration; callers can read it but not
     * set it.
     */
    var currentView: AIIFIllustrationView? = null
        private set

    init {
        addView(primaryView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })
        primaryView.setRendering(false)
    }

    fun bind(character: CharacterBean, sketch: AIIFCharacterSketchBean?, animate: Boolean) {
        val wasBefore = character.role == 0
        val targetView = when {
            wasBefore -> primaryView
            else -> primaryView
        }
        // Role 0 returns before any loading, so the previous picture stays, only themed inactive.
        if (wasBefore) {
            currentView = null
            AIIFIllustrationView.animateTheme(primaryView, true)
            return
        }
        currentView = targetView
        // Without a sketch, rendering is turned off and the view reset, so nothing from an earlier
        // character remains.
        if (sketch != null) {
            targetView.setRendering(true)
            AIIFIllustrationView.animateTheme(targetView, false)
            targetView.loadItem(sketch, animate)
        } else {
            targetView.setRendering(false)
            AIIFIllustrationView.animateTheme(targetView, false)
            primaryView.reset()
        }
    }

    /** Drops the current character: rendering stops and the view is emptied. */
    fun clearIllustration() {
        currentView = null
        primaryView.setRendering(false)
        primaryView.reset()
    }

    /** No character: the last illustration stays but is greyed (as bind does for role 0). */
    fun hideIllustration() {
        currentView = null
        AIIFIllustrationView.animateTheme(primaryView, true)
    }
}
