/*
 * Binds the menubar include. When bound, view b gets a pill-shaped background with a translucent
 * tint and a 1-unit stroke. Clicks on b and c go to MenubarClickListener with cases 0 and 1, both
 * holding this binder. When unbound, any running animator is cancelled.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group.binder

import android.animation.ValueAnimator
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.databinding.IncludeAiChatGroupDetailMenubarBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.MenubarClickListener
import unnamed.MenubarHost

class AiChatGroupDetailMenubarBinder(val callback: MenubarHost) :
    BaseBinder<IncludeAiChatGroupDetailMenubarBinding>() {

    /**
     * Cancelled in onUnbound so no animation keeps running after the views are released.
     */
    var animator: ValueAnimator? = null
    var colorValue: Int? = null

    override fun onBound() {
        val binder = binding ?: return
        binder.b.apply {
            val shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(ShapeAppearanceModel.PILL)
                .build()
            val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
                setTint(0x66313131)
                setStroke(1f, 0x1AFFFFFF)
            }
            background = shapeDrawable

            setOnClickListener(MenubarClickListener(this@AiChatGroupDetailMenubarBinder, 0.toByte()))
        }
        binder.c.setOnClickListener(MenubarClickListener(this, 1.toByte()))
    }

    override fun onUnbound() {
        val binder = binding ?: return
        animator?.cancel()
    }

}
