/*
 * Wraps the related_tags array of titled tag groups, which is empty when the key is missing.
 */
package app.model.ugc;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class RelatedTagList {
    @JSONField(name = "related_tags")
    public List<RelatedTag> relatedTags = Collections.emptyList();
}
