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
)
