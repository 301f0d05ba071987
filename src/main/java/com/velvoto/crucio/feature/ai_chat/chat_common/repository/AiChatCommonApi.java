/*
 * A singleton that holds static helpers: one picks a display color, and two return flows for
 * fetching an AI character and toggling its like by uuid.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.repository;

import androidx.core.graphics.ColorUtils;

import kotlinx.coroutines.flow.Flow;

import unnamed.AiChatCharacterModel;
import unnamed.ColorLuminance;

public final class AiChatCommonApi {
    public static final AiChatCommonApi INSTANCE = new AiChatCommonApi();

    private AiChatCommonApi() {
    }

    /**
     * A null color gives a fixed default. A dark color is returned as is. Any other color has a
     * fixed overlay color composited over it.
     */
    public static int resolveColor(Integer num) {
        return num == null ? -15395563 : ColorLuminance.isDark(num.intValue()) ? num.intValue() : ColorUtils.compositeColors(-2147483648, num.intValue());
    }

    public static Flow<AiChatCharacterModel> fetchAiCharacter(String uuid) {
        // Throws NullPointerException on a null uuid before any flow is built.
        uuid.getClass();
        return FetchAiCharacterFlowKt.fetchAiCharacterFlow(uuid);
    }

    public static Flow<AiChatCharacterModel> toggleAiCharacterLike(String uuid, boolean like) {
        uuid.getClass();
        // The like flag goes first here, the reverse of this method's own parameter order.
        return ToggleAiCharacterLikeFlowKt.toggleAiCharacterLikeFlow(like, uuid);
    }
}
