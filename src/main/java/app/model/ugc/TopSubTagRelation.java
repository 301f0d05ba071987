/*
 * Top-to-sub tag relations: original groups split by gender, and doujin groups in one flat list.
 */
package app.model.ugc;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class TopSubTagRelation {
    @JSONField(name = "original")
    public GenderTagGroup original;
    @JSONField(name = "doujin")
    public List<TagGroup> doujin = Collections.emptyList();
}
