/*
 * Like state and count; liked is filled from either an is_liked or a liked key.
 */
package app.dto;

import com.alibaba.fastjson.annotation.JSONField;

public class LikeDto {

    @JSONField(alternateNames = {"is_liked", "liked"})
    public boolean liked;
    @JSONField(name = "like_count")
    public int likeCount;
}
