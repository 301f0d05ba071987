package com.velvoto.crucio.feature.story3.reader.binder

import com.velvoto.crucio.databinding.IncludeStory3ToolbarBinding
import com.velvoto.crucio.feature.base.BaseBinder
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment.ToolbarCallback

class Story3ReaderToolbarBinder(
    private val callback: ToolbarCallback
) : BaseBinder<IncludeStory3ToolbarBinding>() {

    private companion object {
        private const val UNSET = 0
    }

    private var titleText: String? = null
    /**
     * UNSET (0) marks a value that has not been assigned yet.
     */
    private var progress: Int = UNSET
    private var titleVisible: Boolean? = null
    private var moreVisible: Boolean = false
    private var themeIndex: Int = UNSET

    override fun bindViews() {
        binding?.bindViews(this)
    }

    private fun IncludeStory3ToolbarBinding.bindViews(owner: Story3ReaderToolbarBinder) {
        mainToolbar.setBackListener {
            owner.callback.onBackClicked()
        }
        mainToolbar.addMoreListener {
            owner.callback.onMoreClicked()
        }
    }
}
