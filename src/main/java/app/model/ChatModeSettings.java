package app.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class ChatModeSettings {
    @JSONField(name = "chat_mode")
    public String chatMode;

    @JSONField(name = "user_nickname")
    @Nullable
    public String userNickname;

    @JSONField(name = "user_gender")
    @Nullable
    public String userGender;

    @JSONField(name = "user_desc")
    @Nullable
    public String userDesc;

    /**
     * Immutable empty list when absent. The user_* fields are nullable and stay null when missing.
     */
    @JSONField(name = "available_chat_modes")
    public List<ChatModeOption> availableChatModes = Collections.EMPTY_LIST;

    /** Whether the chat history shows full screen (key guessed, by the bean's snake_case). */
    @JSONField(name = "full_screen")
    public boolean fullScreen;

    /** Whether the chat takes typed text; true when absent (key guessed, by the bean's snake_case). */
    @JSONField(name = "enable_text")
    public boolean enableText = true;
}
