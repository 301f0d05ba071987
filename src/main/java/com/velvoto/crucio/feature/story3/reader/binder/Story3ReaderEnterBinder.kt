/*
 * Shows the enter screen's loading hint or its empty-state actions and forwards reconnect and
 * close clicks to a VisibilityListener.
 */
package com.velvoto.crucio.feature.story3.reader.binder

import androidx.core.view.isVisible
import com.velvoto.crucio.databinding.IncludeStory3EnterLayoutBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.VisibilityListener

class Story3ReaderEnterBinder(
    private val callback: VisibilityListener
) : BaseBinder<IncludeStory3EnterLayoutBinding>() {

    override fun onBound() {
        binding?.bindViews(this)
    }

    /**
     * The image, title and reconnect button always appear and disappear together.
     */
    fun setActionsVisible(visible: Boolean) {
        binding?.apply {
            emptyImageView.isVisible = visible
            emptyTitleView.isVisible = visible
            reconnectView.isVisible = visible
        }
    }

    fun setHintVisible(visible: Boolean) {
        // No effect while unbound.
        binding?.loadingView?.isVisible = visible
    }

    private fun IncludeStory3EnterLayoutBinding.bindViews(owner: Story3ReaderEnterBinder) {
        reconnectView.setOnClickListener {
            owner.callback.hide()
        }
        closeView.setOnClickListener {
            owner.callback.show()
        }

        // Once bound, the screen starts in its loading state: hint shown, actions hidden.
        owner.setHintVisible(true)
        owner.setActionsVisible(false)
    }
}
