/*
 * Maps one ad batch from JSON through fastjson. The data and slots fields start as an empty config
 * and an empty list, so a payload without them still leaves both non-null.
 */
package ads.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class AdBatch {
    @JSONField(name = "uuid")
    public String uuid;
    @JSONField(name = "track")
    @Nullable
    public String track;
    @JSONField(name = "data")
    public AdConfigData data = new AdConfigData();
    @JSONField(name = "channel")
    public String channel;
    @JSONField(name = "slots")
    public List<AdBidItem> slots = Collections.emptyList();
}
