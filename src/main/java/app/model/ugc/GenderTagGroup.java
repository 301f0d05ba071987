/*
 * Splits tag groups into male and female lists, each defaulting to an immutable empty list when
 * absent.
 */
package app.model.ugc;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class GenderTagGroup {
    @JSONField(name = "male")
    public List<TagGroup> male = Collections.emptyList();
    @JSONField(name = "female")
    public List<TagGroup> female = Collections.emptyList();
}
