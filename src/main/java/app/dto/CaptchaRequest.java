/*
 * Request body pairing a mobile number with the image captcha path for JSON.
 */
package app.dto;

import com.alibaba.fastjson.annotation.JSONField;

public class CaptchaRequest {
    @JSONField(name = "mobile")
    public String mobile;
    @JSONField(name = "image_captcha_path")
    public String imageCaptchaPath;
}
