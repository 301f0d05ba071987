package app.config;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The reply to a mobile captcha request: the number the code went to and, when the server wants an image captcha
 * solved first, that image's path (the same fields as unnamed.CaptchaBean).
 */
public class MobileCaptcha {
    @JSONField(name = "mobile")
    public String mobile;

    @JSONField(name = "image_captcha_path")
    public String imageCaptchaPath;
}
