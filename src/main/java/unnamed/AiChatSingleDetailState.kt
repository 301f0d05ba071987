/*
 * Holds a character plus its optional story, chat items and settings.
 */
package unnamed

data class AiChatSingleDetailState(
    val characterModel: AiChatCharacterModel,
    val storyModel: AiChatStory?,
    val chats: List<AiChatItemModel>?,
    val setting: AiChatSettingResponse?,
)
