/*
 * Pairs a collection with one contribute record; either one is null when its key is missing.
 */
package app.model.ugc;

import com.alibaba.fastjson.annotation.JSONField;

public class UgcCollectionContribute {
    @JSONField(name = "ugc_collection")
    public UgcCollection ugcCollection;
    @JSONField(name = "ugc_contribute")
    public UgcContribute ugcContribute;
}
