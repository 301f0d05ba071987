package com.velvoto.crucio.feature.ugc_aiif.character

import unnamed.ContentActionState

/**
 * Generation state of a character's animated portrait or portrait video, from the
 * portrait_*_status strings of AugcCharacterExtraInfoBean ("not_requested", "processing",
 * "failed", "ready"); an unknown or missing status gives null.
 */
enum class AugcPortraitState {
    None,
    Processing,
    Failed,
    Success;

    companion object {
        fun of(status: String?): AugcPortraitState? = when (status) {
            "not_requested" -> None
            "processing" -> Processing
            "failed" -> Failed
            "ready" -> Success
            else -> null
        }
    }
}

val ContentActionState?.portraitVideoState: AugcPortraitState?
    get() = AugcPortraitState.of(this?.content?.portraitVideoStatus)

val ContentActionState?.portraitAnimationState: AugcPortraitState?
    get() = AugcPortraitState.of(this?.content?.portraitAnimationStatus)

/** A missing flag counts as off. */
val ContentActionState?.portraitVideoEnabled: Boolean
    get() = this?.content?.enablePortraitVideo == true

val ContentActionState?.portraitAnimationEnabled: Boolean?
    get() = this?.content?.enablePortraitAnimation
