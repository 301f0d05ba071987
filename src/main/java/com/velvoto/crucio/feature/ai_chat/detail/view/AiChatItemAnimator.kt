/*
 * Gives RecyclerView items 250 ms add, remove, change and move animations, without cross-fading
 * changed items.
 */
package com.velvoto.crucio.feature.ai_chat.detail.view

import androidx.recyclerview.widget.DefaultItemAnimator

class AiChatItemAnimator : DefaultItemAnimator() {
    init {
        addDuration = 250L
        removeDuration = 250L
        changeDuration = 250L
        moveDuration = 250L
        supportsChangeAnimations = false
    }
}
