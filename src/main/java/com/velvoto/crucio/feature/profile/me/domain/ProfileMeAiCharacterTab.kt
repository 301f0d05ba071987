/*
 * Two AI-character tabs on the profile, each carrying its shown title.
 */
package com.velvoto.crucio.feature.profile.me.domain

enum class ProfileMeAiCharacterTab(val tabName: String) {
    Items("我的智能体"), Likes("赞过的智能体")
}
