package unnamed

import com.velvoto.crucio.feature.profile.me.ProfileMeLoadState

/**
 * State of the self profile page. user is the logged-in user, null for a visitor; the header values
 * (stats, badges, tags, cover, avatar, bio) are read from it, so they follow every user change.
 * loadingState and errorMessage hold the last profile load.
 */
data class ProfileMeState(
    val user: UserBean? = null,
    val aiCharacters: List<AiCharacterComposite> = emptyList(),
    val aiCharacterLikes: List<AiCharacterComposite> = emptyList(),
    val links: List<String>? = null,
    val privacySettings: ProfileSettingBean? = null,
    val banners: List<String>? = null,
    val loadingState: ProfileMeLoadState? = null,
    val errorMessage: String? = null,
    /** The user's entrance buttons (svip, special items); RewardSvipCollector writes it too. */
    val userEntrance: UserEntranceResponse? = null,
) {
    /** The page shows the viewer's own profile, so a logged-in viewer owns it. */
    val isOwner: Boolean get() = user != null

    val stats: Stats? get() = user?.let { Stats(it.followingCount, it.followerCount, it.collectionsClickCount) }

    val badges: List<String>? get() = user?.badgeIcons

    val tags: List<String>? get() = user?.idIcons

    val cover: String? get() = user?.profileImageUuid

    val avatarPreview: String? get() = user?.avatarUuid

    val bio: String? get() = user?.signature

    data class Stats(val followingCount: Long, val followerCount: Long, val collectionsClickCount: Long)
}
