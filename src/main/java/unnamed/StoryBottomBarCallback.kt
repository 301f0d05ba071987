package unnamed

import com.velvoto.crucio.feature.story.story.adapter.StoryAdapter

/**
 * The host of the story reader's bottom-bar components (StoryActivity's BottomBarComponentCallback):
 * the components and their click listeners reach the list adapter, the background-image chooser
 * and the AI chat send through it.
 */
interface StoryBottomBarCallback {
    fun getAdapter(): StoryAdapter

    fun onAlbumChooseClick()

    fun onSendChat(request: JsonObjectBuilder2, options: DialogComposite)
}
