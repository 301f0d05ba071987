package unnamed

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo

/** The mediation info of a shown ad: the SDK that served it (sdkName or customSdkName) and its eCPM. */
typealias AdSdkInfo = MediationAdEcpmInfo
