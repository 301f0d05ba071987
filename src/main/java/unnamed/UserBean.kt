package unnamed

import db.AvatarFrameModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload missing any key still decodes; absent strings become
 * empty, counts zero, lists empty. The serial name is kept fixed so the type stays identified the
 * same way even if the class moves.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.user.UserBean")
data class UserBean(
    val uuid: String = "",
    @SerialName("avatar_uuid") val avatarUuid: String = "",
    val name: String = "",
    var remark: String? = null,
    @SerialName("name_rgba") val nameRgba: String = "",
    val gender: String? = null,
    @SerialName("era") val eraValue: String? = null,
    val location: String? = null,
    val signature: String? = null,
    @SerialName("id_icons") val idIcons: List<String> = emptyList(),
    @SerialName("badge_icons") val badgeIcons: List<String> = emptyList(),
    @SerialName("is_svip") val isSvip: Boolean = false,
    @SerialName("svip_expire_time") val svipExpireTime: Long = 0,
    @SerialName("is_official") val isOfficial: Boolean = false,
    @SerialName("invite_code") val inviteCode: String? = null,
    @SerialName("profile_image_uuid") val profileImageUuid: String = "",
    @SerialName("decoration_avatar_widget") val avatarWidget: DecorationAvatarWidgetBean? = null,
    @SerialName("decoration_info_card_widget") val infoCardWidget: DecorationInfoCardWidgetBean? = null,
    @SerialName("showing_milerex_info") val milerexInfo: MilerexInfo? = null,
    @SerialName("collections_click_count") val collectionsClickCount: Long = 0L,
    @SerialName("following_count") val followingCount: Long = 0L,
    @SerialName("follower_count") val followerCount: Long = 0L,
    @SerialName("is_follower") var isFollower: Boolean? = null,
    @SerialName("is_following") var isFollowing: Boolean? = null,
    @SerialName("is_blocked") var isBlocked: Boolean = false,
    @SerialName("has_been_invited") val hasBeenInvited: Boolean? = null,
    /** The live seat sound wave the user wears (GUESS key, after decoration_avatar_widget). */
    @SerialName("decoration_sound_wave")
    var soundWaveDecoration: DecorationSoundWaveBean? = null,
    /** The live mount the user wears (GUESS key, after decoration_sound_wave). */
    @SerialName("decoration_mount")
    var mountDecoration: DecorationMountBean? = null,
    /** The live entrance banner the user wears (GUESS key, after decoration_sound_wave). */
    @SerialName("decoration_appearance_effect")
    var appearanceEffectDecoration: DecorationAppearanceEffectBean? = null,
    /** Whether the live message list draws this user's name highlighted (GUESS key, after is_official). */
    @SerialName("is_name_highlighted") val isNameHighlighted: Boolean = false,
    /** The creator limits of this user (max characters), read by the UGC character creator. */
    @SerialName("creator") val creator: UserCreatorBean = UserCreatorBean(),
    /** How many managers the user may appoint, shown by the UGC character manager. */
    @SerialName("manager_limit") val managerLimit: Int = 0,
    /** The user's membership (GUESS key), null without one; read by the video-highlight pricing. */
    @SerialName("member") val member: UserMemberBean? = null
) {
    /** The remark when it is set and not empty, otherwise the name. */
    fun displayName(): String = remark?.ifEmpty { null } ?: name

    /** Convenience getter so callers don't need to unwrap the avatar widget. */
    val avatarWidgetUuid: String? get() = avatarWidget?.imageUuid

    /** The worn sound wave as the seats play it, or null. */
    fun soundWave(): AvatarFrameModel.SoundWaveItem? =
        soundWaveDecoration?.let { worn -> AvatarFrameModel.SoundWaveItem().apply { url = worn.url } }

    /** The worn mount as the room's full-screen effect plays it ("[name] came on [mount]"), or null. */
    val mountEffect: AvatarFrameModel.MountEffectData?
        get() = mountDecoration?.let { worn ->
            AvatarFrameModel.MountEffectData().apply {
                uuid = worn.itemUuid
                userName = displayName()
                mountName = worn.name
                backgroundUuid = worn.backgroundUuid
                animationUrl = worn.url
                duration = worn.duration
            }
        }

    /** The worn entrance banner as the room's entrance effect shows it, or null. */
    val entranceEffect: AvatarFrameModel.EffectItem?
        get() = appearanceEffectDecoration?.let { worn ->
            AvatarFrameModel.EffectItem().apply {
                userName = displayName()
                avatarUuid = this@UserBean.avatarUuid
                textBackgroundImageUuid = worn.textBackgroundImageUuid
                badges = emptyList()
                imageKey = worn.imageUuid
            }
        }

    /** Wears the sound wave [itemUuid] whose animation is at [url]; a null takes it off. */
    fun updateSoundWave(itemUuid: String?, url: String?) {
        soundWaveDecoration = if (itemUuid == null || url == null) null else DecorationSoundWaveBean(itemUuid, url)
    }

    /** Whether the user is an SVIP (is_svip), under the name most readers use. */
    val svip: Boolean get() = isSvip

    /** The same SVIP flag and expiry under the names the VIP payment screens read. */
    val isVip: Boolean get() = isSvip
    val vipExpireTime: Long get() = svipExpireTime

    /** The discounted uses left for [label] under the membership; 0 without one. */
    fun getMemberDiscountRemain(label: MemberLabelBean): Int = member?.discountRemains?.get(label.name) ?: 0

    /**
     * Returns a copy of this user with follow/follower stats and blocked status applied from [stats],
     * or this instance unchanged when [stats] is null.
     */
    fun withStats(stats: XUser?): UserBean {
        // A null stats object means nothing to apply, so the same instance is returned rather than
        // a copy, and callers can compare by reference to see that nothing changed.
        if (stats == null) return this
        // Only the five relationship fields are overwritten; remark, name, icons and every other
        // field carry over from this instance.
        return copy(
            followingCount = stats.followingCount,
            followerCount = stats.followerCount,
            isFollower = stats.isFollower,
            isFollowing = stats.isFollowing,
            isBlocked = stats.isBlocked
        )
    }
}
