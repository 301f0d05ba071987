/*
 * A contribute record tied to a collection by ugcCollectionUuid. It holds the category, text
 * fields such as synopsis, outline and character description, a status text with its color, a
 * numeric contribute type, history images by uuid, contact fields and a creation time.
 */
package app.model.ugc;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class UgcContribute {
    /**
     * These three ints are not final, so they are not compile-time constants, and Java does not
     * accept them as switch case labels.
     */
    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;
    public static int TYPE_THREE = 3;

    @JSONField(name = "category")
    public String category;
    @JSONField(name = "desc")
    public String desc;
    @JSONField(name = "uuid")
    public String uuid;
    @JSONField(name = "ugc_collection_uuid")
    public String ugcCollectionUuid;
    @JSONField(name = "synopsis")
    public String synopsis;
    @JSONField(name = "status_text")
    public String statusText;
    @JSONField(name = "status_text_color")
    public String statusTextColor;
    @JSONField(name = "contribute_type")
    public int contributeType;
    @JSONField(name = "character_desc")
    public String characterDesc;
    @JSONField(name = "outline")
    public String outline;
    @JSONField(name = "history_desc")
    public String historyDesc;
    @JSONField(name = "history_image_uuids")
    public List<String> historyImageUuids = Collections.emptyList();
    @JSONField(name = "qq")
    public String qq;
    @JSONField(name = "weixin")
    public String weixin;
    @JSONField(name = "mobile")
    public String mobile;
    /**
     * Stays 0 when the key is missing.
     */
    @JSONField(name = "create_time")
    public long createTime;
}
