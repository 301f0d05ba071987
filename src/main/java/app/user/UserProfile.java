/*
 * Models a user's public profile as read from JSON, with derived getters the UI reads for gender
 * text, display name and decoration ids. Those getters are marked so fastjson neither reads nor
 * writes them as properties. Follow counts and flags can later be overwritten from a UserRelation
 * through updateFollowStats, the only method here that changes fields.
 */
package app.user;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

import app.milerex.MilerexMember;
import app.theme.ThemeItemImage;
import app.theme.ThemeItemImageRef;
import app.util.HashUtils;

public class UserProfile {
    @JSONField(name = "uuid")
    public String uuid;

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "remark")
    @Nullable
    public String remark;

    @JSONField(name = "gender")
    @Nullable
    public String gender;

    @JSONField(name = "location")
    @Nullable
    public String location;

    @JSONField(name = "signature")
    @Nullable
    public String signature;

    @JSONField(name = "era")
    @Nullable
    public String era;

    @JSONField(name = "is_svip")
    public boolean svip;

    @JSONField(name = "is_official")
    public boolean official;

    @JSONField(name = "avatar_uuid")
    public String avatarUuid;

    @JSONField(name = "profile_image_uuid")
    public String profileImageUuid;

    @JSONField(name = "badge_icons")
    public List<String> badgeIcons;

    @JSONField(name = "id_icons")
    public List<String> idIcons;

    @JSONField(name = "decoration_avatar_widget")
    @Nullable
    public ThemeItemImageRef decorationAvatarWidget;

    @JSONField(name = "decoration_info_card_widget")
    @Nullable
    public ThemeItemImage decorationInfoCardWidget;

    @JSONField(name = "name_rgba")
    public String nameRgba;

    @JSONField(name = "invite_code")
    @Nullable
    public String inviteCode;

    @JSONField(name = "collections_click_count")
    public long collectionsClickCount;

    @JSONField(name = "showing_milerex_info")
    @Nullable
    public MilerexMember showingMilerexInfo;

    @JSONField(name = "svip_expire_time")
    public long svipExpireTime;

    /**
     * Boxed so null can mean the relation is not known, as opposed to a false answer; the
     * constructor starts both follow flags at null.
     */
    @JSONField(name = "is_follower")
    @Nullable
    public Boolean isFollower;

    @JSONField(name = "is_following")
    @Nullable
    public Boolean isFollowing;

    // 是否拉黑
    @JSONField(name = "is_blocked")
    public boolean blocked;

    @JSONField(name = "has_been_invited")
    @Nullable
    public Boolean hasBeenInvited;

    @JSONField(name = "following_count")
    public long followingCount;

    @JSONField(name = "follower_count")
    public long followerCount;

    /**
     * Icon lists start as immutable empty lists, so callers can iterate them without null checks
     * when the keys are absent.
     */
    public UserProfile() {
        badgeIcons = Collections.emptyList();
        idIcons = Collections.emptyList();
        svipExpireTime = 0L;
        isFollower = null;
        isFollowing = null;
    }

    @JSONField(deserialize = false, serialize = false)
    public String getGenderText() {
        // TextUtils.equals accepts null, so a missing gender gives the empty string, as does any
        // value other than male or female.
        if (TextUtils.equals(gender, "male")) {
            return "男";
        } else if (TextUtils.equals(gender, "female")) {
            return "女";
        }
        return "";
    }

    @NonNull
    @JSONField(deserialize = false, serialize = false)
    public String getDisplayRemark() {
        // An empty remark counts as none: remark "" with name "Ann" gives "Ann". The name goes
        // through HashUtils.nullToEmpty before it is returned.
        if (remark == null || remark.isEmpty()) {
            return HashUtils.nullToEmpty(this.name);
        }
        return this.remark;
    }

    /** The remark-or-name under the name the message and decoration screens read. */
    @NonNull
    @JSONField(deserialize = false, serialize = false)
    public String getRemarkOrName() {
        return getDisplayRemark();
    }

    /**
     * Both decoration getters read imageUuid from their widget and give null when the JSON had no
     * widget.
     */
    @Nullable
    @JSONField(deserialize = false, serialize = false)
    public String getAvatarDecorationId() {
        if (decorationAvatarWidget != null) {
            return decorationAvatarWidget.imageUuid;
        }
        return null;
    }

    /**
     * 获取展示的鱼塘的 ID
     */
    @Nullable
    @JSONField(deserialize = false, serialize = false)
    public String getMilerexInfoValue() {
        // PurchasableCollectionState compares this with the collection uuid. Returns null when no
        // milerex info is shown.
        if (showingMilerexInfo != null) {
            return showingMilerexInfo.milerexUuid;
        }
        return null;
    }

    @Nullable
    @JSONField(deserialize = false, serialize = false)
    public String getInfoCardDecorationId() {
        if (decorationInfoCardWidget != null) {
            return decorationInfoCardWidget.imageUuid;
        }
        return null;
    }

    @JSONField(deserialize = false, serialize = false)
    public void updateFollowStats(@Nullable UserRelation userRelation) {
        // A null relation leaves every field unchanged.
        if (userRelation != null) {
            followingCount = userRelation.followingCount;
            followerCount = userRelation.followerCount;
            // The relation's primitive flags are boxed here, so after a non-null relation both
            // follow flags are non-null and blocked mirrors is_in_blacklist.
            isFollower = userRelation.isFollower;
            isFollowing = userRelation.isFollowing;
            blocked = userRelation.inBlacklist;
        }
    }
}
