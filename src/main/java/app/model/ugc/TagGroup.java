/*
 * A top tag name with its sub tag names; the sub list defaults to an immutable empty list.
 */
package app.model.ugc;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class TagGroup {
    @JSONField(name = "top_tag_name")
    public String topTagName;
    @JSONField(name = "sub_tag_names")
    public List<String> subTagNames = Collections.emptyList();
}
