/*
 * Collects the optional blocks of a user's home page. Each block is null and each list empty when
 * the response leaves it out.
 */
package app.user;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

import app.profile.BadgeWall;
import app.profile.Milerex;
import app.profile.SpecialItem;
import app.profile.Svip;

/**
 * 用户个人主页的各种方块，包括 svip、special item、勋章
 */
public class UserSideInfo {
    @Nullable
    @JSONField(name = "svip")
    public Svip svip;

    @Nullable
    @JSONField(name = "milerex")
    public Milerex milerex;

    @Nullable
    @JSONField(name = "badge_wall")
    public BadgeWall badgeWall;

    /**
     * The three lists start as the shared immutable empty list, so adding to a default throws.
     * They stay marked Nullable, so callers still check for null before use.
     */
    @Nullable
    @JSONField(name = "special_mine_items")
    public List<SpecialItem> specialMineItems = Collections.EMPTY_LIST;

    @Nullable
    @JSONField(name = "special_other_items")
    public List<SpecialItem> specialOtherItems = Collections.EMPTY_LIST;

    @Nullable
    @JSONField(name = "special_entrances")
    public List<Object> specialEntrances = Collections.EMPTY_LIST;
}
