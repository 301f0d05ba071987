/*
 * Has the same cursor page shape, but the list holds plain strings, such as the uuid lists nested
 * in the responses below.
 */
package app.model.page;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class StringCursorPage {
    @JSONField(name = "list")
    public List<String> list = Collections.emptyList();
    @JSONField(name = "cursor")
    public String cursor;
    @JSONField(name = "hasmore")
    public boolean hasMore;
}
