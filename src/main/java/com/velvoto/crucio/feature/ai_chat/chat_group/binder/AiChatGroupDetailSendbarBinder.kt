/*
 * Binds the send bar include. onBound hands the views to SwitchFunction case 23. onUnbound saves
 * the draft text under lastSlotId. updateSendEnabled enables the send view for non-blank text and
 * expands the bar through updateSlot. updateSlot shows or hides the extra views and an optional
 * action slot that comes from server constants and a stored opt-out. bindMessage inserts selected
 * mentions.
 */
package com.velvoto.crucio.feature.ai_chat.chat_group.binder

import android.animation.ValueAnimator
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import com.velvoto.crucio.databinding.IncludeAiChatGroupDetailSendbarBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.ApiConstantsHolder
import unnamed.CacheManager
import unnamed.DimenUtils
import unnamed.GroupDetailClickListener
import unnamed.MmkvStore
import unnamed.MultiActionClickListener
import unnamed.SendbarHost
import unnamed.SwitchFunction
import unnamed.Selector
import kotlin.text.trim

class AiChatGroupDetailSendbarBinder(val callback: SendbarHost) :
    BaseBinder<IncludeAiChatGroupDetailSendbarBinding>() {

    var animator: ValueAnimator? = null
    var colorValue: Int? = null
    /**
     * Key under which onUnbound stores the draft text; null or empty means no draft is saved.
     */
    var lastSlotId: String? = null

    override fun onBound() {
        // The initializer is built before the binding check but runs only when a binding exists.
        val initializer = SwitchFunction(this, 23.toByte())
        val binder = binding ?: return
        initializer.invoke(binder)
    }

    override fun onUnbound() {
        val binder = binding ?: return
        animator?.cancel()
        val slotId = lastSlotId
        if (!slotId.isNullOrEmpty()) {
            CacheManager.instance.put(slotId, binder.editView.text, null)
        }
    }

    fun updateSlot(binder: IncludeAiChatGroupDetailSendbarBinding, isSendEnable: Boolean) {
        val oldVisible = binder.extraViews.isVisible
        // Padding changes only when visibility flips. A bottom of 55 leaves room for the extra
        // views; 15 is used when they are hidden.
        if (oldVisible != isSendEnable) {
            binder.extraViews.isVisible = isSendEnable
            binder.editView.updatePadding(bottom = DimenUtils.dp(if (isSendEnable) 55 else 15))
        }
        binder.addMemberView.isVisible = !isSendEnable

        val textAction = ApiConstantsHolder.getConstants().aiChatSendbarTextOpSlot
        // With no constant, or an empty action, the whole slot is hidden.
        if (textAction == null || textAction.action.isNullOrEmpty()) {
            binder.opSlotLayout.isVisible = false
        } else {
            val slotId = textAction.action
            binder.opSlotView.apply {
                text = textAction.text
                setOnClickListener(GroupDetailClickListener(this@AiChatGroupDetailSendbarBinder, 0.toByte()))
            }
            binder.opSlotCloseView.setOnClickListener(MultiActionClickListener(textAction, binder, 24.toByte()))

            // The slot stays hidden while collapsed or after the user disabled this slot
            val disableSlotId = MmkvStore.getPreferenceString("ai_chat_sendbar_slot_disable", null)
            // If the stored value equals this action, for example both "x", the slot stays hidden
            // even while the bar is expanded. A different stored action does not hide it.
            val isSlotDisabled = !disableSlotId.isNullOrEmpty() && disableSlotId == slotId
            binder.opSlotLayout.isVisible = isSendEnable && !isSlotDisabled
        }
    }

    /**
     * A value from the view model's message channel: a mention picked in the mention sheet (a
     * Selector) goes into the text at the caret (SwitchFunction case 22); the channel's other
     * messages are not the send bar's.
     */
    fun bindMessage(message: Any) {
        val binder = binding ?: return
        if (message is Selector) {
            SwitchFunction(message, 22.toByte()).invoke(binder)
        }
    }

    fun updateSendEnabled(binder: IncludeAiChatGroupDetailSendbarBinding, content: String) {
        binder.sendView.isEnabled = content.trim().isNotEmpty()
        // Empty content returns before updateSlot, so clearing the text never collapses the bar.
        // Text of only spaces, such as "  ", disables send but still expands the bar.
        if (content.isEmpty()) {
            return
        }
        updateSlot(binder, true)
    }
}
