/*
 * Holds monthly-ticket limits and the list of collections with the current one's uuid. The values
 * are filled from JSON whose snake_case keys the JSONField annotations map onto these fields.
 */
package app.donation;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

import app.collection.CollectionInfo;

public class CollectionSettings {
    @JSONField(name = "monthly_ticket_preset_counts")
    public List<Integer> monthlyTicketPresetCounts;

    @JSONField(name = "monthly_ticket_maximum_count")
    public int monthlyTicketMaximumCount;

    @JSONField(name = "monthly_ticket_to_fans_value_ratio")
    public int monthlyTicketToFansValueRatio;

    @JSONField(name = "monthly_ticket_expire_time")
    public long monthlyTicketExpireTime;

    @JSONField(name = "collections")
    public List<CollectionInfo> collections;

    @JSONField(name = "current_collection_uuid")
    public String currentCollectionUuid;

    public CollectionSettings() {
        // Starts collections as an immutable empty list so it is not null when the key is absent.
        // monthlyTicketPresetCounts gets no such default and stays null then.
        this.collections = Collections.emptyList();
    }
}
