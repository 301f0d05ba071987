package unnamed

/**
 * The alpha video player as the callbacks it sets on its media player hold it ([ItemDelegate]):
 * they hand their events to its player thread as messages (see [AlphaVideoPlayer]).
 */
interface ItemBinder : PlayerController
