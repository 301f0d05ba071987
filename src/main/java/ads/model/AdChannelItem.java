/*
 * One reward channel entry from JSON. The data field defaults to an empty AdExtra, and price
 * defaults to 0 when the key is absent.
 */
package ads.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

public class AdChannelItem {
    @JSONField(name = "channel")
    public String channel;

    @JSONField(name = "data")
    public AdExtra data = new AdExtra();

    @JSONField(name = "type")
    public String type;

    @JSONField(name = "price")
    public int price = 0;

    @Nullable
    @JSONField(name = "track")
    public String track;

    /**
     * Derived from type and kept out of JSON. A null type yields false.
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean isBidding() {
        return "bidding".equals(type);
    }
}
