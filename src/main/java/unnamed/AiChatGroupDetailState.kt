/*
 * Holds a group chat's info and story, plus an optional chat list and setting.
 */
package unnamed

data class AiChatGroupDetailState(
    val chatInfo: AiChatInfoModel,
    val storyModel: AiChatStory,
    val chats: List<AiChatItemModel>?,
    val setting: AiChatSettingResponse?,
)
