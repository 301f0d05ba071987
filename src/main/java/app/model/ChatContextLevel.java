/*
 * Fastjson bean naming one chat context level and its integer limit.
 */
package app.model;

import com.alibaba.fastjson.annotation.JSONField;

public class ChatContextLevel {
    @JSONField(name = "name")
    public String name;

    @JSONField(name = "limit")
    public int limit;
}
