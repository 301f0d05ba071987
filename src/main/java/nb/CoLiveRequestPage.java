package nb;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import unnamed.PageBean;
import unnamed.UserBean;

/**
 * One page of a session's co-live requests: request uuids in list order ({@link #page}), the
 * requests and the users they name. The "from me" query fills {@link #live_co_request_uuid} with
 * the current user's pending request (empty when there is none).
 */
public class CoLiveRequestPage {
    @JSONField(name = "page")
    public PageBean page;

    @JSONField(name = "requests")
    public List<LiveRequest> requests;

    @JSONField(name = "users")
    public List<UserBean> users;

    @JSONField(name = "live_co_request_uuid")
    public String live_co_request_uuid = "";
}
