/*
 * A card with a title and a description, plus an optional action whose title, URL and login flag
 * come from a nested JSON object.
 */
package app.dto;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

public class CardDto {
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "desc")
    public String desc;
    /**
     * Null when the JSON carries no action object.
     */
    @Nullable
    @JSONField(name = "action")
    public CardAction action;

    public static class CardAction {
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "url")
        public String url;
        @JSONField(name = "login_required")
        public boolean loginRequired;
    }
}
