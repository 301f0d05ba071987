/*
 * Callbacks through which a story row hands user clicks to its host, which decides what each
 * action does.
 */
package com.velvoto.crucio.ui.ugc.detail.adapter

import android.view.View
import app.model.ugc.UgcStory

interface StoryActionListener {
    fun onStoryClick(ugcStory: UgcStory)

    fun showTips(anchorView: View, message: String)

    fun onEditorClick(ugcStory: UgcStory)

    fun onChapterEditClick(ugcStory: UgcStory)

    fun onMoreClick(anchorView: View, ugcStory: UgcStory)

    fun onSubmitClick(ugcStory: UgcStory)

    fun onShareClick(ugcStory: UgcStory)

    fun onExpediteClick(ugcStory: UgcStory)

    fun onOperateClick(ugcStory: UgcStory)

    /**
     * Receives only the deeplink string of a status action, not the story.
     */
    fun onDeeplinkClick(appLink: String)
}
