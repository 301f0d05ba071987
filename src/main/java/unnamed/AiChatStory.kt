/*
 * Groups a story with its websocket URL and an optional skin and video.
 */
package unnamed

data class AiChatStory(
    val aiStory: AiChatStory2,
    val websocketUrl: String,
    val skin: AiSkinBean?,
    val skinVideo: VideoBean?
)
