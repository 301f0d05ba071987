/*
 * Holds the uri and title of a message's action, read from JSON.
 */
package app.data.message;

import com.alibaba.fastjson.annotation.JSONField;

public class MessageAction {
    @JSONField(name = "uri")
    public String uri;

    @JSONField(name = "title")
    public String title;
}
