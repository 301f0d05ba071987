/*
 * Holds the API and web domains, which start at fixed defaults and are replaced from saved
 * preferences by loadDomains. The init block runs loadDomains once, and callers may run it again.
 * The legal and share links are built through ApiUrl.toHttpsCdnUrl, not from these domain fields.
 */
package unnamed

import com.velvoto.crucio.api.base.ApiUrl

object DomainConfig {
    @JvmField
    val instance: DomainConfig = this

    private var apiDomain = "backend.example"
    private var webDomain = "site.example"
    private const val trackerUrl = "https://stats.example/collect"

    /**
     * Placed after the property initializers so loadDomains overwrites the defaults rather than
     * being overwritten by them.
     */
    init {
        loadDomains()
    }

    @JvmStatic
    fun getApiDomain(): String {
        return apiDomain
    }

    @JvmStatic
    fun getWebDomain(): String {
        return webDomain
    }

    @JvmStatic
    fun getTrackerUrl(): String {
        return trackerUrl
    }

    @JvmStatic
    fun getEulaUrl(): String {
        return ApiUrl.toHttpsCdnUrl("/legal/eula")
    }

    @JvmStatic
    fun getPrivacyUrl(): String {
        return ApiUrl.toHttpsCdnUrl("/legal/privacy")
    }

    @JvmStatic
    fun loadDomains() {
        // Saved domains are only used when nerds_info is enabled or the API domain is no longer the default;
        // otherwise both domains fall back to their defaults.
        val isDefaultApiDomain = apiDomain == "backend.example"
        var newApiDomain = "backend.example"
        if (ApiConstantsHolder.getConstants().features.contains("nerds_info") || !isDefaultApiDomain) {
            newApiDomain = MmkvStore.getPreferenceString("change_domain", null) ?: newApiDomain
        }
        apiDomain = newApiDomain

        var newWebDomain = "site.example"
        if (ApiConstantsHolder.getConstants().features.contains("nerds_info") || !isDefaultApiDomain) {
            newWebDomain = MmkvStore.getPreferenceString("web_domain", null) ?: newWebDomain
        }
        webDomain = newWebDomain
    }

    @JvmStatic
    fun getShareUrl(uuid: String): String {
        return ApiUrl.toHttpsCdnUrl("/r/3?uuid=$uuid")
    }
}
