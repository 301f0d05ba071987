package com.velvoto.crucio.ui.profile.detail.profile

/**
 * A user's profile page ([com.velvoto.crucio.feature.profile.detail.profile.ProfileFragment]) under
 * the package the ui/ screens import it from.
 */
typealias ProfileFragment = com.velvoto.crucio.feature.profile.detail.profile.ProfileFragment
