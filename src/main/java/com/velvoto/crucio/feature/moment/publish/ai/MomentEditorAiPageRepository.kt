/*
 * Picks the character-page source from the bundle's type and returns it as a flow.
 */
package com.velvoto.crucio.feature.moment.publish.ai

import android.os.Bundle
import com.velvoto.crucio.api.AiApi
import com.velvoto.crucio.api.AiChatApi
import kotlinx.coroutines.flow.Flow
import unnamed.AiCharacterBean
import unnamed.ValueHolder

class MomentEditorAiPageRepository(bundle: Bundle) {
    val type: Int = bundle.getInt("bundle_type")

    suspend fun getPageData(cursor: String): Flow<ValueHolder<List<AiCharacterBean>>> {
        // Type 1 maps single chats to characters; any other value, including 0 from a missing key,
        // uses getSelfAiCharacters.
        return if (type == 1) {
            AiPageDataFlow(AiChatApi.getChats(null, cursor, "single"))
        } else {
            PageDataFlow(AiApi.getSelfAiCharacters(cursor, null))
        }
    }

    companion object
}
