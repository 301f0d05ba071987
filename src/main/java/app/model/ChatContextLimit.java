/*
 * Fastjson bean listing the available context levels with the current limit and the remaining chat
 * count; both ints read as 0 when absent.
 */
package app.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class ChatContextLimit {
    @JSONField(name = "chat_context_levels")
    public List<ChatContextLevel> chatContextLevels = Collections.EMPTY_LIST;

    @JSONField(name = "current_chat_context_limit")
    public int currentChatContextLimit;

    @JSONField(name = "remaining_chat_count")
    public int remainingChatCount;
}
