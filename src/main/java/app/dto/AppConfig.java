/*
 * Maps the app's remote configuration JSON onto fields through fastjson names, with defaults for
 * many keys the server may omit. Image URL templates pick one of two hosts by comparing
 * DomainConfig's API domain with a fixed host each time an instance is created. resolveApkUrl
 * passes apkUrl and rcVersionCode to fillPlaceholders. fillPlaceholders scans the template with
 * one regex and swaps each {CHANNEL}, {VERSION} and {ABI} marker for a value that depends only on
 * which marker matched.
 */
package app.dto;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ads.model.AdBatch;
import ads.model.VideoAdInfo;
import unnamed.DomainConfig;
import app.util2.DeviceUtils;
import unnamed.AIIFRuleConfigBean;

public class AppConfig {

    /**
     * The collection defaults are immutable empty instances, so when the key is absent code must
     * replace them rather than add to them.
     */
    @JSONField(name = "features")
    public List<String> features = Collections.<String>emptyList();
    /**
     * Defaults to true when the key is absent, as safeMode does; the other booleans here start
     * false.
     */
    @JSONField(name = "vip_skip_splash_ad")
    public boolean vipSkipSplashAd = true;
    @JSONField(name = "ad_splash_third_party")
    @Nullable
    public AdBatch adSplashThirdParty;
    @JSONField(name = "ad_resume_third_party")
    @Nullable
    public AdBatch adResumeThirdParty;
    @JSONField(name = "ad_splash_kd")
    @Nullable
    public VideoAdInfo adSplashKd;
    @JSONField(name = "ad_splash_luckyboard_hidden_os")
    public Set<String> adSplashLuckyboardHiddenOs = Collections.emptySet();
    @JSONField(name = "ad_invalid_device_reject")
    public Set<String> adInvalidDeviceReject = Collections.emptySet();
    @JSONField(name = "ad_splash_background_min_duration")
    public long adSplashBackgroundMinDuration;
    @JSONField(name = "least_version_code")
    public int leastVersionCode;
    /**
     * This is the number resolveApkUrl writes for {VERSION}; it stays 0 if the server omits it.
     */
    @JSONField(name = "rc_version_code")
    public int rcVersionCode;
    @JSONField(name = "in_rc_channel")
    public boolean inRcChannel;
    /**
     * The default template holds all three placeholders, so without a server value resolveApkUrl
     * still fills channel, version and ABI.
     */
    @JSONField(name = "apk_url")
    public String apkUrl = "https://www.app.example/d/android?c={CHANNEL}&v={VERSION}&abi={ABI}";
    @JSONField(name = "emoji_font_url")
    @Nullable
    public String emojiFontUrl;

    /**
     * Evaluated for each instance: the API domain is compared with a fixed host when AppConfig is
     * built, which selects one of two templates with {uuid}, {width} and {format} placeholders.
     */
    @JSONField(name = "image_url_pattern")
    public List<String> imageUrlPattern = Collections.singletonList("api.app.example".equals(DomainConfig.getApiDomain()) ? "https://img.app.example/{uuid}?x-tos-process=image/resize,w_{width}/format,{format}" : "https://image-beta.app.example/{uuid}?x-tos-process=image/resize,w_{width}/format,{format}");

    /**
     * Makes the same host choice as imageUrlPattern, with a template whose only placeholder is
     * {uuid}.
     */
    @JSONField(name = "image_average_hue_pattern")
    public List<String> imageAverageHuePattern = Collections.singletonList("api.app.example".equals(DomainConfig.getApiDomain()) ? "https://img.app.example/{uuid}?x-tos-process=image/average-hue" : "https://image-beta.app.example/{uuid}?x-tos-process=image/average-hue");

    @JSONField(name = "network_testing_interval")
    public long networkTestingInterval;
    @JSONField(name = "network_testing_urls")
    public List<String> networkTestingUrls = Collections.emptyList();

    @JSONField(name = "appmarket_version_code")
    public int appmarketVersionCode;
    @JSONField(name = "safe_mode")
    public boolean safeMode = true;
    @JSONField(name = "oaid_cert")
    @Nullable
    public String oaidCert;
    @JSONField(name = "user_era")
    public List<NameValueDto> userEra = Collections.emptyList();
    @JSONField(name = "ugc_creating_announcement")
    public String ugcCreatingAnnouncement;

