/*
 * Returns the UserBean with stats attached, looked up in the captured map by the user's uuid; a
 * missing entry passes null to withStats.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class MapLookupFunction2 implements Function1 {

    public final Map statsMap;

    public MapLookupFunction2(Map<String, XUser> statsMap) {
        this.statsMap = statsMap;
    }

    @Override
    public final Object invoke(Object p0) {
        UserBean user = (UserBean) p0;
        return user.withStats((XUser) statsMap.get(user.getUuid()));
    }
}
