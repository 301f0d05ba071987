package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The reply to a shown splash ad: the next splash and resume ad settings, under the same keys as
 * in ConstantBean, which takes them over. An absent key leaves null.
 */
@Serializable
data class AdSplashShownResponse(
    @SerialName("ad_splash_kd")
    val adSplashKd: SplashKdBean? = null,
    @SerialName("ad_splash_third_party")
    val adSplashThirdParty: SplashThirdPartyBean? = null,
    @SerialName("ad_resume_third_party")
    val adResumeThirdParty: SplashThirdPartyBean? = null,
)
