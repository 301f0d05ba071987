/*
 * Wraps the donation_gifts array of a response; the constructor gives an immutable empty list when
 * the key is absent.
 */
package app.donation;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class DonationGiftList {
    @JSONField(name = "donation_gifts")
    public List<DonationGift> gifts;

    public DonationGiftList() {
        this.gifts = Collections.emptyList();
    }
}
