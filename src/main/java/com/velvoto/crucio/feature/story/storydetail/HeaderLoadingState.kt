package com.velvoto.crucio.feature.story.storydetail

/**
 * What the detail header takes from a tab's loading state: whether the avatar list runs (`running`)
 * and the toolbar background flag (`story`, the same Boolean the toolbar's updateToolbarBackground
 * takes from toolbarLiveData). A null part leaves that part of the header as it is.
 */
data class HeaderLoadingState(
    val running: Boolean? = null,
    val story: Boolean? = null,
)
