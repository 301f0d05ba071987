package lottery;

import com.alibaba.fastjson.annotation.JSONField;

import app.model.page.StringCursorPage;
import app.user.UserProfile;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 抽奖信息返回结果
 */
public class WinningRecordResult {
    /**
     * 中奖用户信息
     */
    @JSONField(name = "users")
    public List<UserProfile> users = Collections.emptyList();

    /**
     * 抽奖列表
     */
    @JSONField(name = "live_lotteries")
    public List<Object> liveLotteries = Collections.emptyList();

    /**
     * 中奖列表
     */
    @JSONField(name = "live_lottery_winning_records")
    public List<Object> liveLotteryWinningRecords = Collections.emptyList();

    /**
     * 中奖列表id
     */
    @JSONField(name = "live_lottery_winning_record_uuids")
    public StringCursorPage liveLotteryWinningRecordUuids = new StringCursorPage();

    /**
     * 用户邀请码
     */
    @JSONField(name = "user_invite_codes")
    public Map<String, String> userInviteCodes = Collections.emptyMap();
}
