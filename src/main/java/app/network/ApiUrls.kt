package app.network

import com.velvoto.crucio.api.base.ApiUrl
import unnamed.DomainConfig

/**
 * The server addresses the screens read: the API and web domains from [DomainConfig], API
 * endpoints on the API host, and the web pages (agreements, rules) on the web host, as [ApiUrl]
 * builds them.
 */
object ApiUrls {
    /** The API host, also the domain the login cookie is set for. */
    @JvmStatic
    val apiDomain: String
        get() = DomainConfig.getApiDomain()

    @JvmStatic
    fun getTrackerUrl(): String = DomainConfig.getTrackerUrl()

    /** Re-reads the domains (a changed domain in the developer settings takes effect). */
    @JvmStatic
    fun refreshDomains() = DomainConfig.loadDomains()

    /** An API endpoint: the API host joined with [path], which starts with a slash. */
    @JvmStatic
    fun buildUrl(path: String): String = ApiUrl.toHttpsUrl(path)

    /** The story's page, as its share link and QR code carry it. */
    @JvmStatic
    fun getStoryUrl(storyUuid: String): String = DomainConfig.getShareUrl(storyUuid)

    @JvmStatic
    val selfRegulationUrl: String
        get() = ApiUrl.toHttpsCdnUrl("/legal/self_regulation_convention")

    @JvmStatic
    fun getPrivacyForMinorsUrl(): String = ApiUrl.toHttpsCdnUrl("/legal/privacy_for_minors")

    @JvmStatic
    fun getSvipServiceUrl(): String = ApiUrl.toHttpsCdnUrl("/legal/svip/service_agreement")

    @JvmStatic
    fun getSvipAutorenewUrl(): String = ApiUrl.toHttpsCdnUrl("/legal/svip/autorenew_agreement")

    @JvmStatic
    fun getAllowanceIncentiveUrl(): String = ApiUrl.toHttpsCdnUrl("/activity/2020/allowance_incentive")

    /** The AI self-regulation convention the AI chat warnings link to. */
    @JvmStatic
    fun getAiConventionUrl(): String = selfRegulationUrl

    /** 用户协议 */
    @JvmStatic
    fun userAgreementUrl(): String = DomainConfig.getEulaUrl()

    @JvmStatic
    fun agreementUrl(): String = DomainConfig.getEulaUrl()

    /** 隐私政策 */
    @JvmStatic
    fun privacyUrl(): String = DomainConfig.getPrivacyUrl()

    @JvmStatic
    fun privacyPolicyUrl(): String = DomainConfig.getPrivacyUrl()

    @JvmStatic
    fun copyrightUrl(): String = ApiUrl.toHttpsCdnUrl("/legal/copyright")

    /** The list of third-party SDKs and the data they collect. */
    @JvmStatic
    fun thirdPartyUrl(): String = ApiUrl.toHttpsCdnUrl("/legal/privacy_for_3rd_party")

    @JvmStatic
    fun leaderBoardHelpUrl(): String = ApiUrl.toHttpsCdnUrl("/c/role/leaderboard_rules")

    /** The help page on live keys (what they are, how to recharge them). */
    // Path not in the tree: follows its siblings' convention.
    @JvmStatic
    fun getKeyHelpUrl(): String = ApiUrl.toHttpsCdnUrl("/c/live/key_rules")

    @JvmStatic
    fun getFansValueRulesUrl(): String = ApiUrl.toHttpsUrl("/v10/collections/fans_value_rules")

    @JvmStatic
    fun getSvipUrl(): String = ApiUrl.toHttpsUrl("/svip")

    /** The account removal page (hybrid: it reports a finished removal through action.suicide). */
    // Path not in the tree: follows its siblings' convention.
    @JvmStatic
    fun getAccountSuicideUrl(): String = ApiUrl.toHttpsCdnUrl("/c/account/suicide")
}
