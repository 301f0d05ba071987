/*
 * Maps a JSON reply holding a UserProfile, a ticket string and two boolean flags; flags missing
 * from the JSON read as false.
 */
package app.dto;

import com.alibaba.fastjson.annotation.JSONField;

import app.user.UserProfile;

public class TicketDto {
    @JSONField(name = "user")
    public UserProfile user;
    @JSONField(name = "ticket")
    public String ticket;

    /**
     * 是否是新用户
     */
    @JSONField(name = "is_new_user")
    public boolean isNewUser;
    /**
     * 是否是系统推荐用户
     */
    @JSONField(name = "is_recommend_user")
    public boolean isRecommendUser;
}
