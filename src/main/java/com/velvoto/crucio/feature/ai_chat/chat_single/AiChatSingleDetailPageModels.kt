package com.velvoto.crucio.feature.ai_chat.chat_single

import unnamed.AiChatSingleDetailState
import unnamed.AiChatStory

/**
 * Whether the user follows the chat's character (the toolbar's follow control). The page enters
 * the chat once the first one is known (AiChatSingleDetailActivity.FollowLoadedHandler).
 */
data class AiFollowModel(
    val characterUuid: String,
    val isFollowing: Boolean
)

/** Scroll requests that the view model sends to the chat list. */
sealed class AiChatInteractionEvent {
    /** Back to the list's first row. */
    object AutoScroll1 : AiChatInteractionEvent()

    /** Scroll by [dy] dp once the next layout pass is done. */
    data class AutoScroll2(val dy: Int) : AiChatInteractionEvent()
}

/** The loaded character's follow state. */
val AiChatSingleDetailState.followModel: AiFollowModel?
    get() = characterModel.character.let { AiFollowModel(it.uuid, it.isFollowing == true) }

/** The background video plays on entering when the story's skin has a playable video. */
val AiChatSingleDetailState.enterBackgroundPlay: Boolean
    get() = storyModel?.backgroundUrl != null

/** The story's background music; null when it has none. */
val AiChatSingleDetailState.songUrl: String?
    get() = storyModel?.aiStory?.songUrl?.takeIf { it.isNotEmpty() }

/** The playable url of the current skin's video; null without one. */
val AiChatStory.backgroundUrl: String?
    get() = skinVideo?.getPlayableUrl()?.takeIf { it.isNotEmpty() }

/** The character the current skin belongs to (the key the background view is bound under). */
val AiChatStory.character: String?
    get() = skin?.characterUuid?.takeIf { it.isNotEmpty() }

/**
 * Under this name the send bar reads whether its skin entry is available (AiChatSingleUIViewModel:
 * `skinVisible = optional`, the first commit's `skinAvailable = optional`): a skin is used on a
 * story (AiChatApi.useSkin), so it is available once the chat has one.
 */
val AiChatSingleDetailState.optionalDisabled: Boolean
    get() = storyModel != null
