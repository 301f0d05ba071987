package lottery;

import com.alibaba.fastjson.annotation.JSONField;

import app.model.page.StringCursorPage;
import app.user.UserProfile;

import java.util.Collections;
import java.util.List;

/**
 * 抽奖信息返回结果
 */
public class LotteryResult {
    /**
     * 抽奖列表
     */
    @JSONField(name = "live_lotteries")
    public List<Object> liveLotteries = Collections.emptyList();

    /**
     * 抽奖id列表
     */
    @JSONField(name = "live_lottery_uuids")
    public StringCursorPage liveLotteryUuids = new StringCursorPage();

    /**
     * 用户信息列表
     */
    @JSONField(name = "users")
    public List<UserProfile> users = Collections.emptyList();
}
