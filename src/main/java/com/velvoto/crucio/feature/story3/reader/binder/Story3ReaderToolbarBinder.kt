/*
 * Forwards the toolbar's back, close, more, share and subscribe clicks to a ToolbarCallback and
 * exposes title, visibility and touch-slop state for other code to set.
 */
package com.velvoto.crucio.feature.story3.reader.binder

import com.velvoto.crucio.databinding.IncludeStory3ToolbarBinding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment.ToolbarCallback

class Story3ReaderToolbarBinder(
    val callback: ToolbarCallback
) : BaseBinder<IncludeStory3ToolbarBinding>() {

    companion object {
        const val UNSET = 0
    }

    var titleText: String? = null
    private var progress: Int = UNSET
    var titleVisible: Boolean? = null
    /**
     * Starts false, unlike the nullable visibility fields, so it has no unset state.
     */
    var moreVisible: Boolean = false
    /** Last applied visibility; null forces the next update to apply (BindingDispatcher 0x15 resets it). */
    var visibleFlag: Boolean? = null
    /** The device's scaled touch slop, read from the bound view's context (BindingDispatcher 0x15). */
    var touchSlop: Int = 0
    private var themeIndex: Int = UNSET

    override fun onBound() {
        // Listeners are attached each time the binder is bound; while the binding is null nothing
        // is wired.
        binding?.bindViews(this)
    }

    private fun IncludeStory3ToolbarBinding.bindViews(owner: Story3ReaderToolbarBinder) {
        // The arrow and close views both go to onBackClicked; there is no separate close callback.
        arrowView.setOnClickListener {
            owner.callback.onBackClicked()
        }
        closeView.setOnClickListener {
            owner.callback.onBackClicked()
        }
        moreView.setOnClickListener {
            owner.callback.onMoreClicked()
        }
        shareView.setOnClickListener {
            owner.callback.onShareClicked()
        }
        subscribeView.setOnClickListener {
            owner.callback.onSubscribeClicked()
        }
    }
}
