package unnamed

import com.velvoto.crucio.data.ai_chat.internal.AiChatResponse

/** The host of the profile page's AI chat row (ProfileMeAiChatBinder): an item tap, and a tap on the row that opens the full list. */
interface AiChatCallback {
    fun onAiChatClick(item: AiChatResponse)

    fun onClickMore()
}

/** The same host under the name ProfileMeFragment implements. */
typealias AiChatCallbacks = AiChatCallback
