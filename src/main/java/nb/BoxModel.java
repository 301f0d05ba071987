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
}
