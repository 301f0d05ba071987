package nb;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;
import java.util.Map;

import unnamed.PageBean;
import unnamed.UserBean;

/**
 * One page of a live room's members: the users, their uuids in list order ({@link #page}) and each
 * member's role by uuid ("superadmin", "admin", ...).
 */
public class AdminListResponse {
    @JSONField(name = "users")
    public List<UserBean> users;

    @JSONField(name = "page")
    public PageBean page;

    @JSONField(name = "role_map")
    public Map<String, String> roleMap;
}
