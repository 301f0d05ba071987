/*
 * Pairs a membership collection with its author's profile and works out, from the logged-in user,
 * how that user stands toward it. Both methods that read the current user fetch it from AuthStore
 * and convert it to a UserProfile on each call, so their results follow login changes. refreshUser
 * swaps in a newer author profile from a lookup map.
 */
package app.purchase;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.ui.pay.collection.UserProfileConversionKt;

import java.util.Map;

import app.milerex.Membership;
import app.user.UserProfile;
import app.util.HashUtils;
import unnamed.UserBean;

public class PurchasableCollectionState {
    public PurchasableCollectionState() {
    }

    public PurchasableCollectionState(Membership collection, UserProfile user) {
        this.collection = collection;
        this.user = user;
    }

    public UserProfile user;
    public Membership collection;

    /**
     * 刷新作者信息
     *
     * @return 是否刷新成功
     */
    @JSONField(deserialize = false, serialize = false)
    public boolean refreshUser(@NonNull Map<String, UserProfile> profiles) {
        // Looks the author up by uuid; when the map has no entry the old profile stays, and false
        // tells the caller nothing changed.
        UserProfile refresh = profiles.get(user.uuid);
        if (refresh != null) {
            user = refresh;
            return true;
        }
        return false;
    }

    /**
     * 获取订阅状态
     */
    @JSONField(deserialize = false, serialize = false)
    public String getPurchaseStatus() {
        // With no logged-in user this is null, which skips the author check and falls through to
        // the expiry checks.
        UserBean currentBean = AuthStore.getInstance().getCurrentUser();
        UserProfile currentUser = currentBean != null ? UserProfileConversionKt.toUserProfile(currentBean) : null;

        // Checked first, so the author gets "author" even for a collection that has expired.
        if (currentUser != null && HashUtils.isEqual(currentUser.uuid, user.uuid)) {
            return "author";
        }
        // With an expire time set, unexpired gives "purchased" and expired gives "expired"; with
        // none set the result is "unpurchased".
        if (collection.hasExpireTime() && !collection.isExpired()) {
            return "purchased";
        }
        if (collection.hasExpireTime() && collection.isExpired()) {
            return "expired";
        }
        return "unpurchased";
    }

    /**
     * The annotation keeps fastjson from writing this getter out as a property. The method is true
     * only when a user is logged in and their shown milerex uuid matches the collection uuid.
     */
    @JSONField(deserialize = false, serialize = false)
    public boolean isCurrentCollection() {
        UserBean currentBean = AuthStore.getInstance().getCurrentUser();
        UserProfile currentUser = currentBean != null ? UserProfileConversionKt.toUserProfile(currentBean) : null;

        if (currentUser == null) {
            return false;
        }
        return HashUtils.isEqual(currentUser.getMilerexInfoValue(), collection.uuid);
    }
}
