package unnamed

import java.util.regex.Pattern
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Missing keys fall back to the defaults below. The image URL defaults are picked from
 * DomainConfig.getApiDomain() each time an instance is created without those keys.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.others.ConstantBean")
data class ConstantBean constructor(
    @SerialName("apk_url")
    val apkUrl: String = "https://www.download.example/d/android?c={CHANNEL}&v={VERSION}&abi={ABI}",
    @SerialName("appmarket_version_code")
    val appmarketVersionCode: Int = 0,
    @SerialName("least_version_code")
    val leastVersionCode: Int = 0,
    @SerialName("rc_version_code")
    val rcVersionCode: Int = 0,
    @SerialName("in_rc_channel")
    val inRcChannel: Boolean = false,
    @SerialName("rc_update_disabled")
    val rcUpdateDisabled: Boolean = false,
    @SerialName("image_url_pattern")
    val imageUrlPattern: List<String> = listOf(
        if ("api.app.example" == DomainConfig.getApiDomain()) {
            "https://image.cdn.example/{uuid}?x-tos-process=image/resize,w_{width}/format,{format}/ignore-error,1"
        } else {
            "https://image-beta.storage.example/{uuid}?x-tos-process=image/resize,w_{width}/format,{format}/ignore-error,1"
        }
    ),
    @SerialName("image_average_hue_pattern")
    val imageAverageHuePattern: List<String> = listOf(
        if ("api.app.example" == DomainConfig.getApiDomain()) {
            "https://image.cdn.example/{uuid}?x-tos-process=image/average-hue"
        } else {
            "https://image-beta.storage.example/{uuid}?x-tos-process=image/average-hue"
        }
    ),
    @SerialName("safe_mode")
    val safeMode: Boolean = true,
    @SerialName("mourn_mode")
    val mournMode: Boolean = false,
    @SerialName("features")
    val features: List<String> = emptyList(),
    @SerialName("vip_skip_splash_ad")
    val vipSkipSplashAd: Boolean = true,
    @SerialName("ad_splash_kd")
    val adSplashKd: SplashKdBean? = null,
    @SerialName("ad_splash_third_party")
    val adSplashThirdParty: SplashThirdPartyBean? = null,
    @SerialName("ad_resume_third_party")
    val adResumeThirdParty: SplashThirdPartyBean? = null,
    @SerialName("ad_splash_background_min_duration")
    val adSplashBackgroundMinDuration: Long = 0,
    @SerialName("ad_splash_luckyboard_hidden_os")
    val adSplashLuckyBoardHiddenOs: Set<String> = emptySet(),
    @SerialName("ad_invalid_device_reject")
    val adInvalidDeviceReject: List<String> = emptyList(),
    @SerialName("network_testing_urls")
    val networkTestingUrls: List<String> = emptyList(),
    @SerialName("network_testing_interval")
    val networkTestingInterval: Long = 0,
    @SerialName("user_era")
    val userEra: List<UserEraBean> = emptyList(),
    @SerialName("ugc_creating_announcement")
    val ugcCreatingAnnouncement: String = "",
    @SerialName("ugc_profit_lock_enable_message")
    val ugcProfitLockEnableMessage: String = "上锁后，当你的作品上架20话以上，从11话起会进行上锁。你将会得到锁定收益。上锁于第二日凌晨开始生效。确定上锁吗？",
    @SerialName("ugc_profit_lock_disable_message")
    val ugcProfitLockDisableMessage: String = "免费后，你的作品所有上架章节将不会上锁，同时你也不会有相应的收益。设置免费后将立即生效。确定免费吗？",
    @SerialName("ugc_short_form_edit_hint")
    val ugcShortFormEditHint: String = "请输入有完整情节的短篇故事的正文，严禁上传任何色情、低俗、涉政等违法违规的内容。字数满足8000字才可以申请签约哦～",
    @SerialName("unicorn_extra")
    @Serializable(with = UnicornExtraSerializer::class)
    val unicornExtra: String? = null,
    @SerialName("enable_message_audio_feature")
    val enableMessageAudioFeature: Boolean = false,
    @SerialName("enable_message_photo_feature")
    val enableMessagePhotoFeature: Boolean = false,
    @SerialName("enable_story_share_web_page")
    val enableStoryShareWebPage: Boolean = false,
    @SerialName("video_promotion_button_text")
    val videoPromotionButtonText: String? = null,
    @SerialName("video_promotion_uri")
    val videoPromotionUri: String? = null,
    @SerialName("oaid_cert")
    val oaidCert: String? = null,
    @SerialName("emoji_font_url")
    val emojiFontUrl: String? = null,
    @SerialName("ai_image_teaching_action")
    val aiImageTeachingAction: JsonObject? = null,
    @SerialName("ai_interactive_story_rule_config")
    val aiInteractiveRuleConfig: AiifRuleConfigBean = AiifRuleConfigBean(),
    @SerialName("ai_chat_tts_price_message")
    val aiChatTTSPriceMessage: String? = null,
    @SerialName("ai_card_payment_banner")
    val aiCardPaymentBanner: BannerBean? = null,
    @SerialName("ai_card_payment_text_op_slot")
    val aiCardPaymentTextOpSlot: TextActionBean? = null,
    @SerialName("ai_chat_sendbar_text_op_slot")
    val aiChatSendbarTextOpSlot: TextActionBean? = null,
    /** Leaves the AI home's "internal_moment" tab out (AiHomeTabViewModel). */
    @SerialName("hide_internal_moment")
    val hideInternalMoment: Boolean = false,
) {
    /** The pinned top story of each index waterfall page, by page key (StoryWaterfallTopWorker). */
    @SerialName("index_story_waterfall_tops")
    val indexStoryWaterfallTops: Map<String, String> = emptyMap()

    /** The live screens' settings (LiveToolDialog, LiveManager, LiveViewerTabDialog, LiveStreamingFragment, LivePKInviteTabDialog, the key wallet, the decoration store and the gift panel). */
    @SerialName("live_music_enabled")
    val liveMusicEnabled: Boolean = false

    /** Hides the single AI chat send bar's group-chat item (DispatchingCallback 9). */
    @SerialName("restricted")
    val restricted: Boolean = false

    /** Seconds after entering a live at which its stats are reported. */
    @SerialName("live_stats_ids")
    val liveStatsIds: List<Long> = emptyList()

    @SerialName("tips_url")
    val tipsUrl: String? = null

    @SerialName("live_help_image_uuid")
    val liveHelpImageUuid: String? = null

    @SerialName("live_pk_rule_image_url")
    val livePkRuleImageUrl: String? = null

    @SerialName("key_wallet_banners")
    val keyWalletBanners: List<nb.DecorationBanner> = emptyList()

    @SerialName("user_decoration_banners")
    val userDecorationBanners: List<nb.DecorationBanner> = emptyList()

    /** The detail image of each live badge, by badge key. */
    @SerialName("badge_detail_images")
    val badgeDetailImages: Map<String, String> = emptyMap()

    companion object {
        /**
         * This is compiled once and shared. Matcher instances are created per call, so they are
         * not shared.
         */
        private val apkUrlPlaceholderPattern =
            Pattern.compile("\\{CHANNEL\\}|\\{VERSION\\}|\\{ABI\\}")
    }

    /** Replaces the apk url placeholders by name: {CHANNEL} with "1", {VERSION} with the rc version code and {ABI} with "64". */
    fun resolveApkUrl(): String? {
        // An empty URL returns null rather than an empty string, so callers get null for both a
        // missing and a blank download link.
        if (apkUrl.isNullOrEmpty()) {
            return null
        } else {
            val matcher = apkUrlPlaceholderPattern.matcher(apkUrl)
            // StringBuffer is used because this Matcher.appendReplacement/appendTail overload
            // takes one.
            val sb = StringBuffer()
            while (matcher.find()) {
                // Placeholders are replaced by name, wherever each occurs: {CHANNEL} becomes "1",
                // {VERSION} the rc version code and {ABI} "64". With the default URL and
                // rcVersionCode 1234 this gives "...?c=1&v=1234&abi=64".
                when (matcher.group()) {
                    // The replacement strings contain no '$' or '\', so appendReplacement never
                    // reads them as group references.
                    "{CHANNEL}" -> matcher.appendReplacement(sb, "1")
                    "{VERSION}" -> matcher.appendReplacement(sb, rcVersionCode.toString())
                    "{ABI}" -> matcher.appendReplacement(sb, "64")
                }
            }
            // This copies the text after the last replaced match.
            matcher.appendTail(sb)
            return sb.toString()
        }
    }
}
