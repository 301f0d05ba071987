package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/*
 * 账号认证
 * */
@Serializable
@SerialName("com.velvoto.crucio.data.profile.AccountVerificationBean")
data class AccountVerificationBean(
    val title: String = "",
    val desc: String = "",
) {
    /** Whether the account has passed face verification (the older verify screen branches on it). */
    @SerialName("face_verified")
    val faceVerified: Boolean? = null

    /** The scheme the verify screen was opened for. */
    @SerialName("scheme")
    val scheme: String? = null

    /** The verification detail's state ("auditpass", "unknown", "default", ...), as VerificationDetailResponse reads it. */
    @SerialName("status")
    val status: String = ""

    /** The verified real name as the detail response shows it (VerificationDetailResponse's key). */
    @SerialName("real_name_text")
    val realNameText: String = ""

    /** The verified ID card number as the detail response shows it (VerificationDetailResponse's key). */
    @SerialName("chn_id_text")
    val chnIdText: String = ""
}
