/*
 * A titled group of related tag names; the name list is immutable and empty when absent.
 */
package app.model.ugc;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class RelatedTag {
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "tag_names")
    public List<String> tagNames = Collections.emptyList();
}
