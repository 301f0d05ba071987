package billing;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

/** A pack of live keys on sale: how many keys, the price, the bonus keys that come with it and an optional tag. */
public class KeyProduct {
    @JSONField(name = "uuid")
    public String uuid;

    /** Keys in the pack. */
    @JSONField(name = "amount")
    public long amount;

    @JSONField(name = "price")
    public long price;

    /** Extra keys given with the pack. */
    @JSONField(name = "bonus")
    public long bonus;

    @JSONField(name = "label")
    @Nullable
    public String label;
}
