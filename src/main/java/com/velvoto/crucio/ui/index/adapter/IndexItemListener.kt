/*
 * Callbacks that index rows use to report an action, open a story or open a URL.
 */
package com.velvoto.crucio.ui.index.adapter

import app.discuss.StoryItem

interface IndexItemListener {
    fun onAction(action: String)

    fun showStory(storyComposite: StoryItem, allowRemoveSubscribed: Boolean? = null)

    fun openUrl(url: String)
}
