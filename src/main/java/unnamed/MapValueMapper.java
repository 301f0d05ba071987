/*
 * Maps a user bean to whatever withStats returns for the map entry under its uuid. A uuid that is
 * absent from the map passes null.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class MapValueMapper implements Function1 {
    public final Map<String, XUser> valueMap;

    public MapValueMapper(Map<String, XUser> valueMap) {
        this.valueMap = valueMap;
    }

    @Override
    public Object invoke(Object o) {
        UserBean user = (UserBean) o;
        return user.withStats(valueMap.get(user.getUuid()));
    }
}
