/*
 * An action attached to a story status, with a type code, a deeplink and display text; the two
 * helpers compare actionType against fixed codes through HashUtils.isEqual.
 */
package app.model.ugc;

import com.alibaba.fastjson.annotation.JSONField;

import app.util.HashUtils;

public class StoryActionInfo {
    @JSONField(name = "action_type")
    public String actionType;
    @JSONField(name = "deeplink")
    public String deeplink;
    @JSONField(name = "text")
    public String text;

    public boolean isDeeplinkAction() {
        return HashUtils.isEqual(actionType, "deeplink");
    }

    public boolean isViewProgressAction() {
        return HashUtils.isEqual(actionType, "view_ugc_story_progress");
    }
}
