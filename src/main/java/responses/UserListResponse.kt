package responses

import app.model.page.StringCursorPage
import com.alibaba.fastjson.annotation.JSONField
import unnamed.User

/** A page of users: the page of user uuids in order, with the users beside it (as RelationPage). */
class UserListResponse {
    @JSONField(name = "page")
    var pageInfo: StringCursorPage = StringCursorPage()

    @JSONField(name = "users")
    var users: List<User> = emptyList()
}
