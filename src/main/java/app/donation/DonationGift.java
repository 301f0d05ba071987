/*
 * Describes one donation gift as read from JSON, plus a local placeholder flag for entries that
 * carry no gift data.
 */
package app.donation;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class DonationGift {
    @JSONField(name = "uuid")
    public String uuid;

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "price")
    public int price;

    @JSONField(name = "fans_value")
    public int fansValue;

    @JSONField(name = "image_uuid")
    public String imageUuid;

    @JSONField(name = "preset_counts")
    public List<Integer> presetCounts;

    @JSONField(name = "maximum_count")
    public int maximumCount;

    @JSONField(name = "corner_text")
    @Nullable
    public String cornerText;

    /**
     * Excluded from JSON both ways, so it is only ever set in code, as createPlaceholder does.
     */
    @JSONField(deserialize = false, serialize = false)
    public boolean placeholder;

    /**
     * Returns a gift whose only set field is placeholder; uuid, name and image stay null and every
     * number stays zero.
     */
    public static DonationGift createPlaceholder() {
        DonationGift gift = new DonationGift();
        gift.placeholder = true;

        return gift;
    }
}
