/*
 * Says whether a choice is allowed and, if it is not, holds the message the server supplies to
 * show.
 */
package app.model.ugc;

import com.alibaba.fastjson.annotation.JSONField;

public class ChoicePermission {
    @JSONField(name = "allow_choice")
    public boolean allowChoice;
    @JSONField(name = "not_allowed_message")
    public String notAllowedMessage;
}
