/*
 * Routes bottom-bar actions from StoryBottomBarComponent to the activity's presenter, and only
 * entering chat acts on the list itself.
 */
package com.velvoto.crucio.ui.story.story

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.ui.story.story.adapter.StoryAdapter
import com.velvoto.crucio.ui.story.story.component.StoryBottomBarComponent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BottomBarCallbackImpl(private val activity: StoryActivity) : StoryBottomBarComponent.StoryBottomBarCallback {
    val adapter: StoryAdapter
        get() = activity.presenter.dataHolder.adapter

    override fun onPlayClick() {
        activity.presenter.play()
    }

    override fun onEnterChat() {
        activity.lifecycleScope.launch {
            delay(200L)
            val position = adapter.run {
                // This is the first position after the header and dialog rows. For example, 2
                // headers and 10 dialogs give 12, which is then scrolled to the top with offset 0
                // after a 200 ms pause.
                headerCount + dialogs.size
            }
            activity.layoutManager.scrollToPositionWithOffset(position, 0)
        }
    }

    override fun onCatalogClick() {
        activity.presenter.showCatalog()
    }

    override fun onCollectClick() {
        activity.presenter.collect()
    }

    override fun onDownloadClick() {
        activity.presenter.download()
    }

    override fun onRefreshChapters(refreshChapters: Boolean) {
        activity.presenter.refreshChapters(refreshChapters)
    }
}
