/*
 * One bid slot read from JSON through fastjson. The boolean getters are marked serialize=false and
 * deserialize=false, so fastjson neither writes them out nor treats them as properties. They
 * derive their answers from type or from the flags in data.
 */
package ads.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

public class AdBidItem {
    @JSONField(name = "channel")
    public String channel;
    @JSONField(name = "data")
    public AdConfigData data = new AdConfigData();
    @Deprecated
    @JSONField(name = "type")
    public String type;

    @Deprecated
    @JSONField(name = "price")
    public int price = 0;

    @Nullable
    @JSONField(name = "uuid")
    public String uuid;

    @Nullable
    @JSONField(name = "track")
    public String track;

    @Nullable
    @JSONField(name = "extra")
    public String extra;

    @Deprecated
    @JSONField(serialize = false, deserialize = false)
    public boolean isBidding() {
        // A null or different type gives false, because the string literal is the receiver of
        // equals.
        return "bidding".equals(type);
    }

    @Deprecated
    @JSONField(serialize = false, deserialize = false)
    public boolean isFullscreen() {
        // Boolean.TRUE.equals makes a null flag, meaning the key was absent from the JSON, count
        // as false. The same holds for the three shake getters below.
        return Boolean.TRUE.equals(data.fullscreen);
    }

    @JSONField(serialize = false, deserialize = false)
    public boolean isKsShake() {
        return Boolean.TRUE.equals(data.ksShake);
    }

    @JSONField(serialize = false, deserialize = false)
    public boolean isPangleShake() {
        return Boolean.TRUE.equals(data.pangleShake);
    }

    @Deprecated
    @JSONField(serialize = false, deserialize = false)
    public boolean isShake() {
        return Boolean.TRUE.equals(data.shake);
    }
}