    @JSONField(name = "ugc_profit_lock_enable_message")
    public String ugcProfitLockEnableMessage = "上锁后，当你的作品上架20话以上，从11话起会进行上锁。你将会得到锁定收益。上锁于第二日凌晨开始生效。确定上锁吗？";
    @JSONField(name = "ugc_profit_lock_disable_message")
    public String ugcProfitLockDisableMessage = "免费后，你的作品所有上架章节将不会上锁，同时你也不会有相应的收益。设置免费后将立即生效。确定免费吗？";

    @JSONField(name = "ugc_short_form_edit_hint")
    public String ugcShortFormEditHint = "请输入有完整情节的短篇故事的正文，严禁上传任何色情、低俗、涉政等违法违规的内容。字数满足8000字才可以申请签约哦～";

    @JSONField(name = "enable_message_photo_feature")
    public boolean enableMessagePhotoFeature;

    @JSONField(name = "ai_image_teaching_action")
    @Nullable
    public String aiImageTeachingAction;
    @JSONField(name = "mourn_mode")
    public boolean mournMode;

    @JSONField(name = "enable_message_audio_feature")
    public boolean enableMessageAudioFeature;

    @JSONField(name = "unicorn_extra")
    public String unicornExtra;

    @JSONField(name = "index_story_waterfall_tops")
    public Map<String, String> indexStoryWaterfallTops = Collections.emptyMap();

    @JSONField(name = "video_promotion_uri")
    @Nullable
    public String videoPromotionUri;
    @JSONField(name = "video_promotion_button_text")
    @Nullable
    public String videoPromotionButtonText;

    /**
     * A fresh rule object as the default keeps this field non-null when the key is absent.
     */
    @JSONField(name = "ai_interactive_story_rule_config")
    public AIIFRuleConfigBean aiInteractiveStoryRuleConfig = new AIIFRuleConfigBean();

    /**
     * The alternation matches each of the three markers literally; the braces are escaped because
     * regex reads them as quantifier syntax.
     */
    @JSONField(deserialize = false, serialize = false)
    private static final Pattern placeholderPattern = Pattern.compile("\\{CHANNEL\\}|\\{VERSION\\}|\\{ABI\\}");

    // Placeholders are filled by which one matched, not by the order in which they occur.
    @JSONField(deserialize = false, serialize = false)
    private static @Nullable String fillPlaceholders(String urlPattern, int versionCode) {
        // A null or empty template yields null rather than an empty string, which is how
        // resolveApkUrl can return null.
        if (TextUtils.isEmpty(urlPattern)) return null;

        Matcher matcher = placeholderPattern.matcher(urlPattern);
        // Matcher.appendReplacement and appendTail write into a StringBuffer.
        StringBuffer buffer = new StringBuffer();
        int ptnIndex = 0;
        while (matcher.find()) {
            // {CHANNEL} always gets "1", {VERSION} the version code and {ABI} the
            // process bitness, wherever each one occurs.
            if("{CHANNEL}".equals(matcher.group())) {
                // Each replacement is only digits, so nothing in it needs quoting for
                // appendReplacement, which treats $ and backslash specially.
                matcher.appendReplacement(buffer, "1");
            } else if("{VERSION}".equals(matcher.group())) {
                matcher.appendReplacement(buffer, String.valueOf(versionCode));
            } else if("{ABI}".equals(matcher.group())) {
                final String abiName = DeviceUtils.is64BitProcess() ? "64" : "32";
                matcher.appendReplacement(buffer, abiName);
            }
            ++ptnIndex;
        }
        // Copies the text after the last marker; for example, a template ending
        // c={CHANNEL}&v={VERSION}&abi={ABI} with versionCode 1234 in a 64-bit process ends up as
        // c=1&v=1234&abi=64.
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    @JSONField(deserialize = false, serialize = false)
    @Nullable
    public String resolveApkUrl() {
        // Uses rcVersionCode, not leastVersionCode or appmarketVersionCode, as the {VERSION}
        // value.
        return fillPlaceholders(apkUrl, rcVersionCode);
    }
}
