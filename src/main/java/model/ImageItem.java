package model;

import com.alibaba.fastjson.annotation.JSONField;

/** A named image the server offers, such as a live room background. */
public class ImageItem {
    @JSONField(name = "name")
    public String name;

    @JSONField(name = "image_uuid")
    public String imageUuid;
}
