/*
 * Models a game-mode JSON response through kotlinx.serialization, mapping snake_case keys to
 * fields. An absent key takes the declared default: null, 0, an empty list or a new PageBean.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UgcStoryGameModeResponse(
    @SerialName("current_target")
    val currentTarget: String? = null,
    @SerialName("has_successful_ending")
    val hasSuccessfulEnding: Boolean? = null,
    @SerialName("per_option_credit_consumed")
    val perOptionCreditConsumed: Int = 0,
    @SerialName("audios")
    val audios: List<AudioBean> = emptyList(),
    @SerialName("background_audio_uuids")
    val backgroundAudioPage: PageBean = PageBean()
)
