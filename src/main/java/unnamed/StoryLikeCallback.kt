package unnamed

/**
 * The liked-stories list's row callback (StoryLike2PageAdapter.callback). The row clicks go
 * through the merged dispatchers, which call it: ClickDispatcher3 case 5 asks for the offline
 * alert when an offline collection is tapped on a list whose adapter has offlineAlert set, and
 * LongClickDispatcher2's story-like case hands it the long-pressed row.
 */
interface StoryLikeCallback {
    fun showOfflineAlert(data: StoryComposite)

    fun onLongClick(data: StoryComposite)
}
