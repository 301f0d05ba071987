/*
 * Maps a user to the result of withStats called with the XUser stored under that user's uuid.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class MapLookupFunction implements Function1<UserBean, UserBean> {
    public final Map<String, XUser> mapping;

    public MapLookupFunction(Map<String, XUser> map) {
        this.mapping = map;
    }

    @Override // kotlin.jvm.functions.Function1
    public final UserBean invoke(UserBean user) {
        user.getClass();
        // A uuid missing from the map passes null to withStats.
        return user.withStats(this.mapping.get(user.getUuid()));
    }
}
