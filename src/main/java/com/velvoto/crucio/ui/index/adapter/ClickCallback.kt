package com.velvoto.crucio.ui.index.adapter

import unnamed.StoryComposite

/**
 * What the index module adapters hand back to their page: a story to open, a url or action to
 * route, or a target that needs login first. The page implements the three first; the holders
 * call the shorter names, which lead to them.
 */
interface ClickCallback {
    fun onLandingRequested(action: String)

    fun onUrlClicked(uri: String)

    fun onStoryClicked(storyComposite: StoryComposite, allowRemoveSubscribed: Boolean?)

    fun onLoginRequired(action: String) = onLandingRequested(action)

    fun onUrlClick(url: String) = onUrlClicked(url)

    fun onActionClick(action: String) = onUrlClicked(action)

    fun onEntranceClick(action: String) = onUrlClicked(action)

    fun onStoryClick(storyComposite: StoryComposite, allowRemoveSubscribed: Boolean? = null) =
        onStoryClicked(storyComposite, allowRemoveSubscribed)

    fun onClick(storyComposite: StoryComposite) = onStoryClicked(storyComposite, null)
}
