package com.velvoto.crucio.live.ui.effect.component;

import com.alibaba.fastjson.annotation.JSONField;

/** A gift of the live gift panel: its image, title, how many the user holds, and its sign banner images. */
public class Gift {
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

    @JSONField(name = "sign_image")
    public String signImage;

    @JSONField(name = "sign_detail_image")
    public String signDetailImage;
}
