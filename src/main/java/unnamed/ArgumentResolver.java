/*
 * Maps a UserBean to the result of its withStats call, passing in the XUser stored in the map
 * under that bean's uuid.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

// 按 uuid 取出对应的 XUser 并合并到 UserBean
public final class ArgumentResolver implements Function1 {
    public final Map xUserMap;

    public ArgumentResolver(Map<String, XUser> map) {
        this.xUserMap = map;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        UserBean userBean = (UserBean) obj;
        userBean.getClass();
        // When no entry matches the uuid, Map.get returns null and withStats receives null.
        XUser xUser = (XUser) this.xUserMap.get(userBean.getUuid());
        return userBean.withStats(xUser);
    }
}
