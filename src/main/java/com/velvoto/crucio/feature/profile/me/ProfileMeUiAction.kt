package com.velvoto.crucio.feature.profile.me

/**
 * A one-time action the self profile view model hands to its page (ProfileMeViewModel.actionFlow).
 */
sealed interface ProfileMeUiAction
