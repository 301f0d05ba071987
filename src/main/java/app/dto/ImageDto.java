/*
 * Wraps a single image_url string read from or written to JSON.
 */
package app.dto;

import com.alibaba.fastjson.annotation.JSONField;

public class ImageDto {
    @JSONField(name = "image_url")
    public String imageUrl;
}
