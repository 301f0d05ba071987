package ads.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Holds the data object of an AdChannelItem.
 */
public class AdExtra {
    // The placement ID on the specified channel.
    @JSONField(name = "id")
    public String id;

    @JSONField(name = "extra")
    public String extra;
}
