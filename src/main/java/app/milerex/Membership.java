package app.milerex;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Fastjson maps the snake_case keys to these fields. The two helpers below are kept out of JSON in
 * both directions, so they never overwrite or emit a field.
 */
public class Membership {
    /** Membership UUID */
    @JSONField(name = "uuid")
    public String uuid;

    /** User UUID */
    @JSONField(name = "user_uuid")
    public String userUuid;

    /** Member Name */
    @JSONField(name = "member_name")
    public String memberName;

    /** Badge Image UUID */
    @JSONField(name = "badge_image_uuid")
    public String badgeImageUuid;

    /** Background Image UUID */
    @JSONField(name = "background_image_uuid")
    public String backgroundImageUuid;

    /** Dominant Color */
    @JSONField(name = "dominant_color")
    public String dominantColor;

    /** Member Count */
    @JSONField(name = "member_count")
    public int memberCount;

    /** Member code */
    @JSONField(name = "member_code")
    public String memberCode;

    /** Joined Expire time */
    @JSONField(name = "joined_expire_time")
    public long joinedExpireTime;

    /** Whether is auto renewable */
    @JSONField(name = "is_auto_renewable")
    public boolean autoRenewable;

    /** Auto renewable product uuid */
    @JSONField(name = "auto_renewable_product_uuid")
    public String autoRenewableProductUuid;

    /** 当前时间大于到期时间则为过期 */
    @JSONField(serialize = false, deserialize = false)
    public boolean isExpired() {
        // This compares against the wall clock in milliseconds. A joinedExpireTime of 0, which is
        // what an absent key gives, always counts as expired.
        return System.currentTimeMillis() > joinedExpireTime;
    }

    /** 是否有到期时间 */
    @JSONField(serialize = false, deserialize = false)
    public boolean hasExpireTime() {
        // Zero or negative means no expiry time. Check this before isExpired, which returns true
        // for such values.
        return joinedExpireTime > 0;
    }
}
