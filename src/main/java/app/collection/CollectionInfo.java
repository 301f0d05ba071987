/*
 * Holds a collection's metadata as a fastjson-mapped bean: cover, name, descriptions, creation
 * type, tags and several flags, each bound to a snake_case JSON key. Keys prefixed with _internal_
 * are mapped the same way, so they are written and read like the rest.
 */
package app.collection;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class CollectionInfo {

    @JSONField(name = "cover")
    @Nullable
    public String cover;

    @JSONField(name = "name")
    @Nullable
    public String name;

    @JSONField(name = "desc")
    @Nullable
    public String desc;

    @JSONField(name = "intro")
    @Nullable
    public String intro;

    @JSONField(name = "creation_type")
    @Nullable
    public String creationType;

    @JSONField(name = "top_tag_name")
    @Nullable
    public String topTagName;

    @JSONField(name = "sub_tag_name")
    @Nullable
    public String subTagName;

    /**
     * Unlike the other fields this one is not nullable and starts as the immutable empty list, so
     * set tags by assigning a new list, since adding to the default throws
     * UnsupportedOperationException.
     */
    @JSONField(name = "other_tag_names")
    public List<String> otherTagNames = Collections.emptyList();

    @JSONField(name = "is_original")
    @Nullable
    public Boolean isOriginal;

    @JSONField(name = "enrolled_act_ugc_support")
    @Nullable
    public Boolean enrolledActUgcSupport;

    @JSONField(name = "_internal_cover_path")
    @Nullable
    public String internalCoverPath;

    @JSONField(name = "_internal_cover_uuid")
    @Nullable
    public String internalCoverUuid;

    @JSONField(name = "_internal_gender")
    @Nullable
    public String internalGender;

    @JSONField(name = "_internal_collection_copied")
    @Nullable
    public Boolean internalCollectionCopied;

    @JSONField(name = "_internal_creation_rules_agree")
    @Nullable
    public Boolean internalCreationRulesAgree;
}
