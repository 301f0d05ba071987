package nb;

import com.alibaba.fastjson.annotation.JSONField;

/** A gift box of the live gift panel: its image, title and how many the user holds. */
public class BoxModel {
    @JSONField(name = "image")
    public String image;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "count")
    public int count;

    /** The uuid the send request names it by. */
    @JSONField(name = "uuid")
    public String uuid;

    /** The price of one, in keys. */
    @JSONField(name = "price")
    public long price;
}
