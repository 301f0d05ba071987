package com.velvoto.crucio.feature.story.share.image

import unnamed.ShareInfoResponse

/**
 * What a share panel screen renders: the share info once it is ready ([finished]); [isEditor] marks
 * a share opened by the work's own editor.
 */
data class ShareInfoUiState(
    val finished: Boolean,
    val isEditor: Boolean,
    val shareInfo: ShareInfoResponse?,
)
