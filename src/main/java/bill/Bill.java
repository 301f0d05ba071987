package bill;

import com.alibaba.fastjson.annotation.JSONField;

/** One entry of a live wallet's bill list: what it was for, when, and how much came in (+) or went out (-). */
public class Bill {
    @JSONField(name = "uuid")
    public String uuid;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "icon_url")
    public String iconUrl;

    @JSONField(name = "amount")
    public long amount;

    @JSONField(name = "create_time")
    public long createTime;
}
